/*
 * Wraps AppCompatDialog and forwards every content setter to its DialogController. The content
 * view is built once, in onCreate, from whatever was set before. After creation, setTitle and
 * setMessage still update the shown text. setView and setButton only change the controller's
 * fields, so they no longer alter the built layout. getButton returns null until onCreate has
 * built the buttons.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The app's alert dialog: title, message, item list or custom view, and up to three buttons, laid
 * out by its {@link DialogController}. Built by app.dialog.wrapper.DialogBuilderHolder.
 */
public class AppDialog extends AppCompatDialog {
    public final DialogController alert;

    public AppDialog(Context context) {
        this(context, 0);
    }

    public AppDialog(Context context, int theme) {
        super(context, resolveDialogTheme(context, theme));
        // getContext() is the themed context made by the super constructor, so the controller's
        // views use the dialog theme.
        alert = new DialogController(getContext(), this);
    }

    /** A full resource id is kept; otherwise the theme's alertDialogTheme. */
    public static int resolveDialogTheme(Context context, int resid) {
        // The top byte of a resource id is its package id. Example: an id of the form 0x7fXXXXXX
        // gives 0x7f, so it is used as is. A value of 0 falls through to the theme lookup.
        if (((resid >>> 24) & 0xFF) >= 1) {
            return resid;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, outValue, true);
        // Yields the theme's alertDialogTheme resource, or 0 if the attribute resolved to no
        // resource.
        return outValue.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after every setter that shapes the layout, since buildContent reads the
        // controller's fields only here.
        setContentView(alert.buildContent());
    }

    @Override
    public void setTitle(CharSequence title) {
        // The super call also sets the window title; the controller call updates the drawn title
        // view.
        super.setTitle(title);
        alert.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        alert.setMessage(message);
    }

    public void setView(View view) {
        alert.setView(view);
    }

    /**
     * Same effect as setView and setDialogView.
     */
    public void setCustomView(View view) {
        alert.setView(view);
    }

    public void setDialogView(View view) {
        alert.setView(view);
    }

    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        alert.setButton(which, text, listener);
    }

    public Button getButton(int which) {
        return alert.getButton(which);
    }
}
