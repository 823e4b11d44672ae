/*
 * Glide transformation that redraws an image with rounded corners at its original size. The source
 * is painted through a clamped BitmapShader into a round rectangle covering the whole bitmap, so
 * only the areas outside the corner arcs stay transparent. getId includes the radius so each
 * radius is cached separately.
 */
package com.melrerex.xxduba.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角图片
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final int radius;

    /**
     * @param radius 圆角半径（像素）
     */
    public GlideRoundTransform(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        // Reuses a pooled bitmap of the source size when available and allocates one otherwise.
        // ARGB_8888 keeps the cut-off corners transparent.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The radius is applied in pixels as given, e.g. radius 20 on a 200x100 image rounds each
        // corner with a 20px arc.
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + radius;
    }
}
