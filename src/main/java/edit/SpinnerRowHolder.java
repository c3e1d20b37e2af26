package edit;

import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Views of one numbered row with a spinner.
 */
public final class SpinnerRowHolder {
    public Button button;
    public TextView label;
    public Spinner spinner;
}
