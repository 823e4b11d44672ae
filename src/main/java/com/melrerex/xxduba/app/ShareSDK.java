package com.melrerex.xxduba.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.utils.WechatSp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.bean.ShareContentJson;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.dialog.AppinfoDialog;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.mvp.model.SharePkgModel;
import com.melrerex.xxduba.wxapi.NativeShareActivity;
import com.melrerex.xxduba.wxapi.WXEntryActivity;
import com.melrerex.xxduba.wxapi.sdk.listener.WXBaseApi;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.NativeObjectImpl;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.ShareObjectImpl;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.WXHandlelistenerImpl;

import weiying.customlib.app.ActivityManager;
import weiying.customlib.security.util.AesEncryptionUtil;

/**
 * 分享SDK
 */

public class ShareSDK {

    private static ShareSDK sdk;

    public static ShareSDK get() {
        if (sdk == null) {
            sdk = new ShareSDK();
        }
        return sdk;
    }

    private ShareSDK() {
    }

    public void share(final ShareContentJson share, final WXBaseApi.WXShareListener callback) {
        if (!User.isMe()) {
            return;
        }

        SharePkgModel pkg = User.get().getPkgObj();

        Logger.e("ShareSDK分享前:"+share.toString());
        if (TextUtils.isEmpty(share.shareTarget)) {
            if (callback != null) {
                callback.onError("share_error", "分享目标不明");
            }
            return;
        }

        if (share.shareTarget.equals("weixin")) {

            if (TextUtils.isEmpty(pkg.groupAppKeyID) ||
                TextUtils.isEmpty(pkg.groupAppPkgName)) {
                Logger.e("ShareSDK---weixin---原生");
                installApp(callback);
            }else{
                Logger.e("ShareSDK---weixin---sdk--");
                WechatSp.with(BaseApp.getInstance()).putString(
                        "fz_wechat_share_appid_key", AesEncryptionUtil.decrypt(pkg.groupAppKeyID));
                WechatSp.with(BaseApp.getInstance()).putString(
                        "fz_wechat_share_pkg_key", AesEncryptionUtil.decrypt(pkg.groupAppPkgName));
                sdkShare(share, callback);
            }
        } else if (share.shareTarget.equals("weixintmline")){
            if (TextUtils.isEmpty(pkg.timeLineAppKeyID) ||
                TextUtils.isEmpty(pkg.timeLineAppPkgName)) {
                Logger.e("ShareSDK---weixintmline---原生");
                installApp(callback);
            }else{
                Logger.e("ShareSDK---weixintmline---sdk--");
                WechatSp.with(BaseApp.getInstance()).putString(
                        "fz_wechat_share_appid_key", AesEncryptionUtil.decrypt(pkg.timeLineAppKeyID));
                WechatSp.with(BaseApp.getInstance()).putString(
                        "fz_wechat_share_pkg_key", AesEncryptionUtil.decrypt(pkg.timeLineAppPkgName));
                sdkShare(share, callback);
            }
        } else if (share.shareTarget.equals("qq")){
            umengShare(SHARE_MEDIA.QQ, share, callback);
        } else if (share.shareTarget.equals("qzone")){
            umengShare(SHARE_MEDIA.QZONE, share, callback);
        }

        if (share.isCreateApk){
            BaseApp.getInstance().createApk();
        }
    }

    /**
     * sdk分享
     */
    public void sdkShare(ShareContentJson share, WXBaseApi.WXShareListener callback) {

        Activity context = ActivityManager.getAppInstance().currentActivity();

        if (context == null) {
            return;
        }

        ShareObjectImpl obj = new ShareObjectImpl(context);
        obj.shareTag = share.shareTarget;
        obj.title = share.title;
        obj.content = share.text;
        obj.image = share.image;
        obj.webUrl = share.shareTarget.equals("weixin") ? share.url : share.wxUrl;
        obj.isBase64imgStrorFile = share.isBase64Img;
        WXHandlelistenerImpl.with()
                            .setWxShareListener(callback)
                            .setShareObject(obj);

        context.startActivity(new Intent(context, WXEntryActivity.class));
        context.overridePendingTransition(R.anim.wechat_act_enter, R.anim.wechat_act_exit);
    }


    /**
     * 原生分享
     */
    public void nativeShare(ShareContentJson share, WXBaseApi.WXShareListener callback) {

        Activity context = ActivityManager.getAppInstance().currentActivity();

        if (context == null) {
            return;
        }

        NativeObjectImpl obj = new NativeObjectImpl(share.shareTarget,
            share.text, share.image,
            share.shareTarget.equals("weixin") ? share.url : share.wxUrl);

        obj.isLinkToQrcode = share.isCreateQrcode;

        if (share.isBase64Img){
            obj.isLinkToQrcode = false;
        }

        WXHandlelistenerImpl.with()
                            .setNativeObject(obj)
                            .setWxShareListener(callback);

        context.startActivity(new Intent(context, NativeShareActivity.class));
        context.overridePendingTransition(R.anim.wechat_act_enter, R.anim.wechat_act_exit);
    }


    /**
     * 友盟分享
     */
    private void umengShare(SHARE_MEDIA media, final ShareContentJson share, WXBaseApi.WXShareListener callback) {

        UMImage image;

        if (TextUtils.isEmpty(share.image)){
            image = new UMImage(ActivityManager.getAppInstance().currentActivity(), share.imageRes);
        }else{
            if (share.isBase64Img){ //base64分享
                Bitmap bitmap = Tools.getImage2Bmp(share.image,
                        Tools.getScreenWidth(BaseApp.getInstance()),
                        Tools.getScreenHeight(BaseApp.getInstance()));

                if (bitmap != null) {
                    image = new UMImage(ActivityManager.getAppInstance().currentActivity(), bitmap);
                }else{
                    image = new UMImage(ActivityManager.getAppInstance().currentActivity(), share.imageRes);
                }
            }else{
                image = new UMImage(ActivityManager.getAppInstance().currentActivity(), share.image);
            }
        }

        Logger.e("sahre_img:"+ share.image);
        Logger.e("sahre_title:"+ share.title);
        Logger.e("sahre_text:"+ share.text);
        Logger.e("sahre_wxurl:"+ share.wxUrl);
        Logger.e("sahre_url:"+ share.url);

        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        image.compressFormat = Bitmap.CompressFormat.PNG;

        ShareAction shareAction =
                new ShareAction(ActivityManager.getAppInstance().currentActivity());
        shareAction.setPlatform(media).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Logger.e("友盟分享ok");
                if (callback != null) {
                    callback.onSuccess(share.shareTarget);
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Logger.e("友盟分享失败:" + throwable.getMessage());
                if (callback != null) {
                    callback.onError(share.shareTarget, throwable.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Logger.e("友盟分享取消");
                if (callback != null) {
                    callback.onActivityStop();
                }
            }
        });

        if (!TextUtils.isEmpty(share.url)) {

            UMWeb web = new UMWeb(share.url);
            web.setThumb(image);  //缩略图
            web.setTitle(share.title);//标题
            web.setDescription(share.text);//内容

            shareAction.withMedia(web).withText(share.text);

            shareAction.share(); //启动分享
        }else{
            shareAction.withMedia(image)
                    .withText(share.text);

            shareAction.share(); //启动分享
        }

    }

    private void installApp(WXBaseApi.WXShareListener listener){
        Activity context = ActivityManager.getAppInstance().currentActivity();

        if (context == null) {
            return;
        }

        new AppinfoDialog(context).show();

        if (listener != null) {
            listener.onCancel();
        }
    }
}
