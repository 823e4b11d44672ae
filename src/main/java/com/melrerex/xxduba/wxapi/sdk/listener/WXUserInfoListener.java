package com.melrerex.xxduba.wxapi.sdk.listener;

/**
 * 授权结果
 */
public interface WXUserInfoListener {

    /**
     * 微信返回的授权 code
     */
    String getCode();
}
