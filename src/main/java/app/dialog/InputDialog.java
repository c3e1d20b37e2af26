package app.dialog;

import android.view.View;
import android.widget.ImageView;

/**
 * A dialog with one text input: its clear button, hint and icon views, and the builder it was
 * made from.
 */
public final class InputDialog {
    public final InputDialogBuilder builder;
    public View clearButton;
    public View hintView;
    public ImageView iconView;

    public InputDialog(InputDialogBuilder builder) {
        this.builder = builder;
    }
}
