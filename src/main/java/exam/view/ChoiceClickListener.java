/*
 * Forwards a click to the owner's listener: action 0 goes to onFirstButtonClick, 1 to
 * onSecondButtonClick and any other value to onOtherClick. The listener is read at click time, so
 * replacing it later takes effect.
 */
package exam.view;

import android.view.View;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int action;
    public final TwoButtonView owner;

    public ChoiceClickListener(TwoButtonView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
        case 0:
            owner.listener.onFirstButtonClick();
            return;
        case 1:
            owner.listener.onSecondButtonClick();
            return;
        default:
            owner.listener.onOtherClick();
        }
    }
}
