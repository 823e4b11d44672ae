/*
 * Describes app data to send: extra info, title, description and the target scene.
 */
package com.melrerex.xxduba.wxapi.sdk.listener;

/**
 * 发送App数据对象（openType 4372）
 */
public interface WXSendAppDataListener extends WXBaseApi {

    String getExtInfo();

    String getTitle();

    String getDesc();

    int scene();
}
