/*
 * Offers a spinner for choosing the item's material type. Labels come from R.array.material_type
 * and codes from R.array.material_type_code, and position i of one matches position i of the
 * other. When a selection yields a code different from the one captured at construction, the
 * change goes to the interface through onChangeMaterialType. The spinner is only enabled when
 * isFollowing is true.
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

public class EditMaterialTypeView<T extends IEditQuestionView> extends BaseEditQuestionView<T> {
    final static String TAG = "EditMaterialTypeView";

    private Spinner mSpinnerType;
    /**
     * Set once from mainDescMode in the constructor and never updated here, so selections are
     * compared against the construction-time type.
     */
    private int mMaterialType;

    public EditMaterialTypeView(Context context, int questionNumber, boolean isFollowing, T qInterface) {
        super(context, questionNumber, qInterface);

        ViewGroup contentView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_edit_material_type, this);

        mSpinnerType = contentView.findViewById(R.id.spinner_material_type);

        final ArrayAdapter<CharSequence> adapterType =
                ArrayAdapter.createFromResource(this.mContext, R.array.material_type, android.R.layout.simple_spinner_item);
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        this.mMaterialType = mItem.mainDescMode();
        reloadData();
        Log.d(TAG, "created");
        mSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                int[] types = mContext.getResources().getIntArray(R.array.material_type_code);
                // This guard keeps a selection of the current type, including one made by
                // reloadData, from being reported as a change.
                if (EditMaterialTypeView.this.mMaterialType != types[position]) {
                    mQInterface.onChangeMaterialType(types[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mSpinnerType.setAdapter(adapterType);
        // Runs again now that the adapter is set, so the spinner can select the position of the
        // item's current code.
        reloadData();
        mSpinnerType.setEnabled(isFollowing);
    }

    @Override
    public void reloadData() {
        this.setMaterialType(mItem.mainDescMode());
    }

    /**
     * Finds the first position whose code equals materialType. An unknown code leaves the
     * selection unchanged.
     */
    public void setMaterialType(int materialType) {
        int[] types = mContext.getResources().getIntArray(R.array.material_type_code);
        for (int i = 0; i < types.length; i++) {
            if (materialType == types[i]) {
                this.mSpinnerType.setSelection(i, false);
                break;
            }
        }
    }
}
