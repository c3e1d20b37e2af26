/*
 * Builds and shows the bundle screen's overflow popup on each click, adding up to four items in a
 * fixed order according to the flags given at construction. While adding items it writes each
 * shown item's position into four fields on the activity, which start at -1. Those fields,
 * together with the new builder stored on the activity, are the state that later menu handling can
 * read. Item taps are routed through a CallbackDispatcher created with code 27 and this listener.
 */
package app.actions;

import android.view.View;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;

import app.dispatch.CallbackDispatcher;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;
import app.util3.ViewUtilsBase;

import java.util.ArrayList;

public final class BundleMoreMenuListener implements View.OnClickListener {
    public final BundleDetailActivity activity;
    /**
     * Each flag adds one item in fixed order: category, choose page, ranking, then rating.
     */
    public final boolean showFirstOption;
    public final boolean showSecondOption;
    public final boolean showThirdOption;
    public final boolean showFourthOption;
    public final View anchor;

    public BundleMoreMenuListener(
            BundleDetailActivity activity,
            boolean showFirstOption,
            boolean showSecondOption,
            boolean showThirdOption,
            boolean showFourthOption,
            View anchor) {
        this.activity = activity;
        this.showFirstOption = showFirstOption;
        this.showSecondOption = showSecondOption;
        this.showThirdOption = showThirdOption;
        this.showFourthOption = showFourthOption;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        BundleDetailActivity a = activity;
        // A new builder is created per click and stored on the activity, replacing any earlier
        // one.
        a.presenter = new PopupMenuBuilder(a);
        ArrayList<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
        int count = 0;
        // -1 marks an option that is not in the menu
        a.itemCount = -1;
        a.pageIndex = -1;
        a.viewCount = -1;
        a.likeCount = -1;
        if (showFirstOption) {
            String s = a.getString(R.string.category);
            items.add(new PopupMenuItem(R.drawable.bcs_ic_list, s));
            // Positions count only the items actually added. Example: with only the second and
            // fourth flags set, pageIndex becomes 0, likeCount becomes 1, and itemCount and
            // viewCount stay -1.
            a.itemCount = count;
            ++count;
        }
        if (showSecondOption) {
            String s = a.getString(R.string.choose_page);
            items.add(new PopupMenuItem(R.drawable.ic_page_for_popup, s));
            a.pageIndex = count;
            ++count;
        }
        if (showThirdOption) {
            String s = a.getString(R.string.ranking);
            items.add(new PopupMenuItem(R.drawable.ic_eye_black, s));
            a.viewCount = count;
            ++count;
        }
        if (showFourthOption) {
            String s = a.getString(R.string.rating_num);
            items.add(new PopupMenuItem(R.drawable.ic_star_for_popup, s));
            // count is not advanced here, since no item follows the fourth.
            a.likeCount = count;
        }
        // The height is fixed at 180 dp whatever the item count; only the width depends on the
        // items.
        int height = ViewUtilsBase.dpToPx(180);
        int width = ViewUtilsBase.dpToPx(MiscHelpers.popupMenuSizeDp(items, 44, 20));
        PopupMenuBuilder p = a.presenter;
        p.setWidth(width);
        p.setHeight(height);
        p.showArrow = true;
        p.outsideTouchable = true;
        p.focusable = true;
        p.animationStyle = 2131886360;
        p.setItems(items);
        CallbackDispatcher dispatcher = new CallbackDispatcher(27, this);
        p.menuAdapter.popupCallback = dispatcher;
        // The vertical offset is 45 dp minus the menu height, e.g. 45 - 180 = -135 dp, converted
        // to pixels.
        p.show(-height + ViewUtilsBase.dpToPx(45), anchor);
    }
}
