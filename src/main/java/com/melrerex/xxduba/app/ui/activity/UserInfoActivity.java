/*
 * Profile screen showing the avatar, nickname, invite code, phone number and bound parent code,
 * all read from User.get(). initView registers for two broadcast actions. When either arrives,
 * onSafeReceive fetches the user's data again with myData and, on success, calls initData again so
 * every view is redrawn from the updated User. A missing phone number or parent code is shown as
 * an underlined link that opens the matching in-app route instead of a value.
 */
package com.melrerex.xxduba.app.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.glide.GlideCircleTransform;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.utils.TextSpannable;

public class UserInfoActivity extends BaseToolBarActivity {

    private ImageView info_img;
    private TextView info_nickname;
    private TextView info_invitecode;
    private TextView info_mobile;
    private TextView info_bind_parentcode;
    private TextView msg;

    @Override
    public void initView() {
        // Through this registration, exactly these two actions reach onSafeReceive while the
        // screen is alive.
        regBroadcastRecv("act_bindphone_success", "act_bind_parent_suc");
        mToolbar.title.setText(getString(R.string.info_title));
        showBack();
        msg = (TextView) findViewById(R.id.msg);
        info_img = (ImageView) findViewById(R.id.info_img);
        info_nickname = (TextView) findViewById(R.id.info_nickname);
        info_invitecode = (TextView) findViewById(R.id.info_invitecode);
        info_mobile = (TextView) findViewById(R.id.info_mobile);
        info_bind_parentcode = (TextView) findViewById(R.id.info_bind_parentcode);
    }

    @Override
    public void initData() {
        // The avatar is loaded through the application context, cropped round by
        // GlideCircleTransform, and replaced by def_avator when loading fails.
        Glide.with(BaseApp.getInstance()).load(User.get().getHeadImg())
                .error(R.drawable.def_avator)
                .transform(new GlideCircleTransform(mContext))
                .into(info_img);
        info_nickname.setText(User.get().getNickName());
        // The hint is shown when either the phone number or the parent code is empty, and hidden
        // only when both are set.
        msg.setVisibility(TextUtils.isEmpty(User.get().getMobile()) ||
                TextUtils.isEmpty(User.get().getUserPinviteCode()) ? View.VISIBLE : View.GONE);

        // Appending "" turns a null nickname or invite code into the text "null" rather than
        // passing null to setText. This second call overrides the nickname set above.
        info_nickname.setText(User.get().getNickName() + "");
        info_invitecode.setText(User.get().getUserInviteCode() + "");

        // TextUtils.isEmpty treats null and "" alike, so both produce the bind-phone link.
        if (TextUtils.isEmpty(User.get().getMobile())) {
            TextSpannable.create()
                    .append(new TextSpannable.Builder()
                            .text("绑定手机号")
                            .textColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.textColorSelected))
                            .underLine()
                            .click(new TextSpannable.OnClickSpanListener() {
                                @Override
                                public void onClick(String text, View v) {
                                    H5UrlJumpHelper.jumpTo("xiaoxiang://bindMobile");
                                }
                            }))
                    .into(info_mobile);
        } else {
            // With a number present, the text is plain grey with no click handler, so tapping it
            // starts no binding.
            TextSpannable.create()
                    .append(new TextSpannable.Builder()
                            .text(User.get().getMobile())
                            .textColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.black_99)))
                    .into(info_mobile);
        }

        // Same pattern as the phone row, keyed on getUserPinviteCode rather than the
        // getUserInviteCode shown above, with the bindFriend route as the link target.
        if (TextUtils.isEmpty(User.get().getUserPinviteCode())) {
            TextSpannable.create()
                    .append(new TextSpannable.Builder()
                            .text("绑定师傅领红包")
                            .textColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.textColorSelected))
                            .underLine()
                            .click(new TextSpannable.OnClickSpanListener() {
                                @Override
                                public void onClick(String text, View v) {
                                    H5UrlJumpHelper.jumpTo("xiaoxiang://bindFriend");
                                }
                            }))
                    .into(info_bind_parentcode);
        } else {
            TextSpannable.create()
                    .append(new TextSpannable.Builder()
                            .text(User.get().getUserPinviteCode())
                            .textColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.black_99)))
                    .into(info_bind_parentcode);
        }
    }

    @Override
    public void onSafeReceive(Intent intent, String action) {
        // Base handling runs first for every action; the refetch happens only for the two actions
        // registered in initView.
        super.onSafeReceive(intent, action);
        if (action.equals("act_bindphone_success") ||
                action.equals("act_bind_parent_suc")) {
            CustomHttpReq.myData(new BaseHttpCall.Call() {
                @Override
                public void onSuccess() {
                    // Only the success path redraws the screen. Otherwise the views keep the
                    // values they showed before.
                    initData();
                }
            });
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_userinfo;
    }
}
