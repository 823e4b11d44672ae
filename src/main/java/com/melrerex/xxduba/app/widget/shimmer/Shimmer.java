/*
 * Runs an endless one-second linear animator that feeds ShimmerTextView an x position from 0 to
 * twice its width. The shimmer flag is turned on at start and off on cancel. One Shimmer drives
 * one view at a time, and start first cancels any earlier run.
 */
package com.melrerex.xxduba.app.widget.shimmer;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 驱动 ShimmerTextView 的亮光来回扫，start 后一直重复，直到 cancel
 */
public class Shimmer {

    private static final long DURATION = 1000;

    private ValueAnimator mAnimator;
    private ShimmerTextView mView;

    public void start(final ShimmerTextView view) {
        cancel();
        mView = view;
        // A zero width would give a sweep of zero length, so the start waits for a post. The mView
        // check drops that post if cancel or another start came first.
        if (view.getWidth() == 0) {
            // 还没布局好，等有宽度再开始
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (mView == view) {
                        animate(view);
                    }
                }
            });
        } else {
            animate(view);
        }
    }

    private void animate(final ShimmerTextView view) {
        mAnimator = ValueAnimator.ofFloat(0, view.getWidth() * 2f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setGradientX((Float) animation.getAnimatedValue());
            }
        });
        view.setShimmering(true);
        mAnimator.start();
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mView != null) {
            mView.setShimmering(false);
            mView = null;
        }
    }
}
