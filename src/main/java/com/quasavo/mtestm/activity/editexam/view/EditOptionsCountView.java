/*
 * Offers a spinner for choosing how many options a question has, from 2 to 20. When the item has
 * no options, the constructor first sets its count from MTOPrefs. reloadData selects the item's
 * current count. A user choice that differs from the construction-time count goes to the
 * interface: onChangeCorrectionsCount for question type 14, onChangeOptionsCount otherwise.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPrefs;

public class EditOptionsCountView<T extends IEditQuestionView> extends BaseEditQuestionView<T> {
    final static String TAG = "EditOptionsCountView";
    /**
     * Captured in the constructor, after any seeding, and not updated when the user picks a new
     * count.
     */
    int mOptionsCount;
    public Spinner mSpinnerCount;

    public EditOptionsCountView(Context context, int questionNumber, T qInterface) {
        super(context, questionNumber, qInterface);

        ViewGroup contentView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_edit_options_count, this);

        mSpinnerCount = contentView.findViewById(R.id.spinner_options_count);

        //prepare Options Count Spinner
        final Integer[] numbers = new Integer[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
        // Position equals count minus 2: a count of 4 sits at position 2.
        final ArrayAdapter<Integer> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, numbers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mOptionsCount = mItem.choiceOptionsCount();

        // A count of 0 means no options yet, so the preference's count is applied before the
        // spinner shows a value.
        if (mOptionsCount == 0) {
            this.mItem.setOptionCount(MTOPrefs.getQuestionOptionsCount());
            mOptionsCount = mItem.choiceOptionsCount();
        }
        mSpinnerCount.setAdapter(adapter);
        this.reloadData();
        Log.d(TAG, "created");
        mSpinnerCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast unboxes to int, so the values are compared rather than object
                // references. A matching count, such as the one reloadData selects, triggers
                // nothing.
                if (mOptionsCount != (Integer) mSpinnerCount.getItemAtPosition(position)) {
                    Log.d(TAG, "onChangeOptionsCount " + mOptionsCount + "," + mSpinnerCount.getItemAtPosition(position));
                    // question type 14: correction question
                    if (mItem.questionType() == 14) {
                        mQInterface.onChangeCorrectionsCount((Integer) mSpinnerCount.getItemAtPosition(position));
                    } else {
                        mQInterface.onChangeOptionsCount((Integer) mSpinnerCount.getItemAtPosition(position));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void reloadData() {
        this.setOptionsCount(mItem.choiceOptionsCount());
    }

    /**
     * Scans the spinner's items for optionsCount. A count outside 2 to 20 matches nothing, and the
     * selection stays as it was.
     */
    public void setOptionsCount(int optionsCount) {
        for (int i = 0; i < mSpinnerCount.getCount(); i++) {
            if (optionsCount == (Integer) mSpinnerCount.getItemAtPosition(i)) {
                Log.d(TAG, "setSelection " + i);
                this.mSpinnerCount.setSelection(i, false);
                break;
            }
        }
    }
}
