/*
 * Shows a spinner for choosing how many responses a matching question has, from 2 to 20. On
 * construction it reads the count from the inherited item and, if the item has none, seeds it from
 * the saved default preference. It then selects the matching spinner entry, and only after that
 * attaches the selection listener. refresh brings the spinner back in line with the item's current
 * count.
 */
package exam.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPrefs;

import editexam.ui.BaseImageActivity;

/**
 * User defined widget for visually displaying the responses number of a
 * matching question.
 *
 */

@SuppressLint("ViewConstructor")
public final class MatchingCountView extends AnswerItemView {

    // #region Members
    public final Spinner countSpinner;

    public int matchingCount;
    // #endregion

    // #region Constructor
    public MatchingCountView(BaseImageActivity context, int itemIndex,
            AnswerHost aHost) {
        super(context, itemIndex, aHost);

        // Inflating with this as root attaches the layout to this view, so findViewById on the
        // returned view searches this panel.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressWarnings("RedundantSuppression")
        @SuppressLint({ "InflateParams", "LocalSuppress" })
        View view = inflater.inflate(
            R.layout.ec_responses_count_dlg, this);
        countSpinner = view.findViewById(R.id.responses_count_spinner);

        // Spinner position equals count minus 2; for example, a count of 5 sits at position 3.
        Integer[] counts = new Integer[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
                13, 14, 15, 16, 17, 18, 19, 20, };

        ArrayAdapter<Integer> arrayAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, counts);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // A count of 0 means unset. The default is stored into the item and then read back, so
        // matchingCount reflects the value the item actually accepted.
        matchingCount = item.matchingOptionsCount();
        if (matchingCount == 0) {
            int defaultCount = MTOPrefs.getQuestionOptionsCount();
            item.setMatchingCount(defaultCount);
            matchingCount = item.matchingOptionsCount();
        }

        countSpinner.setAdapter(arrayAdapter);

        // The initial selection is applied before any selection listener is attached.
        refresh();

        countSpinner.setOnItemSelectedListener(new ItemSelectListener(4, this));
    }
    // #endregion

    // #region Other Super Class Methods Overriding
    @Override
    public final void refresh() {
        setResponsesCount(item.matchingOptionsCount());
    }
    // #endregion

    // #region Custom Methods
    public void setResponsesCount(int count) {
        // Linear search by value. A count outside 2–20 matches no entry and leaves the current
        // selection as it is. Passing false to setSelection selects without animation.
        for (int i = 0; i < this.countSpinner.getCount(); ++i) {
            int value = (int) this.countSpinner.getItemAtPosition(i);
            if (count == value) {
                this.countSpinner.setSelection(i, false);
                break;
            }
        }
    }
    // #endregion
}
