/*
 * Glide transformation that crops an image to a circle with GlideCircleTransform.circle and then
 * strokes a colored ring along the edge. The border width is converted from dp to pixels once, in
 * the constructor. getId includes both width and color, so Glide caches differently bordered
 * results separately.
 */
package com.melrerex.xxduba.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 带描边的圆形图片
 */
public class GlideCircleBorderTransform extends BitmapTransformation {

    private final float borderWidth;
    private final int borderColor;

    /**
     * @param borderWidth 描边宽度（dp）
     * @param borderColor 描边颜色
     */
    public GlideCircleBorderTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        // Converts dp to pixels: 2dp on a density-3 screen becomes 6px.
        this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = GlideCircleTransform.circle(pool, toTransform);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        // Center and radius both come from half the width, treating the cropped result as square.
        float r = result.getWidth() / 2f;
        // The radius shrinks by half the stroke because strokes are centered on the path. For
        // example, width 100 and border 6 give r=50 and a circle of radius 47, whose stroke spans
        // 44 to 50 and stays inside the bitmap.
        canvas.drawCircle(r, r, r - borderWidth / 2, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + borderWidth + borderColor;
    }
}
