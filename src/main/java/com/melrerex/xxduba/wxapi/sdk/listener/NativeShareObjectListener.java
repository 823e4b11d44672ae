/*
 * Contract for a system share: text, a link and an image. The image comes either as a local file
 * or as a web image fetched by downImage, which reports through DownImageCall.
 */
package com.melrerex.xxduba.wxapi.sdk.listener;

import java.io.File;

/**
 * 原生（系统分享）对象（openType 4369）
 */
public interface NativeShareObjectListener extends WXBaseApi {

    String getShareTag();

    String getContent();

    String getImage();

    String getUrl();

    boolean isLinkToQrcode();

    boolean isHttpImage();

    File getImageFile();

    /**
     * 下载网络图片到 dir 目录
     */
    void downImage(File dir, DownImageCall call);

    interface DownImageCall {
        void downSuc(File file);

        void downError(String msg);
    }
}
