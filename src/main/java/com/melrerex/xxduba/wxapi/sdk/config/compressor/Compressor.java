/*
 * Decodes an image file downsampled by a power of two so that it stays close to the screen's pixel
 * size. It reads only the bounds first, then decodes the pixels.
 */
package com.melrerex.xxduba.wxapi.sdk.config.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

/**
 * 图片压缩：按屏幕尺寸采样解码本地图片
 */
public class Compressor {

    private final int maxWidth;
    private final int maxHeight;

    public Compressor(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Clamped to at least 1 so that the sampling loop always ends.
        maxWidth = Math.max(dm.widthPixels, 1);
        maxHeight = Math.max(dm.heightPixels, 1);
    }

    public Bitmap compressToBitmap(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        // Doubles while halving again would still meet either screen side. A 4000x3000 photo on a
        // 1080x1920 screen stops at 2, since 4000/4 = 1000 and 3000/4 = 750 are both below, and
        // decodes to 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // If the bounds pass fails, the sizes stay -1 and the sample size stays 1, so the failure
        // shows up here.
        if (bitmap == null) {
            throw new IOException("图片解析失败:" + file.getPath());
        }
        return bitmap;
    }
}
