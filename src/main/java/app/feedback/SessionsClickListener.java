/*
 * Handles clicks on the sessions screen. Action 0 closes the activity. Any other action builds a
 * two-item popup menu, stores it in the activity's statusPanel and shows it anchored at the header
 * subtitle, with selections routed to an ActionCallback with code 12.
 */
package app.feedback;

import android.view.View;

import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsActivity;

import app.actions.ActionCallback;
import app.util3.ViewUtilsBase;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

import java.util.ArrayList;

public final class SessionsClickListener implements View.OnClickListener {

    public final UserFeedbackSessionsActivity activity;
    public final int action;


    public SessionsClickListener(UserFeedbackSessionsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0 :
                activity.finish();
                return;
            default : // session filter popup menu
                UserFeedbackSessionsActivity activity = this.activity;
                activity.statusPanel = new PopupMenuBuilder(activity);
                ArrayList<PopupMenuItem> menuList = new ArrayList<>();
                // Both indices are reset to -1 and then set as items are added, ending at 0 and 1,
                // the positions of the two items.
                activity.pendingSessionIndex = -1;
                activity.selectedIndex = -1;
                menuList.add(new PopupMenuItem(2131624086, activity.getString(2131820745)));
                activity.pendingSessionIndex = 0;
                menuList.add(new PopupMenuItem(2131624085, activity.getString(2131820825)));
                activity.selectedIndex = 1;
                int pxW = ViewUtilsBase.dpToPx(180.0d);

                int pxH = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuList, 44, 20));

                PopupMenuBuilder pmb = activity.statusPanel;
                pmb.setHeight(pxH);
                pmb.setWidth(pxW);
                // Unlike the attachment popup, this one takes focus.
                pmb.focusable = true;
                pmb.outsideTouchable = true;
                pmb.clippable = true;
                pmb.animationStyle = 2131886360;
                pmb.setItems(menuList);
                ActionCallback callback = new ActionCallback(12, activity);
                pmb.menu.listener = callback;
                // The x offset is 45 dp minus the 180 dp width, about -135 dp in pixels.
                pmb.show(ViewUtilsBase.dpToPx(45.0d) - pxW, activity.headerSubtitle);
                return;
        }
    }


}
