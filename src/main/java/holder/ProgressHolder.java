package holder;

import com.quasavo.mtestm.view.ButtonProgressView;

/**
 * The progress button of an exam row.
 */
public final class ProgressHolder {
    public ButtonProgressView button;
}
