/*
 * Static entry points stage a WeChat operation in the WXHandlelistenerImpl singleton, start a
 * relay activity and apply the shared enter and exit animation. wxShare() and both login()
 * overloads go through WXEntryActivity, which reads the staged object and listener from the
 * singleton. nativeShare() starts NativeShareActivity instead. Staging always happens before
 * startActivity(), so the data is in place when the new screen reads it.
 */
package com.melrerex.xxduba.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.wxapi.sdk.listener.WXBaseApi;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.LoginObjectImpl;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.NativeObjectImpl;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.ShareObjectImpl;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.WXHandlelistenerImpl;

/**
 * Effect:  微信SDK类 分1 native_分享 2通过回调分享  3登录
 */
public class WechatSDK {

    /**
     * 微信 通过中间界面 分享
     */
    public static void wxShare(final Activity act, String shareType, String title, String content, String imgUrl, String webUrl, WXBaseApi.WXShareListener listener) {
        // The share object receives the activity, and its fields are filled directly. shareType
        // becomes the shareTag that WXEntryActivity passes back to the listener's callbacks.
        ShareObjectImpl shareObject = new ShareObjectImpl(act);
        shareObject.shareTag = shareType;
        shareObject.title = title;
        shareObject.content = content;
        shareObject.image = imgUrl;
        shareObject.webUrl = webUrl;

        WXHandlelistenerImpl.with().setWxShareListener(listener).setShareObject(shareObject);
        act.startActivity(new Intent(act, WXEntryActivity.class));
        act.overridePendingTransition(R.anim.wechat_act_enter, R.anim.wechat_act_exit);
    }

    /**
     * 微信 通过中间界面 授权
     */
    public static void login(final Activity act,  WXBaseApi.WXAutoListener listener) {
        LoginObjectImpl loginObject = new LoginObjectImpl();

        // WXEntryActivity exchanges the returned code itself only when the login object reports a
        // non-empty appid and secret. Otherwise the raw code reaches the listener.
        WXHandlelistenerImpl.with().setWxAutoListener(listener).setLoginObject(loginObject);
        act.startActivity(new Intent(act, WXEntryActivity.class));
        act.overridePendingTransition(R.anim.wechat_act_enter, R.anim.wechat_act_exit);
    }

    /**
     * 微信 通过中间界面 授权
     */
    public static void login(final Activity act, String appid, String secret, WXBaseApi.WXAutoListener listener) {
        // Passes the appid and secret into the login object, which WXEntryActivity checks before
        // exchanging the code through onReqInfo().
        LoginObjectImpl loginObject = new LoginObjectImpl(appid, secret);

        WXHandlelistenerImpl.with().setWxAutoListener(listener).setLoginObject(loginObject);
        act.startActivity(new Intent(act, WXEntryActivity.class));
        act.overridePendingTransition(R.anim.wechat_act_enter, R.anim.wechat_act_exit);
    }


    /**
     * 微信 native分享
     */
    public static void nativeShare(final Activity act, String shareTag, String title, String content, String webUrl, WXBaseApi.WXShareListener listener) {
        NativeObjectImpl nativeObject = new NativeObjectImpl(shareTag, title, content, webUrl);
        // Stages the data for the native share path, which uses NativeShareActivity rather than
        // the WXEntryActivity relay.
        WXHandlelistenerImpl.with().setNativeObject(nativeObject).setWxShareListener(listener);
        act.startActivity(new Intent(act, NativeShareActivity.class));
        act.overridePendingTransition(R.anim.wechat_act_enter, R.anim.wechat_act_exit);
    }


}
