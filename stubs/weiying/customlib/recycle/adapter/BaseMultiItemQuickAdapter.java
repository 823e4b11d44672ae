// 替身：代替未能获取的 weiying customlib 库中的 BaseMultiItemQuickAdapter（按类型选布局的多类型适配器）。
package weiying.customlib.recycle.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.List;

import weiying.customlib.recycle.adapter.entity.MultiItemEntity;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    // 类型 -> 布局
    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(layouts.get(viewType), parent));
    }
}
