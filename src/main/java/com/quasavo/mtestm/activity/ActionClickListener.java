package com.quasavo.mtestm.activity;

import android.os.Message;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import app.media.PhotoOverlayView;
import app.media.StateListener;
import app.media.VideoOverlayView;
import popup.PopupHolder;

/**
 * Click listener shared by several views; the action id selects what a click does
 * with the given target.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mActionId;
    public final Object mTarget;

    public ActionClickListener(int actionId, Object target) {
        mActionId = actionId;
        mTarget = target;
    }

    @Override
    public final void onClick(View v) {
        // Each case casts mTarget to a fixed type, so an action id paired with a target of another
        // type throws ClassCastException on click.
        switch (mActionId) {
            case 0: {
                TrashExamActivity activity = (TrashExamActivity) mTarget;
                activity.finish();
                break;
            }
            case 1: {
                UpdateGroupMemberAliasActivity activity = (UpdateGroupMemberAliasActivity) mTarget;
                activity.finish();
                break;
            }
            case 2: {
                UserNoticeDetailActivity activity = (UserNoticeDetailActivity) mTarget;
                activity.finish();
                break;
            }
            case 3: {
                UserNoticesActivity activity = (UserNoticesActivity) mTarget;
                activity.finish();
                break;
            }
            case 4: {
                UserProceedsActivity activity = (UserProceedsActivity) mTarget;
                activity.finish();
                break;
            }
            case 5: {
                WebViewActivity activity = (WebViewActivity) mTarget;
                activity.finish();
                break;
            }
            case 6: {
                WebViewForAnyURLActivity activity = (WebViewForAnyURLActivity) mTarget;
                activity.finish();
                break;
            }
            case 7: {
                // Left out (see README): AlertDialog's button handler, which reads the dialog
                // controller's private buttons and messages; no code builds this case.
                break;
            }
            case 8: {
                // Left out (see README): called a() on a library object whose class is not known;
                // no code builds this case.
                break;
            }
            case 9: {
                Toolbar toolbar = (Toolbar) mTarget;
                // With no expanded action view the click does nothing.
                toolbar.collapseActionView();
                break;
            }
            case 10: {
                PhotoOverlayView overlayView = (PhotoOverlayView) mTarget;
                overlayView.hideOverlay();
                break;
            }
            case 11: {
                VideoOverlayView overlayView = (VideoOverlayView) mTarget;
                overlayView.hideOverlay();
                break;
            }
            case 12: {
                PopupHolder holder = (PopupHolder) mTarget;
                // The popup is dismissed before the listener is told, and the listener always gets
                // true here.
                PopupWindow popupWindow = (PopupWindow) holder.popup;
                popupWindow.dismiss();
                StateListener listener = (StateListener) holder.listener;
                listener.onToggle(true);
                break;
            }
            // Left out (see README): 13, 14 and every other id were TextInputLayout's end-icon
            // handlers (clear text, dropdown, password toggle), which read the layout's private
            // icon state; no code builds these cases.
            default:
                break;
        }
    }
}
