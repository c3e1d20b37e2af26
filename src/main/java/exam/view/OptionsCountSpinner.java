/*
 * Shows a spinner for choosing how many options a choice question has, from 2 to 20, and keeps it
 * in step with the editor's count. When the editor has no count yet, the saved preference is
 * written to the editor first, so the spinner and the editor start from the same value.
 */
package exam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPrefs;

import editexam.ui.BaseImageActivity;

public final class OptionsCountSpinner extends AnswerItemView
{
	public final Spinner countSpinner;
	/**
	 * Count read at construction, after any preference fallback; refresh does not update it.
	 */
	public int optionCount;
	
	public OptionsCountSpinner(BaseImageActivity activity, int type, AnswerHost host)
	{
		super(activity, type, host);
		
		var v = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.spinner_option_count, this);
		countSpinner = v.findViewById(R.id.optionCountSpinner);
		
		// Spinner position is count minus 2; for example, 4 options is position 2.
		var optionsCount = new Integer[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
		var spinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, optionsCount);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		optionCount = editor.choiceOptionsCount();
		if (optionCount == 0)
		{
			// No count set yet: fall back to the saved preference
			editor.setOptionCount(MTOPrefs.getQuestionOptionsCount());
			optionCount = editor.choiceOptionsCount();
		}
		
		countSpinner.setAdapter(spinnerAdapter);
		// Selection is set before the listener is attached, so the starting count is not reported
		// as a change.
		refresh();
		countSpinner.setOnItemSelectedListener(new ItemSelectListener(2, this));
	}
	
	@Override
	public final void refresh()
	{
		setOptionsCount(editor.choiceOptionsCount());
	}
	
	/**
	 * Scans the items for an equal value; a count outside 2–20 matches nothing and leaves the
	 * selection unchanged.
	 */
	public void setOptionsCount(int count)
	{
		for (int i = 0; i < countSpinner.getCount(); ++i)
		{
			if (count != (Integer)countSpinner.getItemAtPosition(i)) {
				continue;
			}

			countSpinner.setSelection(i, false);
			break;
		}
	}
}
