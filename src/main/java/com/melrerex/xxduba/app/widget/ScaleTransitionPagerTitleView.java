/*
 * Tab title that scales between 0.9 and full size as the pager scrolls, on top of the base title's
 * own enter and leave handling.
 */
package com.melrerex.xxduba.app.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 选中时放大的标签标题（切换时按滑动进度缩放）
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    /**
     * 未选中时的缩放比例
     */
    private static final float MIN_SCALE = 0.9f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from 0.9 at 0 percent to 1.0 at full entry; halfway gives 0.95.
        float scale = MIN_SCALE + (1.0f - MIN_SCALE) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter, shrinking from 1.0 to 0.9 as leavePercent goes from 0 to 1.
        float scale = 1.0f + (MIN_SCALE - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
