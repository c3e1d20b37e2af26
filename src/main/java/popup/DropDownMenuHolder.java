package popup;

import android.content.Context;

/**
 * A drop-down menu whose opener shows an open/closed state; stateListener is told when the menu
 * closes (PopupDismissListener kind 3).
 */
public class DropDownMenuHolder extends PopupMenuBuilder {
    public Object stateListener;

    public DropDownMenuHolder(Context context) {
        super(context);
    }
}
