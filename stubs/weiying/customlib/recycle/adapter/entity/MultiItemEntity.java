// 替身：代替未能获取的 weiying customlib 库中的 MultiItemEntity（多类型列表项）。
package weiying.customlib.recycle.adapter.entity;

public interface MultiItemEntity {
    /**
     * 列表项的类型，对应 BaseMultiItemQuickAdapter.addItemType 登记的布局
     */
    int getItemType();
}
