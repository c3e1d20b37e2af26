/*
 * Copies an AlertDialogBuilder's title, custom view and button texts into the AlertParams of a
 * DialogBuilderHolder, builds the AppDialog once in the constructor, and registers itself as the
 * positive button's listener, so a positive click reaches the builder's callback with this window.
 */
package app.dialog;

import android.content.DialogInterface;

import app.dialog.wrapper.DialogBuilderHolder;

import dialog.AlertParams;
import dialog.AppDialog;

/**
 * A dialog built from an {@link AlertDialogBuilder} with the app's own dialog; the positive
 * button hands this window to the builder's positive callback.
 */
public final class AlertDialogWindow implements DialogInterface.OnClickListener {
    public final AlertDialogBuilder builder;
    public final AppDialog dialog;

    /**
     * The builder is read only here, so its title, texts and customView (for instance from
     * prepare) must be set before construction; later changes to it are not shown.
     */
    public AlertDialogWindow(AlertDialogBuilder builder) {
        this.builder = builder;
        DialogBuilderHolder holder = new DialogBuilderHolder(builder.context);
        AlertParams params = (AlertParams) holder.content;
        params.title = builder.title;
        params.view = builder.customView;
        params.positiveButtonText = builder.positiveText;
        params.positiveButtonListener = this;
        params.negativeButtonText = builder.negativeText;
        dialog = holder.createDialog();
    }

    public final void show() {
        dialog.show();
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        // Only the positive button is handled, since no listener is set for the negative one; with
        // a null callback a positive click does nothing more.
        if (which == DialogInterface.BUTTON_POSITIVE && builder.positiveCallback != null) {
            builder.positiveCallback.onPasswordConfirmed(this);
        }
    }
}
