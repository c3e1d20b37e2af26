package edit;

import android.view.View;
import android.widget.AdapterView;

import adapter.MultiModeAdapter;

/**
 * Spinner of one row of a matching question's adapter (MultiModeAdapter kind 3): the chosen label
 * becomes the row's choice in the adapter's options, and the rows are rebuilt so that every
 * spinner offers only the labels still free.
 */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final MultiModeAdapter adapter;
    public final int position;

    public SpinnerSelectListener(MultiModeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
        String[] choices = (String[]) adapter.options;
        String label = (String) parent.getItemAtPosition(index);
        // Index 0 is the row's current choice, so selecting it (as setSelection(0) does) changes nothing.
        if (label != null && !label.equals(choices[position])) {
            choices[position] = label;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
