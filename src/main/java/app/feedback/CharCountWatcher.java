/*
 * Keeps a character counter label in step with a text field as the user types. On each change it
 * passes the current text length and a fixed limit suffix to LayoutUtil.setCountText for one of
 * the activity's labels, chosen by kind.
 */
package app.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import app.dispatch.LayoutUtil;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;

public final class CharCountWatcher implements TextWatcher {
    /**
     * Selects the label and limit: 0 is the subject label with /80, 1 the description label with
     * /500, and any other value the contact label with /80.
     */
    public final int kind;
    public final AddFeedbackSessionActivity activity;

    public CharCountWatcher(AddFeedbackSessionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private final void changeNoop(int any0, int any1, int any2, CharSequence any3) {}
    private final void changeNoop2(int any0, int any1, int any2, CharSequence any3) {}
    private final void changeNoop3(int any0, int any1, int any2, CharSequence any3) {}

    private final void editNoop(Editable any) {}
    private final void beforeEditNoop(Editable any) {}
    private final void afterEditNoop(Editable any) {}

    @Override
    public final void afterTextChanged(Editable it) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence it, int start, int before, int count) {
    // Only the length of the whole current text is used and start, before and count are ignored,
    // so pasting or deleting a range gives the same result as typing.
    switch (kind) {
    case 0:
        LayoutUtil.setCountText(it.length(), "/80", activity.subjectLabel);
        return;
    case 1:
        LayoutUtil.setCountText(it.length(), "/500", activity.descriptionLabel);
        return;
    default:
        LayoutUtil.setCountText(it.length(), "/80", activity.contactLabel);
    }
    }
}
