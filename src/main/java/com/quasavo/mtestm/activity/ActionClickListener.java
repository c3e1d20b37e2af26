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
                f.h_2 holder = (f.h_2) mTarget;
                Message m = null;
                // Only the first clicked view whose message is set gets one sent; Message.obtain
                // copies the stored message, so the stored one stays reusable for later clicks.
                if (v == holder.o && holder.q != null) {
                    m = Message.obtain(holder.q);
                } else if (v == holder.s && holder.u != null) {
                    m = Message.obtain(holder.u);
                } else if (v == holder.w && holder.y != null) {
                    m = Message.obtain(holder.y);
                }
                if (m != null) {
                    m.sendToTarget();
                }
                // Sent on every click in this case, after the optional message and whichever view
                // was clicked.
                holder.O.obtainMessage(1, holder.b).sendToTarget();
                break;
            }
            case 8: {
                i.b_2 runner = (i.b_2) mTarget;
                runner.a();
                break;
            }
            case 9: {
                Toolbar toolbar = (Toolbar) mTarget;
                k.i1_2 holder = toolbar.N;
                // With no holder or no view the click does nothing.
                j.o_2 view = holder == null ? null : holder.b;
                if (view != null) {
                    view.collapseActionView();
                }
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
            case 13: {
                y2.e_2 holder = (y2.e_2) mTarget;
                TextInputLayout layout = holder.a;
                Editable editable = layout.getEditText().getText();
                // A null Editable is left alone; the layout update below runs either way.
                if (editable != null) {
                    editable.clear();
                }
                layout.k(layout.k0, layout.m0);
                break;
            }
            case 14: {
                y2.l_2 helper = (y2.l_2) mTarget;
                y2.l_2.d(helper, (AutoCompleteTextView) helper.a.getEditText());
                break;
            }
            // Every id above 14, and any negative id, lands here, so each such id must come with a
            // y2.q_2 target.
            default: {
                y2.q_2 helper = (y2.q_2) mTarget;
                TextInputLayout layout = helper.a;
                EditText editText = layout.getEditText();
                if (editText != null) {
                    // Changing the transformation method moves the cursor, so the selection end is
                    // read first and put back after; -1 means no selection and is not restored.
                    final int selection = editText.getSelectionEnd();
                    // When y2.q_2.d(helper) is true the text is shown plain; otherwise it is
                    // masked as a password.
                    if (y2.q_2.d(helper)) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                    }
                    if (selection >= 0) {
                        editText.setSelection(selection);
                    }
                    layout.k(layout.k0, layout.m0);
                }
                break;
            }
        }
    }
}
