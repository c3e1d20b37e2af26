/*
 * Forwards taps on a true/false option to TrueFalseView.onOptionClicked. Mode 0 is set on the
 * option row and looks up the row's child button by id 2. Any other mode is set on the button
 * itself and passes the tapped view directly.
 */
package app.answersheet.view;

import android.view.View;
import android.widget.Button;

public final class TrueFalseOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final TrueFalseView owner;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                Button button = v.findViewById(2);
                if (button != null)
                    owner.onOptionClicked(button);
                break;
            default:
                this.owner.onOptionClicked(v);
        }
    }

    public TrueFalseOptionClickListener(TrueFalseView owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
