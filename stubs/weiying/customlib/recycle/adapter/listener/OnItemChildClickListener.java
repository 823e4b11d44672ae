// 替身：代替未能获取的 weiying customlib 库中的 OnItemChildClickListener（列表项中子控件的点击，addOnItemTouchListener 注册）。
package weiying.customlib.recycle.adapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;
import weiying.customlib.recycle.adapter.BaseViewHolder;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected void onItemTap(BaseQuickAdapter adapter, BaseViewHolder holder, int position, float x, float y) {
        for (int id : holder.getChildClickViewIds()) {
            View view = holder.getView(id);
            if (view != null && view.getVisibility() == View.VISIBLE && view.isEnabled() && contains(view, x, y)) {
                onSimpleItemChildClick(adapter, view, position);
                return;
            }
        }
    }

    /**
     * 点(x, y)（RecyclerView 内的坐标）是否落在 view 上
     */
    private boolean contains(View view, float x, float y) {
        float left = view.getLeft() + view.getTranslationX();
        float top = view.getTop() + view.getTranslationY();
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            View p = (View) parent;
            left += p.getLeft() + p.getTranslationX() - p.getScrollX();
            top += p.getTop() + p.getTranslationY() - p.getScrollY();
            parent = p.getParent();
        }
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }
}
