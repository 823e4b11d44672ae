// 替身：代替未能获取的 MagicIndicator 库中的 IPagerIndicator（标题下的指示线）。
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 各标题控件，指示器按它们的位置绘制（原库传 PositionData，这里直接给控件）
     */
    void onPositionDataProvide(List<View> titleViews);
}
