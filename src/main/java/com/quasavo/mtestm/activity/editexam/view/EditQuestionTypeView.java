/*
 * Shows a spinner for choosing an item's question type and reports a new choice to the host. The
 * spinner labels come from R.array.question_type and the codes from R.array.question_type_code,
 * matched by position. reloadData selects the item's current type. The listener calls
 * onChangeQuestionType only when the chosen code differs from the type read at construction.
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

public class EditQuestionTypeView<T extends IEditQuestionView> extends BaseEditQuestionView<T> {
	
	private Spinner mSpinnerType;
	
	static final String TAG = "EditQuestionTypeView";
	
	private int mQuestionType;
	
	public EditQuestionTypeView(Context context, int n, T qInterface) {
		super(context, n, qInterface);
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.listitem_edit_question_type, this);
		mSpinnerType = v.findViewById(R.id.spinner_question_type);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext, R.array.question_type, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mQuestionType = mItem.questionType();
		
		mSpinnerType.setAdapter(adapter);
		// The selection is set before the listener is attached, and the listener also skips the
		// current type, so setting up the view does not report a type change.
		reloadData();
		
		Log.d(TAG, "position=" + n + ", questionType=" + mQuestionType);
		
		mSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				int codes[] = mContext.getResources().getIntArray(R.array.question_type_code);
				if (mQuestionType != codes[position]) {
					
					Log.d(TAG, "onChangeQuestionType " + mQuestionType + "," + codes[position]);
					mQInterface.onChangeQuestionType(codes[position]);
				}
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	@Override
	public void reloadData() {
		int nQuestionType = mItem.questionType();
		setQuestionType(nQuestionType);
	}
	
	public void setQuestionType(int questionType) {
		// A type missing from the code array leaves the spinner's selection as it was; passing
		// false selects without animation.
		int codes[] = mContext.getResources().getIntArray(R.array.question_type_code);
		for (int j = 0; j < codes.length; j++) {
			if (questionType == codes[j]) {
				
				Log.d(TAG, "setSelection " + j);
				mSpinnerType.setSelection(j, false);
				break;
			}
		}
	}

}
