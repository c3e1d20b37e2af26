/*
 * Reacts to clicks on a QuestionItemView's controls and reports the new state to the view's
 * listener. Mode 0 treats the clicked view as a CheckBox and reports by item.index. The other
 * modes flip the view's selected flag themselves, swap its background to match, and report by the
 * view's own index.
 */
package adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * 行内切换开关点击事件监听器
 *
 * mode 0: 复选框点击 — 根据选中状态回调 onChecked/onUnchecked
 * mode 1: 单击 — 切换视图 selected 状态，回调 onSelectedChanged
 * mode 2: 单击 — 切换视图 selected 状态，回调 onHighlightChanged
 * 其他:   单击 — 切换视图 selected 状态，回调 onEnabledChanged
 *
 * 字段说明:
 *   mode   – 模式标志
 *   owner  – QuestionItemView，用于访问 listener、item 和 index
 */
public final class ToggleClickListener implements View.OnClickListener
{
    public final int mode;
    public final QuestionItemView owner;

    public ToggleClickListener(QuestionItemView owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
            {
                // 复选框 — 检查选中状态
                CheckBox checkBox = (CheckBox) v;
                // A CheckBox toggles itself before calling its click listener, so this is already
                // the new state.
                boolean checked = checkBox.isChecked();
                QuestionItemView view = owner;
                if(checked)
                {
                    view.listener.onChecked(view.item.index);
                }else {
                    view.listener.onUnchecked(view.item.index);
                }
                break;
            }
            case 1:
            {
                // 单击 — 切换选中
                v.setSelected(!v.isSelected());
                if(v.isSelected())
                {
                    v.setBackgroundResource(2131624099);
                }else {
                    v.setBackgroundResource(2131624100);
                }
                QuestionItemView view = owner;
                view.listener.onSelectedChanged(view.index, v.isSelected());
                break;
            }
            case 2:
            {
                // 单击 — 切换高亮
                v.setSelected(!v.isSelected());
                if(v.isSelected())
                {
                    v.setBackgroundResource(2131624099);
                }else {
                    v.setBackgroundResource(2131624100);
                }
                QuestionItemView view = owner;
                view.listener.onHighlightChanged(view.index, v.isSelected());
                break;
            }
            default:
            {
                // 单击 — 切换启用
                v.setSelected(!v.isSelected());
                if(v.isSelected())
                {
                    v.setBackgroundResource(2131624099);
                }else {
                    v.setBackgroundResource(2131624100);
                }
                QuestionItemView view = owner;
                view.listener.onEnabledChanged(view.index, v.isSelected());
                break;
            }
        }
    }
}
