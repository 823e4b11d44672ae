// 替身：代替未能获取的 weiying customlib 库中的 SpringView（下拉刷新容器）。代码只用到它的 OnFreshListener。
package weiying.customlib.springview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    public SpringView(Context context) {
        super(context);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 下拉刷新与上拉加载的回调
     */
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }
}
