/*
 * Plain holder of one panel's title, subtitle, icon and two buttons, with no behavior of its own.
 */
package adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 按钮面板 ViewHolder — 视图缓存容器
 */
public final class ItemButtonHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public Button negativeButton;
    public Button positiveButton;
}
