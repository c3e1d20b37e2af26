/*
 * Builds and shows a popup menu of up to six optional actions when its view is clicked. The six
 * flags fixed at construction decide which items appear, and menuType picks both the host activity
 * class and which index fields on that host get written. Before the menu opens, onClick stores on
 * the host the list position of each shown option, or -1 for a hidden one. It then sizes the popup
 * from the built items and attaches a click callback created with this listener.
 */
package app.exam.ui;

import app.actions.ActionCallback;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;
import app.util3.ViewUtilsBase;

import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ExamPageHolder;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.LocalExamDetailActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;

import java.util.ArrayList;
import java.util.List;

public final class PopupMenuClickListener implements View.OnClickListener {
    /**
     * A value of 0 selects the branch that casts host to LELocalExamDetailActivity. Every other
     * value casts it to LocalExamDetailActivity, so host must be that class or onClick throws
     * ClassCastException.
     */
    public final int menuType;
    public final BaseActivity host;
    /**
     * The flags are read on every click, and each one adds its item only when true. The order of
     * the checks in onClick, not the order here, fixes the order of the items.
     */
    public final boolean showOptionOne;
    public final boolean showOptionTwo;
    public final boolean showOptionThree;
    public final boolean showOptionFour;
    public final boolean showOptionFive;
    public final boolean showOptionSix;
    /**
     * The popup is shown relative to this view, not to the clicked view passed to onClick.
     */
    public final View anchorView;

    public PopupMenuClickListener(
        BaseActivity host,
        boolean showOptionOne,
        boolean showOptionTwo,
        boolean showOptionThree,
        boolean showOptionFour,
        boolean showOptionFive,
        boolean showOptionSix,
        View anchorView,
        int menuType
    ) {
        this.menuType = menuType;
        this.host = host;
        this.showOptionOne = showOptionOne;
        this.showOptionTwo = showOptionTwo;
        this.showOptionThree = showOptionThree;
        this.showOptionFour = showOptionFour;
        this.showOptionFive = showOptionFive;
        this.showOptionSix = showOptionSix;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        switch (menuType) {
            case 0:
                LELocalExamDetailActivity activity = (LELocalExamDetailActivity) host;
                // In this branch the builder is kept on the activity, and each click replaces the
                // one left by the previous click.
                activity.popupMenu = new PopupMenuBuilder(activity);

                List<PopupMenuItem> menuItems = new ArrayList<PopupMenuItem>();
                // Every index field starts at -1, so an option hidden on this click cannot keep
                // the position it had on an earlier click.
                activity.scrollStateX = -1;
                activity.pageIndex = -1;
                activity.columnCount = -1;
                activity.rowCount = -1;
                activity.spacingIndex = -1;
                activity.gridSpacing = -1;

                // itemCount is the position the next shown item will take. Each shown option
                // records it and then advances it, so positions close up over hidden options.
                // Example: with only options one, three and four shown, scrollStateX is 0,
                // columnCount 1 and rowCount 2, and the other three fields stay -1.
                int itemCount = 0;
                if (showOptionOne) {
                    String itemLabel = activity.getString(2131820816);
                    menuItems.add(new PopupMenuItem(R.drawable.edit, itemLabel));
                    activity.scrollStateX = 0;
                    itemCount++;
                }
                if (showOptionTwo) {
                    String itemLabel = activity.getString(2131821767);
                    menuItems.add(new PopupMenuItem(R.drawable.upload, itemLabel));
                    activity.pageIndex = itemCount;
                    itemCount++;
                }
                if (showOptionThree) {
                    String itemLabel = activity.getString(2131820588);
                    menuItems.add(new PopupMenuItem(2131624034, itemLabel));
                    activity.columnCount = itemCount;
                    itemCount++;
                }
                if (showOptionFour) {
                    String itemLabel = activity.getString(2131821675);
                    menuItems.add(new PopupMenuItem(R.drawable.trash, itemLabel));
                    activity.rowCount = itemCount;
                    itemCount++;
                }

                // Option five writes gridSpacing and option six writes spacingIndex, the reverse
                // of the order in which those two fields were reset above.
                if (showOptionFive) {
                    String itemLabel = activity.getString(2131820876);
                    menuItems.add(new PopupMenuItem(2131624037, itemLabel));
                    activity.gridSpacing = itemCount;
                    itemCount++;
                }

                if (showOptionSix) {
                    String itemLabel = activity.getString(2131820871);
                    menuItems.add(new PopupMenuItem(2131624035, itemLabel));
                    // No increment is needed after the last option, since no later item takes a
                    // position.
                    activity.spacingIndex = itemCount;
                }

                // The height is a fixed 180 dp. The width comes from MiscHelpers.popupMenuSizeDp
                // over the items, so the list must be complete before this call.
                int h = ViewUtilsBase.dpToPx(180.0);
                int w = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuItems, 44, 20));
                PopupMenuBuilder popupMenuBuilder = activity.popupMenu;
                popupMenuBuilder.setWidth(w);
                popupMenuBuilder.setHeight(h);
                popupMenuBuilder.focusable = true;
                popupMenuBuilder.outsideTouchable = true;
                popupMenuBuilder.touchable = true;
                popupMenuBuilder.animationStyle = R.style.ListPopupAnimation;

