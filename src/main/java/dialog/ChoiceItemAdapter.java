package dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The rows of a dialog's item list: one text row per item, with the position as stable id.
 */
public class ChoiceItemAdapter extends ArrayAdapter<CharSequence> {
    public ChoiceItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
