/*
 * Touch listener that recolors a label inside the touched view while it is pressed, picking the
 * label and colors by the mode given at construction. Only modes 7 and 8 change anything. Modes 0
 * to 11 return false so the view's own handling, such as clicks, still runs, while any other mode
 * consumes the event.
 */
package app.answersheet.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.quasavo.mtestm.R;

public final class TouchColorListener implements View.OnTouchListener {
    public final int mode;
    public TouchColorListener(int mode) { this.mode = mode; }
    @Override public boolean onTouch(View v, MotionEvent e) {
        switch (mode) {
    case 0:
        break;

    case 1:
        break;

    case 2:
        break;

    case 3:
        break;

    case 4:
        break;

    case 5:
        break;

    case 6:
        break;

    case 7:
        // grey while pressed, white when released
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // The label is looked up inside the touched view, so the listener must sit on a view
            // that contains it.
            TextView textview = v.findViewById(R.id.buttonLabel);
            textview.setTextColor(Color.parseColor("#817F7F"));
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            TextView textview = v.findViewById(R.id.buttonLabel);
            textview.setTextColor(Color.WHITE);
        }
        break;

    case 8:
        // Same as mode 7 but for the confirm_button label, which returns to #576CB5 on release.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            TextView textview = v.findViewById(R.id.confirm_button);
            textview.setTextColor(Color.parseColor("#817F7F"));
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            TextView textview = v.findViewById(R.id.confirm_button);
            textview.setTextColor(Color.parseColor("#576CB5"));
        }
        break;

    case 9:
        break;

    case 10:
        break;

    case 11:
        break;

            // Returning true marks the event as consumed, so the view's own touch handling does
            // not run.
            default: return true;
        }
        return false;
    }
}
