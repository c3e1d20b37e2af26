/*
 * Serves as one TextWatcher class for several screens: the kind fixed at construction picks the
 * behaviour and the type the target object is cast to, so a kind paired with another target type
 * throws ClassCastException at the cast. After each change, kind 0 flags a ScoreInputView as
 * changed, kind 1 refreshes an OrderingView's character count against 600, and kinds 2, 3 and 5
 * mirror a note into that activity's preview view. During each change, kinds 2, 3, 5, 6 and 7
 * refresh a /1500 counter through LayoutUtil, kind 4 clears ImportDataActivity's status message,
 * and kind 9 updates an InputDialog's clear button and icon tint. beforeTextChanged does nothing
 * for every kind.
 */
package app.answersheet.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;


import com.quasavo.mtestm.activity.EditQuestionNoteActivity;
import com.quasavo.mtestm.activity.ImportDataActivity;
import com.quasavo.mtestm.activity.PQEditQuestionNoteActivity;
import com.quasavo.mtestm.activity.WriteExamReviewActivity;
import com.quasavo.mtestm.activity.WriteExamReviewReplyActivity;
import com.quasavo.mtestm.activity.udb.UDBEditQuestionNoteActivity;

import app.dialog.InputDialog;
import app.dialog.InputDialogBuilder;
import app.dispatch.LayoutUtil;

public final class TextChangeWatcher implements TextWatcher {
    /**
     * Selects the branch in afterTextChanged and onTextChanged; values outside 0 to 7 and 9 do
     * nothing in either.
     */
    public final int kind;
    /**
     * Held as Object and cast on each callback to the type its kind expects.
     */
    public final Object target;

    public TextChangeWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                ((ScoreInputView) this.target).changed = true;
                return;
            case 1: {
                // Counts the characters of the whole text, e.g. 42 characters show 42/600; nothing
                // is shown while countView is null.
                int length = editable.toString().length();
                TextView textView = ((OrderingView) this.target).countView;
                if (textView != null) {
                    textView.setText(String.format("%d/%d", new Object[]{Integer.valueOf(length), 600}));
                }
                return;
            }
            case 2: {
                // Kinds 2, 3 and 5 mirror the note into a preview view. It is shown with the text
                // when the text is non-empty and TextRules.hasHtml returns false; otherwise it is cleared and
                // set to gone. Nothing happens while the preview view is null.
                String text = editable == null ? "" : editable.toString();
                UDBEditQuestionNoteActivity activity = (UDBEditQuestionNoteActivity) this.target;
                if (activity.noteTextView != null) {
                    if (text == null) {
                        text = "";
                    }
                    if (text.length() != 0 && !android.support.v4.media.session.TextRules.hasHtml(text)) {
                        activity.noteTextView.setVisibility(View.VISIBLE);
                        activity.noteTextView.setText(text);
                        activity.noteTextView.applyNoteHighlights();
                    } else {
                        activity.noteTextView.setText("");
                        activity.noteTextView.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 3: {
                String text = editable == null ? "" : editable.toString();
                EditQuestionNoteActivity activity = (EditQuestionNoteActivity) this.target;
                if (activity.noteView != null) {
                    if (text == null) {
                        text = "";
                    }
                    if (text.length() != 0 && !android.support.v4.media.session.TextRules.hasHtml(text)) {
                        activity.noteView.setVisibility(View.VISIBLE);
                        activity.noteView.setText(text);
                        activity.noteView.applyNoteHighlights();
                    } else {
                        activity.noteView.setText("");
                        activity.noteView.setVisibility(View.GONE);
                    }
                }
                return;
            }
            // Kind 4 acts only in onTextChanged.
            case 4:
                return;
            case 5: {
                String text = editable == null ? "" : editable.toString();
                PQEditQuestionNoteActivity activity = (PQEditQuestionNoteActivity) this.target;
                if (activity.lastDescView == null) {
                    return;
                }
                if (text == null) {
                    text = "";
                }
                if (text.length() != 0 && !android.support.v4.media.session.TextRules.hasHtml(text)) {
                    activity.lastDescView.setVisibility(View.VISIBLE);
                    activity.lastDescView.setText(text);
                    activity.lastDescView.applyNoteHighlights();
                    return;
                }
                activity.lastDescView.setText("");
                activity.lastDescView.setVisibility(View.GONE);
                return;
            }
            // Kinds 6 to 9 have no after-change work; break leaves the switch and the method ends.
            case 6:
            case 7:
            case 8:
            case 9:
                break;
            case 10:
                // Left out (see README): TextInputLayout's suffix-text watcher, which set the
                // default suffix through the library's private end-layout class; no code builds
                // kind 10.
                return;
            default:
                // Left out (see README): TextInputLayout's own edit-text watcher, which updated
                // its private label and counter state; no code builds these kinds.
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            // Kinds 0 and 1 act only in afterTextChanged.
            case 0:
            case 1:
                return;
            case 2:
                // Passes the new text length with the /1500 suffix to LayoutUtil.setCounterText
                // for the activity's title view; kinds 3, 5, 6 and 7 do the same for their own
                // views.
                LayoutUtil.setCounterText(charSequence.length(), "/1500", ((UDBEditQuestionNoteActivity) this.target).titleView);
                return;
            case 3:
                LayoutUtil.setCounterText(charSequence.length(), "/1500", ((EditQuestionNoteActivity) this.target).noteTitleView);
                return;
            case 4: {
                ImportDataActivity activity = (ImportDataActivity) this.target;
                // Any edit clears and hides the previous import status message.
                activity.statusView.setText("");
                activity.statusView.setVisibility(View.GONE);
                return;
            }
            case 5:
                LayoutUtil.setCounterText(charSequence.length(), "/1500", ((PQEditQuestionNoteActivity) this.target).countView);
                return;
            case 6:
                LayoutUtil.setCounterText(charSequence.length(), "/1500", ((WriteExamReviewActivity) this.target).countView);
                return;
            case 7:
                LayoutUtil.setCounterText(charSequence.length(), "/1500", ((WriteExamReviewReplyActivity) this.target).countView);
                return;
            case 8:
                // Left out (see README): SearchView's own query watcher, which updated the
                // widget's private query and button state; no code builds kind 8.
                return;
            case 9: {
                boolean empty;
                int length = charSequence.toString().length();
                InputDialog dialog = (InputDialog) this.target;
                // The clear button is enabled only while the text is non-empty.
                if (length == 0) {
                    empty = true;
                } else {
                    empty = false;
                }
                dialog.clearButton.setEnabled(!empty);
                InputDialogBuilder builder = dialog.builder;
                // When a hint view exists, any change hides it. FileHelpers.setTint receives builder.colorRes
                // while there is text and 0 otherwise.
                if (dialog.hintView != null) {
                    boolean disabled;
                    dialog.hintView.setVisibility(View.GONE);
                    // With text ab, length is 2, so disabled is false: the icon gets
                    // builder.colorRes and the clear button stays enabled; deleting all text gives
                    // tint 0 and a disabled button.
                    if (empty && length == 0 || length < -1) {
                        disabled = true;
                    } else {
                        disabled = false;
                    }
                    com.bumptech.glide.FileHelpers.setTint(dialog.iconView, !disabled ? builder.colorRes : 0);
                    dialog.clearButton.setEnabled(!disabled);
                }
                return;
            }
            default:
                return;
        }
    }
}
