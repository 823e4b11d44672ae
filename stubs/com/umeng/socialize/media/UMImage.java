// 替身：代替未能获取的友盟分享 SDK 中的 UMImage（分享的图片）。本替身只分享文字与链接，图片不随 Intent 发出。
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * All three constructors ignore their arguments in this stub; Umeng's UMImage keeps the given
     * image for sharing.
     */
    public UMImage(Context context, int imageRes) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String imageUrl) {
    }

    public enum CompressStyle {
        SCALE
    }
}
