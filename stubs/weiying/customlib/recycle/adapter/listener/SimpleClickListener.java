// 替身：代替未能获取的 weiying customlib 库中的 SimpleClickListener（从 RecyclerView 的触摸中认出列表项的点击）。
package weiying.customlib.recycle.adapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;
import weiying.customlib.recycle.adapter.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private float downX, downY;

    /**
     * 点中了数据项（头部不算），position 为数据中的下标，x、y 为 RecyclerView 内的坐标
     */
    protected abstract void onItemTap(BaseQuickAdapter adapter, BaseViewHolder holder, int position, float x, float y);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            if (Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) {
                return false;// 是滑动，不是点击
            }
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
                return false;
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
            if (holder instanceof BaseViewHolder && position >= 0 && position < adapter.getData().size()) {
                onItemTap(adapter, (BaseViewHolder) holder, position, e.getX(), e.getY());
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
