// 替身：代替未能获取的 MagicIndicator 库中的 CommonNavigatorAdapter（提供标题和指示器）。
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * This stub adapter has no data set observers or notifyDataSetChanged, unlike the library's
 * adapter, which tells the navigator when titles change.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * 均分模式下标题所占宽度的权重
     */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
