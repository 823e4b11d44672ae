/*
 * Application class that stores itself in a static field when created, so other code can reach it
 * through getInstance. It also lazily builds the WeChat API object from an app id kept in WechatSp
 * preferences.
 */
package com.melrerex.xxduba.app.base;

import android.app.Application;

import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.WechatSp;

/**
 * 应用入口
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    private IWXAPI wxApi;
    private String wxAppId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getInstance returns null.
        instance = this;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    /**
     * 微信 api：按登录、分享前写入的 appid（fz_wechat_share_appid_key）创建并注册，appid 变了就重建
     */
    public IWXAPI getWxApi() {
        // The app id is read again on every call. When it differs from the id used last time, the
        // API object is recreated and registered with the new id; otherwise the cached one is
        // returned.
        String appId = WechatSp.with(this).getString("fz_wechat_share_appid_key", "");
        if (wxApi == null || !appId.equals(wxAppId)) {
            wxApi = WXAPIFactory.createWXAPI(this, appId, true);
            wxApi.registerApp(appId);
            wxAppId = appId;
        }
        return wxApi;
    }

    /**
     * 生成APK（分享时调用）
     */
    public void createApk() {
        CustomHttpReq.createApk();
    }
}
