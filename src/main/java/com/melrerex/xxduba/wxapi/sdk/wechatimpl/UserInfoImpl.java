/*
 * Holds the login code set by LoginObjectImpl; it stays null until setCode is called.
 */
package com.melrerex.xxduba.wxapi.sdk.wechatimpl;

import com.melrerex.xxduba.wxapi.sdk.listener.WXUserInfoListener;

/**
 * 授权结果：微信返回的 code
 */
public class UserInfoImpl implements WXUserInfoListener {

    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }
}
