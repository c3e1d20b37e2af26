/*
 * Shows a spinner of counts from 2 to 20 for an item's matching options and reports a new count to
 * the host through onChangeResponsesCount. If the item has no matching options yet, the
 * constructor first sets its count from the MTOPrefs default. reloadData selects the item's
 * current count, and the listener ignores the count read at construction.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPrefs;

public class EditResponsesCountView<T extends IEditQuestionView> extends BaseEditQuestionView<T> {
	
	public Spinner mSpinnerCount;
	
	static final String TAG = "EditResponsesCountView";
	
	int mResponsesCount;
	
	public EditResponsesCountView(Context context, int n, T qInterface) {
		super(context, n, qInterface);
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.listitem_edit_responses_count, this);
		mSpinnerCount = v.findViewById(R.id.spinner_count);
		
		Integer[] numbers = new Integer[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
		ArrayAdapter adapter = new ArrayAdapter<Integer>(context, android.R.layout.simple_spinner_item, numbers);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mResponsesCount = mItem.matchingOptionsCount();
		// A count of zero is treated as unset, so the item gets the preference default before the
		// spinner is filled.
		if (mResponsesCount == 0) {
			mItem.setMatchingCount(MTOPrefs.getQuestionOptionsCount());
			mResponsesCount = mItem.matchingOptionsCount();
		}
		
		mSpinnerCount.setAdapter(adapter);
		reloadData();
		
		mSpinnerCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				if (mResponsesCount != (Integer) mSpinnerCount.getItemAtPosition(position)) {
					mQInterface.onChangeResponsesCount((Integer) mSpinnerCount.getItemAtPosition(position));
				}
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	@Override
	public void reloadData() {
		int count = mItem.matchingOptionsCount();
		setResponsesCount(count);
	}
	
	public void setResponsesCount(int count) {
		// A count outside 2 to 20 matches no entry and leaves the selection unchanged.
		for (int j = 0; j < mSpinnerCount.getCount(); j++) {
			if (count == (Integer) mSpinnerCount.getItemAtPosition(j)) {
				mSpinnerCount.setSelection(j, false);
				break;
			}
		}
	}

}
