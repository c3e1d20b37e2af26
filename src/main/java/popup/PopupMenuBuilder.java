/*
 * Builds the menu window only when show is called, reading the size, flag and style fields at that
 * moment, so they and the items must be set first. Every adapter field refers to one
 * PopupMenuHost, which both holds the rows and takes the row taps. The popup field keeps the last
 * window, which show, dismiss and isShowing share; dimming fades the host activity's window and
 * the dismiss listener fades it back.
 */
package popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down menu of {@link PopupMenuItem} rows shown in a PopupWindow beside an anchor view. The
 * caller sets the size, the flags and the items, sets the callback on the row adapter (reached as
 * listAdapter, adapter, menuView, menuList, menu or menuAdapter) and shows it. A tap on a row closes
 * the menu and reports the row's position.
 */
public class PopupMenuBuilder {
    public final Context context;
    public final PopupMenuHost listAdapter;
    public final PopupMenuHost adapter;
    public final PopupMenuHost menuView;
    public final PopupMenuHost menuList;
    public final PopupMenuHost menu;
    public final PopupMenuHost menuAdapter;
    public PopupWindow popup;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public boolean focusable;
    public boolean outsideTouchable;
    public boolean touchable = true;
    public boolean clippingEnabled = true;
    public boolean dimBackground;
    public boolean showIcon;
    public boolean showIcons;
    public boolean showDividers;
    public boolean showDivider;
    public boolean showArrow;
    public boolean fullWidth;
    public boolean animated;
    public boolean dismissOnSelect = true;
    public boolean dismissOnItemClick = true;
    public boolean dismissOnOutsideTouch;
    public boolean clippable = true;
    public boolean clippedMenu = true;
    public boolean shadow;
    public boolean dimEnabled;
    public boolean needAnimationStyle;
    public boolean animationEnabled;
    public int animationStyle;
    public int animationStyleId;
    public int styleRes;
    public int itemStyle;
    public int theme;

    public PopupMenuBuilder(Context context) {
        this.context = context;
        // One host object serves all six adapter fields, so items set through any of them end up
        // in the same list.
        PopupMenuHost host = new PopupMenuHost(this);
        this.listAdapter = host;
        this.adapter = host;
        this.menuView = host;
        this.menuList = host;
        this.menu = host;
        this.menuAdapter = host;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setItems(List<PopupMenuItem> items) {
        listAdapter.setItems(items);
    }

    /**
     * This and addItems make the same setItems call as setItems, so an earlier list is treated
     * exactly as setItems treats it.
     */
    public void addMenuItems(List<PopupMenuItem> items) {
        listAdapter.setItems(items);
    }

    public void addItems(List<PopupMenuItem> items) {
        listAdapter.setItems(items);
    }

    /**
     * Either icon flag is enough to report icons as shown.
     */
    public boolean isIconShown() {
        return showIcon || showIcons;
    }

    /** Shows the menu below the anchor, moved by xOffset pixels. */
    public void show(int xOffset, View anchor) {
        // Closing any open window first keeps at most one menu on screen.
        dismiss();
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        // Dividers stay at the ListView default when either divider flag is set.
        if (!showDividers && !showDivider) {
            listView.setDividerHeight(0);
        }
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listAdapter.onItemClick(position);
            }
        });
        // fullWidth overrides width; height is always taken from the field.
        PopupWindow window = new PopupWindow(listView, fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : width, height, focusable);
        // Either flag lets a touch outside the menu close it.
        window.setOutsideTouchable(outsideTouchable || dismissOnOutsideTouch);
        window.setTouchable(touchable);
        // Clipping stays on only when all three flags are true; any false one lets the menu extend
        // past the screen edge.
        window.setClippingEnabled(clippingEnabled && clippable && clippedMenu);
        if (shadow) {
            // An elevation of 8 dp converted to pixels, e.g. 16 px at density 2.0.
            window.setElevation(8f * context.getResources().getDisplayMetrics().density);
        }
        // A background is needed for touches outside the menu to close it.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The first non-zero of the four style fields wins, e.g. 0, 0, 5, 7 gives 5; when all are
        // zero the window keeps its default animation.
        int style = animationStyle != 0 ? animationStyle : styleRes != 0 ? styleRes : animationStyleId != 0 ? animationStyleId : theme;
        if (style != 0) {
            window.setAnimationStyle(style);
        }
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // dimEnabled is read when the window closes, so the fade back to full alpha
                // matches the dim this show applied.
                if (dimEnabled) {
                    animateWindowAlpha(0.75f, 1f, 300);
                }
            }
        });
        popup = window;
        // Any value assigned to dimEnabled directly is replaced here by dimBackground. The dismiss
        // at the top already ran the old window's listener with the previous value, so an earlier
        // dim is undone before this one starts.
        dimEnabled = dimBackground;
        if (dimEnabled) {
            animateWindowAlpha(1f, 0.75f, 300);
        }
        // A vertical offset of 0 puts the menu right under the anchor.
        window.showAsDropDown(anchor, xOffset, 0);
    }

    public void showAsDropDown(int xOffset, View anchor) {
        show(xOffset, anchor);
    }

    public void showBelow(int xOffset, View anchor) {
        show(xOffset, anchor);
    }

    public boolean isShowing() {
        // popup is never cleared, so the window itself is asked whether it is still open.
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** Fades the host window's alpha from one value to another (dims the screen behind the menu). */
    public void animateWindowAlpha(float from, float to, long duration) {
        // Without an Activity there is no window to fade, so dimming is skipped.
        if (!(context instanceof Activity)) {
            return;
        }
        final Window window = ((Activity) context).getWindow();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The attributes are read, changed and written back on each frame, stepping alpha
                // between 1 and 0.75 over the 300 ms that show passes.
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        animator.start();
    }
}
