package adapter;

/**
 * 值变更监听器 — QuestionItemView 持有的各种设置变更回调
 *
 * 包含以下回调方法:
 *   onValueChanged     – 当前值变化时触发（整数）
 *   onSelectedChanged  – 选中状态变化时触发
 *   onHighlightChanged – 高亮状态变化时触发
 *   onEnabledChanged   – 启用状态变化时触发
 *   onMinChanged       – 最小值变化时触发
 *   onMaxChanged       – 最大值变化时触发
 *   onChecked          – 勾选时触发
 *   onUnchecked        – 取消勾选时触发
 */
public interface ValueChangeListener
{
    /**
     * Value callbacks carry an integer count, while min and max callbacks carry float percentages.
     */
    void onValueChanged(int position, int value);

    void onSelectedChanged(int position, boolean selected);

    void onHighlightChanged(int position, boolean highlighted);

    void onEnabledChanged(int position, boolean enabled);

    void onMinChanged(int position, float min);

    void onMaxChanged(int position, float max);

    /**
     * These receive the item's index rather than the view's index.
     */
    void onChecked(int position);

    void onUnchecked(int position);
}
