package exam.view;

import android.view.View;

/**
 * Click listener for the two buttons of a TwoButtonView.
 *
 */
public final class NavClickListener implements View.OnClickListener {

    // #region Members
    public final TwoButtonView panel;
    public final int which;
    // #endregion

    // #region Constructor
    public NavClickListener(TwoButtonView parent, int selector) {
        which = selector;
        panel = parent;
    }
    // #endregion

    // #region Other Super Class Methods Overriding
    @Override
    public void onClick(View v) {
        // Selector 0 means the first button; any other selector calls the second.
        if ((which) == 0) {
            this.panel.host.onFirstButtonClick();
        } else {
            this.panel.host.onSecondButtonClick();
        }
    }
    // #endregion
}
