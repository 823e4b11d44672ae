// 替身：代替未能获取的 MagicIndicator 库中的 IPagerTitleView（导航条上的一个标题）。
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /**
     * 被选中
     */
    void onSelected(int index, int totalCount);

    /**
     * 未被选中
     */
    void onDeselected(int index, int totalCount);

    /**
     * 离开，leavePercent 从 0（仍是当前页）到 1（已离开）
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * 进入，enterPercent 从 0（未进入）到 1（已成为当前页）
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
