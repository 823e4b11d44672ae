/*
 * Renders text as a square black-and-white QR code bitmap with zxing, encoded as UTF-8. It returns
 * null when encoding fails, so callers must check the result.
 */
package com.melrerex.xxduba.app.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melrerex.xxduba.app.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（zxing）
 */
public class QRCodeEncoder {

    /**
     * 同步生成边长 size 像素的二维码，失败返回 null（耗时，放在 QRTool.THREAD_POOL 里调）
     */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The margin is in QR modules, so 1 leaves a one-module quiet zone inside the requested
        // size.
        hints.put(EncodeHintType.MARGIN, 1);
        // IllegalArgumentException is caught too, which zxing raises for empty content or a
        // negative size.
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // One ARGB int per pixel in row-major order, so a size of 200 needs 40,000 entries.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            Logger.e("生成二维码失败:" + e.getMessage());
            return null;
        }
    }
}
