package dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a dialog's list row: the builder's item listener gets the position; a plain list then
 * closes the dialog, a single-choice list stays open.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final int mode;
    public final DialogController alert;

    public ListItemClickListener(AlertParams params, int mode, DialogController alert) {
        this.params = params;
        this.mode = mode;
        this.alert = alert;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.onClickListener.onClick(alert.dialog, position);
        if (!params.isSingleChoice) {
            alert.dialog.dismiss();
        }
    }
}
