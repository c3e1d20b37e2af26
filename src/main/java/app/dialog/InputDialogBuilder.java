package app.dialog;

/**
 * Settings of an {@link InputDialog}: the tint of its input icon while there is text.
 */
public final class InputDialogBuilder {
    public int colorRes;
}
