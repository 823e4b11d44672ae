/*
 * Income showcase screen. initView reads the money and key extras and finds the poster views.
 * initData fills in the nickname and formatted amount and, when the user has a recruiting link,
 * draws it as a 150dp QR code. Tapping share renders the poster view into a bitmap, saves it to a
 * cache file and hands the path to ShareSDK for the weixintmline target. When a key was passed,
 * the share info is reported first. Only a successful share triggers the showcase report, through
 * the listener.
 */
package com.melrerex.xxduba.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.ShareSDK;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.bean.ShareContentJson;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.utils.FileUtils;
import com.melrerex.xxduba.app.utils.FontUtils;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.app.utils.qrcode.QRCodeEncoder;
import com.melrerex.xxduba.wxapi.sdk.listener.WXBaseApi;

import java.io.File;

/**
 * 晒收入：累计收入和收徒链接的二维码做成图片，分享到朋友圈，成功后上报
 */
public class BaskIncomeActivity extends BaseToolBarActivity {
    private View bask_poster;
    private TextView bask_nick, bask_money, bask_share;
    private ImageView bask_qrcode;
    private String money;
    private String key;

    /**
     * Only success and error react. Success shows a toast and reports the showcase through
     * goBaskIncome; error shows the returned message.
     */
    private WXBaseApi.WXShareListener listener = new WXBaseApi.WXShareListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String channel) {
            Tools.showToast("分享成功");
            CustomHttpReq.goBaskIncome();//上报晒收入
        }

        @Override
        public void onError(String code, String errMsg) {
            Tools.showToast(errMsg);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onActivityStop() {
        }
    };

    @Override
    public int layoutResId() {
        return R.layout.activity_bask_income;
    }

    @Override
    public void initView() {
        showBack();
        mToolbar.title.setText("晒收入");
        money = getIntent().getStringExtra("money");
        key = getIntent().getStringExtra("key");
        bask_poster = findViewById(R.id.bask_poster);
        bask_nick = (TextView) findViewById(R.id.bask_nick);
        bask_money = (TextView) findViewById(R.id.bask_money);
        bask_qrcode = (ImageView) findViewById(R.id.bask_qrcode);
        bask_share = (TextView) findViewById(R.id.bask_share);
    }

    @Override
    public void initData() {
        bask_nick.setText(User.get().getNickName());
        FontUtils.setTypeface(bask_money);
        // The amount comes from the money extra, formatted by FontUtils.getMoney, with the custom
        // typeface applied first.
        bask_money.setText(FontUtils.getMoney(money) + "元");
        String url = User.get().getErweimaForPYQ();//收徒链接
        if (!TextUtils.isEmpty(url)) {
            // The size is given in dp and converted to pixels, e.g. 150dp becomes 450px on a
            // density-3 screen.
            Bitmap qrcode = QRCodeEncoder.syncEncodeQRCode(url, Tools.dip2px(BaseApp.getInstance(), 150));
            // If encoding returns null, the ImageView keeps whatever the layout set.
            if (qrcode != null) bask_qrcode.setImageBitmap(qrcode);
        }
        bask_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    /**
     * 收入图片分享到朋友圈
     */
    private void share() {
        // Uses the poster's laid-out size, which is known by the time the user can tap share.
        Bitmap bitmap = Bitmap.createBitmap(bask_poster.getWidth(), bask_poster.getHeight(), Bitmap.Config.ARGB_8888);
        bask_poster.draw(new Canvas(bitmap));
        // Writes into a newly created cache file; a null return means saving failed, so sharing
        // stops there.
        File file = FileUtils.saveFile(BaseApp.getInstance(), FileUtils.createCacheFile(BaseApp.getInstance()), bitmap);
        if (file == null) {
            Tools.showToast("图片保存失败");
            return;
        }
        Logger.e("晒收入图片:" + file.getPath());
        ShareContentJson jsonBean = new ShareContentJson();
        jsonBean.shareTarget = "weixintmline";
        jsonBean.image = file.getPath();
        jsonBean.isBase64Img = true;//本地图片
        jsonBean.key = key;
        // This report is sent before the share starts, whatever the share's later outcome.
        if (!TextUtils.isEmpty(key)) CustomHttpReq.reportShareinfo(key);
        ShareSDK.get().share(jsonBean, listener);
    }
}
