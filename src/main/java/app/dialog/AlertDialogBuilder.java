package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quasavo.mtestm.activity.ExamPageHolder;

/**
 * What an {@link AlertDialogWindow} shows: title, a custom view, the two button texts and the
 * handler of the positive button.
 */
public final class AlertDialogBuilder {
    public final Context context;
    public CharSequence title;
    public View customView;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public ExamPageHolder positiveCallback;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Inflates the dialog content layout, the one holding the password field, as the custom view.
     */
    public final void prepare() {
        customView = LayoutInflater.from(context).inflate(2131493388, null);
    }
}
