/*
 * Reacts to spinner choices on the homework publish screen: mode 0 stores the count position and
 * shows or hides the count row, and any other mode stores a grade level based on the position.
 * Clearing a selection does nothing.
 */
package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.viewmodel.PublishHomeworkViewModel;

public final class PublishHomeworkSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final PublishHomeworkActivity activity;

    public PublishHomeworkSpinnerListener(PublishHomeworkActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> adapterView, View view, int n, long l) {
        switch (this.mode) {
            case 0:
                ((PublishHomeworkViewModel) this.activity.getViewModel()).countPosition = n;
                // The count row is shown only for positions above 0. Position 0 hides it.
                if (((PublishHomeworkViewModel) this.activity.getViewModel()).countPosition > 0) {
                    this.activity.countRowView.setVisibility(View.VISIBLE)
                            ;
                    return;
                }
                this.activity.countRowView.setVisibility(View.GONE);
                return;

            default:
                ((PublishHomeworkViewModel) this.activity.getViewModel()).gradeLevel = n + 5;
                return;
        }
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
        switch (this.mode) {
            case 0: {
            }
            case 1: {
            }
        }
    }
}
