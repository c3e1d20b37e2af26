/*
 * Raises the owner view's dirty flag after any edit to a watched field, so the owner can tell its
 * inputs have changed. Only afterTextChanged acts; the before and on-change callbacks change
 * nothing.
 */
package app.answersheet.view;

import android.text.Editable;
import android.text.TextWatcher;

public final class DirtyTextWatcher implements TextWatcher {
    public final int branch;
    public final HomeworkMarkView owner;

    public DirtyTextWatcher(HomeworkMarkView owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    private final void handleAfterChange(int position, int count, int lengthBefore, CharSequence s) {
    }

    private final void handleBeforeChange(int start, int count, int after, CharSequence s) {
    }

    private final void handleChangeEvent(int start, int before, int count, CharSequence s) {
    }

    private final void handleTextChange(int start, int before, int count, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // HomeworkMarkView passes 0 for its comment box and 1 for each score box, and both cases
        // set the same flag, so the branch value does not change the result.
        switch (this.branch) {
            case 0:
                this.owner.dirty = true;
                break;
            default:
                this.owner.dirty = true;
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = this.branch;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int i = this.branch;
    }
}
