// 替身：代替未能获取的 weiying customlib 库中的 WZViewPager（support-v4 ViewPager，调用方只用 ViewPager 自身的方法）。
package weiying.customlib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class WZViewPager extends ViewPager {

    public WZViewPager(Context context) {
        super(context);
    }

    public WZViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
