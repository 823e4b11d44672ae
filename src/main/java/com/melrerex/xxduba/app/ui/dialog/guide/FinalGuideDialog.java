/*
 * Shows the last step of a new-user guide: the user's nickname, a circular avatar and the new-user
 * money amount, with a button that shares to the weixintmline target. Constructing it writes 4 to
 * the sp_user_guide_next preference, the same key UserGuideDialog sets to 1. Tapping the button
 * fetches share data and builds a ShareContentJson. It reports the share key when one is present,
 * then starts the share with a listener that closes the dialog on success, error, cancel or when
 * the activity stops. A statistics report is sent last.
 */
package com.melrerex.xxduba.app.ui.dialog.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.ShareSDK;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.bean.ApprenticeShareData;
import com.melrerex.xxduba.app.bean.ShareContentJson;
import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.glide.GlideCircleTransform;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.utils.FontUtils;
import com.melrerex.xxduba.app.utils.XXDBSp;
import com.melrerex.xxduba.wxapi.sdk.listener.WXBaseApi;

public class FinalGuideDialog extends BaseDialog {
    private TextView guide_final_nick, guide_money, guide_final_xuanyao;
    private ImageView guide_final_avator;


    /**
     * Every outcome except onStart closes the dialog, so it goes away once the share finishes in
     * any way.
     */
    private WXBaseApi.WXShareListener listener = new WXBaseApi.WXShareListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String channel) {
            dismiss();
        }

        @Override
        public void onError(String code, String errMsg) {
            dismiss();
        }

        @Override
        public void onCancel() {
            dismiss();
        }

        @Override
        public void onActivityStop() {
            dismiss();
        }
    };

    public FinalGuideDialog(@NonNull Context context) {
        super(context);
        XXDBSp.putInt("sp_user_guide_next", 4);
        initData();
    }

    @Override
    public void initView() {
        guide_final_nick = (TextView) findViewById(R.id.guide_final_nick);
        guide_money = (TextView) findViewById(R.id.guide_money);
        guide_final_avator = (ImageView) findViewById(R.id.guide_final_avator);
        guide_final_xuanyao = (TextView) findViewById(R.id.guide_final_xuanyao);
        // Applies the custom typeface to the money figure only.
        FontUtils.setTypeface(guide_money);
    }

    @Override
    public void initData() {
        // Prefixing with an empty string turns the amount and the nickname into Strings; a null
        // value shows as the text null.
        guide_money.setText("" + User.get().getAllApp().new_user_show_money.money);
        guide_final_nick.setText("" + User.get().getNickName());
        Glide.with(BaseApp.getInstance())
                .load(User.get().getHeadImg())
                .transform(new GlideCircleTransform(BaseApp.getInstance()))
                .into(guide_final_avator);

        guide_final_xuanyao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomHttpReq.getShareData(new BaseHttpCall.ShareDataCall() {
                    @Override
                    public void data(ApprenticeShareData data) {
                        // Without share info or share URLs there is nothing to share, so the
                        // dialog just closes.
                        if (data == null || data.shareInfo == null || data.shareUrl == null) {
                            dismiss();
                            return;
                        }
                        ShareContentJson jsonBean = new ShareContentJson();

                        jsonBean.shareTarget = "weixintmline";
                        jsonBean.text = data.shareInfo.description;
                        jsonBean.title = data.shareInfo.title;
                        jsonBean.image = data.shareInfo.icon;
                        // The timeline URL is passed through paramsSplite with the value 13, which
                        // also appears in the weixintmline_13 statistics label below.
                        jsonBean.wxUrl = H5UrlJumpHelper.paramsSplite(data.shareUrl.wxtmline, "13");

                        // The share key is reported only when it is non-empty.
                        if (!TextUtils.isEmpty(data.shareUrl.key))
                            CustomHttpReq.reportShareinfo(data.shareUrl.key);

                        // The statistics report is sent right after the share starts, whatever its
                        // outcome; the outcome reaches only the listener.
                        ShareSDK.get().share(jsonBean, listener);
                        //分享上报
                        CustomHttpReq.baseStatisButtonForShare(jsonBean.shareTarget, "weixintmline_13");
                    }
                });
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_guidefinal;
    }
}
