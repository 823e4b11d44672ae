/*
 * Declares getOpenType, which tells callers which WeChat operation an object stands for, plus the
 * callback interfaces used for authorisation, sharing, sending app data, building share media and
 * fetching user info from a code. Implementations report a code from the interface comment's list;
 * NativeObjectImpl, for example, returns 4369.
 */
package com.melrerex.xxduba.wxapi.sdk.listener;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 微信操作对象基类：openType 4369 分享，4370 授权，4371 唤起小程序，4372 发送App数据
 */
public interface WXBaseApi {

    int getOpenType();

    /**
     * 授权回调
     */
    interface WXAutoListener {
        void onStart();

        /**
         * The result's getCode holds the authorisation code.
         */
        void onSuccess(WXUserInfoListener wxUserInfoListener);

        void onError(String error);

        void onCancel();

        void onActivityStop();
    }

    /**
     * 分享回调
     */
    interface WXShareListener {
        void onStart();

        void onSuccess(String postScript);

        void onError(String shareTag, String errMsg);

        void onCancel();

        void onActivityStop();
    }

    /**
     * 发送数据到指定应用回调
     */
    interface WXSendDataToWXListener {
        void onStart();

        void onSuccess();

        void onError(String error);

        void onCancelorActStop();
    }

    /**
     * 分享媒体对象创建回调
     */
    interface WXMediaInstanceCall {
        void onMediaObject(WXMediaMessage.IMediaObject mediaObject);

        void onMediaError(String errorTip);

        void isDownImage(boolean isDownImage);
    }

    /**
     * 客户端用 code 获取用户信息的回调
     */
    interface WXLoginInfoCall {
        /**
         * Delivers the user-info result built from the code, or an error text.
         */
        void onInfo(WXUserInfoListener call);

        void onError(String errorTip);
    }
}
