package exam.view;

import android.view.View;

/**
 * Click listener for the True/False toggles.
 *
 */
public final class ToggleClickListener implements View.OnClickListener {

    // #region Members
    public final TrueFalseView owner;
    public final int which;
    // #endregion

    // #region Constructor
    public ToggleClickListener(TrueFalseView parent, int selector) {
        this.which = selector;
        this.owner = parent;
    }
    // #endregion

    // #region Other Super Class Methods Overriding
    @Override
    public void onClick(View v) {
        switch (which) {
            // Selector 0 sets the answer to true, and any other selector sets it to false. The
            // highlight is updated after each change so that it matches the answer.
            case 0 -> {
                owner.answer = true;
                owner.updateHighlight();
            }
            default -> {
                owner.answer = false;
                owner.updateHighlight();
            }
        }
    }
    // #endregion
}
