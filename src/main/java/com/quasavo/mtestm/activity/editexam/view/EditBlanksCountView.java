/*
 * Shows a spinner of blank counts from 1 to 20 for a fill-in-blank item. During construction, an
 * item with zero blanks is first given the default count from preferences, then the spinner is
 * moved to the item's count. Picking a different value only reports it through
 * onChangeBlanksCount; this view does not change the item itself.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPrefs;

public class EditBlanksCountView<T extends IEditQuestionView> extends BaseEditQuestionView<T>
{
    static final String TAG = "EditBlanksCountView";
    public Spinner mSpinnerCount;
    int mBlanksCount;

    public EditBlanksCountView(Context context, final int positionNo, T qInterface)
    {
        super(context, positionNo, qInterface);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout to this view, so the spinner is
        // looked up inside it.
        View countView = inflater.inflate(R.layout.listitem_blanks_count, this);
        mSpinnerCount = countView.findViewById(R.id.spinner_count);


        Integer[] items = new Integer[] { 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20 };

        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mBlanksCount = mItem.fillInBlankCount();
        if (mBlanksCount == 0) {
            // Gives a new item its preference default before the spinner is selected, so the
            // spinner never searches for 0, which is not in the list.
            mItem.setFillInBlankCount(MTOPrefs.getQuestionBlanksCount());
            mBlanksCount = mItem.fillInBlankCount();
        }
        mSpinnerCount.setAdapter(adapter);
        // The selection is set before the listener is attached.
        reloadData();

        Log.d(TAG, "EditBlanksCountView created");


        mSpinnerCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // mBlanksCount is set only in the constructor, so choosing the value the view
                // started with reports nothing.
                if (mBlanksCount != (int) mSpinnerCount.getItemAtPosition(position))
                {
                    Log.d(TAG, "onChangeBlanksCount " + mBlanksCount + "," + mSpinnerCount.getItemAtPosition(position));
                    mQInterface.onChangeBlanksCount((int) mSpinnerCount.getItemAtPosition(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void reloadData()
    {
        setBlanksCount(mItem.fillInBlankCount());
    }

    /**
     * Linear search over the 20 entries; a count outside 1 to 20 leaves the current selection
     * unchanged.
     */
    public void setBlanksCount(int blanksCount)
    {
        for (int i=0; i<mSpinnerCount.getCount(); i++)
        {
            if (blanksCount == (int) mSpinnerCount.getItemAtPosition(i)) {
                Log.d(TAG, "setSelection " + i);
                mSpinnerCount.setSelection(i, false);
                break;
            }
        }
    }

}
