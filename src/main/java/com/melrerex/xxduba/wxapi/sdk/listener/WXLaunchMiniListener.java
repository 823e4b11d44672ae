/*
 * Describes a mini-program launch request: user name, path, a settable mini-program type and a
 * tag, on top of the openType from WXBaseApi.
 */
package com.melrerex.xxduba.wxapi.sdk.listener;

/**
 * 唤起小程序对象（openType 4371）
 */
public interface WXLaunchMiniListener extends WXBaseApi {

    String userName();

    String getPath();

    void setMiniProgramType(int miniprogramType);

    int miniProgramType();

    String tag();
}
