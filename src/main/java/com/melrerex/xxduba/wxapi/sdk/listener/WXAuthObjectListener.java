/*
 * Supplies WeChat login credentials and state, and turns the returned code into user info.
 */
package com.melrerex.xxduba.wxapi.sdk.listener;

/**
 * 授权对象（openType 4370）
 */
public interface WXAuthObjectListener extends WXBaseApi {

    String authState();

    String getAppid();

    String getSecret();

    /**
     * 客户端用 code 换取用户信息
     */
    void onReqInfo(String code, WXLoginInfoCall call);
}
