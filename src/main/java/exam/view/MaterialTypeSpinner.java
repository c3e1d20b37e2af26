/*
 * Shows a spinner of material types and keeps its selection in step with the editor's main
 * description mode. Labels come from one resource array and the matching integer mode values from
 * a second. A position in one array therefore must match the same position in the other.
 */
package exam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quasavo.mtestm.R;

import editexam.ui.BaseImageActivity;

public final class MaterialTypeSpinner extends AnswerItemView
{
	public final Spinner materialSpinner;
	/**
	 * Mode read once at construction; refresh updates the spinner but not this field.
	 */
	public final int mainDescMode;

	public MaterialTypeSpinner(BaseImageActivity activity, int type, boolean enable, AnswerHost host)
	{
		super(activity, type, host);
		
		var v = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.spinner_as_list_item, this);
		materialSpinner = v.findViewById(R.id.materialSpinner);
		
		var spinnerAdapter = ArrayAdapter.createFromResource(this.activity, R.array.array_as_list_item_material_type,
				android.R.layout.simple_spinner_item);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mainDescMode = editor.mainDescMode();
		
		materialSpinner.setAdapter(spinnerAdapter);
		// The selection is set before the listener is attached, so the starting value is not taken
		// as a user choice.
		refresh();
		materialSpinner.setOnItemSelectedListener(new ItemSelectListener(1, this));
		materialSpinner.setEnabled(enable);
	}

	@Override
	public final void refresh()
	{
		setMaterialType(editor.mainDescMode());
	}
	
	/**
	 * Selects the position whose value equals mode; for example, if the value array is {0, 2, 3}
	 * and mode is 2, position 1 is chosen. A mode not in the array leaves the selection unchanged.
	 */
	public void setMaterialType(int mode)
	{
		var materialTypes = activity.getResources().getIntArray(R.array.array_as_list_item_material_type_value);
		for (int i = 0; i < materialTypes.length; i++)
		{
			if (mode != materialTypes[i]) {
				continue;
			}
			materialSpinner.setSelection(i, false);
			break;
		}
	}
}
