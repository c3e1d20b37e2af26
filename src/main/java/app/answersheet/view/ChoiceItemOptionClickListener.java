/*
 * Routes option clicks to ChoiceItemView.toggleOption. Mode 0 means the clicked view is a whole
 * option row, so its child button with id 2 is looked up first. Any other mode treats the clicked
 * view itself as the button.
 */
package app.answersheet.view;

import android.view.View;
import android.widget.Button;

public final class ChoiceItemOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final ChoiceItemView owner;

    public ChoiceItemOptionClickListener(ChoiceItemView owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // the row was clicked: find its option button
                Button optionButton = v.findViewById(2);
                // A row without a child of id 2 is ignored.
                if (optionButton != null)
                    owner.toggleOption(optionButton);
                break;
            default:
                Button optionButtonDirect = (Button) v;
                owner.toggleOption(optionButtonDirect);
                break;
        }
    }
}
