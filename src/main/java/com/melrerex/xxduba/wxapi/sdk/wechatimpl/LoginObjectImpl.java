/*
 * Login request with open type 4370 and a fixed state string. onReqInfo wraps the code in a
 * UserInfoImpl and passes it straight to the callback, with no network call.
 */
package com.melrerex.xxduba.wxapi.sdk.wechatimpl;

import com.melrerex.xxduba.wxapi.sdk.listener.WXAuthObjectListener;

/**
 * 授权对象；appid、secret 为空时由服务端用 code 登录
 */
public class LoginObjectImpl implements WXAuthObjectListener {

    private String appid;
    private String secret;

    /**
     * Leaves appid and secret null.
     */
    public LoginObjectImpl() {
    }

    public LoginObjectImpl(String appid, String secret) {
        this.appid = appid;
        this.secret = secret;
    }

    @Override
    public String authState() {
        return "xiaoxiang_wx_login";
    }

    @Override
    public String getAppid() {
        return appid;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    /**
     * 客户端授权：把微信返回的 code 交回授权结果
     */
    @Override
    public void onReqInfo(String code, WXLoginInfoCall call) {
        UserInfoImpl userInfo = new UserInfoImpl();
        userInfo.setCode(code);
        // The callback runs synchronously on the caller's thread.
        call.onInfo(userInfo);
    }

    @Override
    public int getOpenType() {
        return 4370;
    }
}
