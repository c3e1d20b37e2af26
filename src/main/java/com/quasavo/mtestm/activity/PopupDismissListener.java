package com.quasavo.mtestm.activity;

import android.widget.PopupWindow;

import popup.PopupMenuBuilder;
import popup.DropDownMenuHolder;
import app.media.StateListener;

/**
 * The type of target must match action: PopupDimHelper for 0, DropDownMenuHolder for 3,
 * PopupMenuBuilder otherwise (1 is left out, see README). A mismatch throws ClassCastException.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int action;
    public final Object target;

    public PopupDismissListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (action) {
            // Fades the window from the dimmed 0.8 back to 1.0 over 300 ms, then clears the
            // activity's guidePopup reference.
            case 0:
                ((PopupDimHelper) target).animateWindowAlpha(0.8F, 1.0F, 300);
                ((com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity) ((PopupDimHelper) target).activity).guidePopup = null;
                break;
            case 1:
                // Left out (see README): dismissed an AppCompat menu popup through its internal
                // callback; no code builds this case.
                break;
            case 2:
                break;
            case 3:
                ((DropDownMenuHolder) target).animateWindowAlpha(0.8F, 1.0F, 300);
                ((StateListener) ((DropDownMenuHolder) target).stateListener).onToggle(false);
                break;
            // Fades back from 0.75 only when dimming was enabled for this menu.
            default:
                if (((PopupMenuBuilder) target).dimEnabled) {
                    ((PopupMenuBuilder) target).animateWindowAlpha(0.75F, 1.0F, 300);
                }
        }
    }
}
