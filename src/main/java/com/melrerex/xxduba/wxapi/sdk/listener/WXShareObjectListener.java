/*
 * Contract for a WeChat SDK share: content fields, image and thumbnail bitmaps, a transaction id
 * and the target scene.
 */
package com.melrerex.xxduba.wxapi.sdk.listener;

import android.graphics.Bitmap;

/**
 * 分享对象（openType 4369）
 */
public interface WXShareObjectListener extends WXBaseApi {

    String getShareTag();

    /**
     * 33 文字，34 图片，35 网页，-10 数据错误
     */
    int getShareType();

    String getTitle();

    String getContent();

    String getImage();

    String getUrl();

    boolean isBase64StrorFile();

    Bitmap getImageBitmap();

    Bitmap getThumb();

    void setThumbBitmap(Bitmap bitmap);

    String getTransaction();

    int scene();
}