                // The callback receives this listener, which exposes host and all the flags
                // through its public fields.
                popupMenuBuilder.setItems(menuItems);
                ActionCallback callback = new ActionCallback(14, this);
                popupMenuBuilder.menuView.onItemClickListener = callback;

                // The vertical offset is the popup height less 45 dp, each converted by dpToPx. It
                // is always negative for the fixed height: 45 - 180 = -135 dp.
                int offsetY = -h + ViewUtilsBase.dpToPx(45.0);
                popupMenuBuilder.show(offsetY, anchorView);
                break;
            default:
                // Any menuType other than 0 lands here.
                LocalExamDetailActivity activity2 = (LocalExamDetailActivity) host;
                // Unlike the type-0 branch, this builder is held only in locals and is not stored
                // on the activity.
                PopupMenuBuilder menuBuilder2 = new PopupMenuBuilder(activity2);

                List<PopupMenuItem> menuItems2 = new ArrayList<PopupMenuItem>();

                // Same -1 reset as above. pendingFlags is reset too, because option five
                // can add two items.
                activity2.pendingState = -1;
                activity2.pendingCount = -1;
                activity2.pendingIndex = -1;
                activity2.pendingLimit = -1;
                activity2.pendingOffset = -1;
                activity2.pendingFlags = -1;
                activity2.pendingMode = -1;

                int itemCount2  = 0;
                // The same running count as above fills the pending fields. Options one to four
                // write pendingState, pendingCount, pendingIndex and pendingLimit in turn.
                if (showOptionOne) {
                    String itemLabel = activity2.getString(2131820816);
                    menuItems2.add(new PopupMenuItem(R.drawable.edit, itemLabel));
                    activity2.pendingState = itemCount2;
                    itemCount2++;
                }
                if (showOptionTwo) {
                    String itemLabel = activity2.getString(2131821767);
                    menuItems2.add(new PopupMenuItem(R.drawable.upload, itemLabel));
                    activity2.pendingCount = itemCount2;
                    itemCount2++;
                }
                if (showOptionThree) {
                    String itemLabel = activity2.getString(2131820588);
                    menuItems2.add(new PopupMenuItem(2131624034, itemLabel));
                    activity2.pendingIndex = itemCount2;
                    itemCount2++;
                }
                if (showOptionFour) {
                    String itemLabel = activity2.getString(2131821675);
                    menuItems2.add(new PopupMenuItem(R.drawable.trash, itemLabel));
                    activity2.pendingLimit = itemCount2;
                    itemCount2++;
                }
                // Option five adds two consecutive items. When it is shown, pendingFlags
                // is pendingOffset + 1; otherwise both stay -1.
                if (showOptionFive) {
                    // The two items here use the labels and icons that options six and five add
                    // separately in the type-0 branch, in that order.
                    String itemLabel = activity2.getString(2131820871);
                    menuItems2.add(new PopupMenuItem(2131624035, itemLabel));
                    activity2.pendingOffset = itemCount2;
                    itemCount2++;

                    String itemLabel2 = activity2.getString(2131820876);
                    menuItems2.add(new PopupMenuItem(2131624037, itemLabel2));
                    activity2.pendingFlags = itemCount2;
                    itemCount2++;
                }
                // Option six here has its own label and icon, different from option six in the
                // type-0 branch. With all six flags set, positions run 0 to 6: pendingOffset is 4,
                // pendingFlags 5 and pendingMode 6.
                if (showOptionSix) {
                    String itemLabel = activity2.getString(2131820733);
                    menuItems2.add(new PopupMenuItem(2131624038, itemLabel));
                    activity2.pendingMode = itemCount2;
                }
                // This is the same size and offset calculation as the type-0 branch, with the two
                // helper arguments held in named locals. Keep both branches in step if the sizing
                // changes.
                int height = ViewUtilsBase.dpToPx(180.0);
                int itemHeight = 44;
                int itemWidth = 20;
                int width = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuItems2, itemHeight, itemWidth));
                PopupMenuBuilder popupMenuBuilder2 = menuBuilder2;
                popupMenuBuilder2.setWidth(width);
                popupMenuBuilder2.setHeight(height);
                popupMenuBuilder2.focusable = true;
                popupMenuBuilder2.outsideTouchable = true;
                popupMenuBuilder2.touchable = true;
                popupMenuBuilder2.animationStyle = R.style.ListPopupAnimation;

                popupMenuBuilder2.setItems(menuItems2);
                // Here the click callback is an ExamPageHolder built with this listener, not the
                // ActionCallback used for type 0.
                ExamPageHolder callback2 = new ExamPageHolder(13, this);
                popupMenuBuilder2.menuView.onItemClickListener = callback2;

                int offsetY2 = -height + ViewUtilsBase.dpToPx(45.0);
                popupMenuBuilder2.show(offsetY2, anchorView);
                break;
        }
    }
}
