/*
 * Text view that, while shimmering, paints its text through a horizontal gradient running from the
 * text color to white and back. The gradient is shifted by an x offset on each draw. It is rebuilt
 * from the current text color on each size change, so before the first layout the text is drawn
 * plainly.
 */
package com.melrerex.xxduba.app.widget.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 有一道亮光扫过的文字（加载中），由 Shimmer 驱动
 */
public class ShimmerTextView extends TextView {

    private static final int REFLECTION_COLOR = 0xFFFFFFFF;

    private final Matrix mMatrix = new Matrix();
    private LinearGradient mGradient;
    private float mGradientX;
    private boolean mShimmering;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 亮光的横向位置（0 到 2 倍宽度）
     */
    public void setGradientX(float gradientX) {
        mGradientX = gradientX;
        invalidate();
    }

    public void setShimmering(boolean shimmering) {
        mShimmering = shimmering;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        // The gradient spans -w to 0, so it starts wholly left of the text, and CLAMP paints the
        // text color beyond it. Shifting by 0 to 2w moves the white band across: for w = 100 its
        // centre goes from -50 to 150.
        mGradient = new LinearGradient(-w, 0, 0, 0,
                new int[]{color, REFLECTION_COLOR, color},
                new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShimmering && mGradient != null) {
            mMatrix.setTranslate(mGradientX, 0);
            mGradient.setLocalMatrix(mMatrix);
            getPaint().setShader(mGradient);
        } else {
            // Removing the shader brings back the plain text color once shimmering stops.
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
