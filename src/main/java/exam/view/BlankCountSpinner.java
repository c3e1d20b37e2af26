package exam.view;

import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import editexam.ui.BaseImageActivity;

/**
 * Spinner for the number of blanks of a fill-in-the-blank question (1 to 20). The selection is
 * matched by value; a new count goes to the page.
 */
public final class BlankCountSpinner extends AnswerItemView {
    public final Spinner countSpinner;
    public int blankCount;

    public BlankCountSpinner(BaseImageActivity activity, int position, AnswerHost host) {
        super(activity, position, host);
        countSpinner = new Spinner(activity);
        addView(countSpinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Integer[] counts = new Integer[20];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = i + 1;
        }
        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, counts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        blankCount = item.fillInBlankCount();
        // Set before the listener, so the first report only comes from the user.
        countSpinner.setAdapter(adapter);
        refresh();
        countSpinner.setOnItemSelectedListener(new ItemSelectListener(8, this));
    }

    @Override
    public void refresh() {
        int count = item.fillInBlankCount();
        for (int i = 0; i < countSpinner.getCount(); ++i) {
            if (count == (Integer) countSpinner.getItemAtPosition(i)) {
                countSpinner.setSelection(i, false);
                break;
            }
        }
    }
}
