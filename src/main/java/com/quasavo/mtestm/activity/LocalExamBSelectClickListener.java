/*
 * Click handler for the multi-select screen of LocalExamBSelectActivity, where the action number
 * picks the button. Action 0 selects every item, 1 closes the screen, 2 asks to confirm deleting
 * the selection, and any other value starts choosing a target folder. Action 0, action 2 and the
 * default all read the selection from the activity's LocalExamBSelectViewModel, so they share one
 * selectedItems array.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.LocalExamBSelectViewModel;

import app.feedback.DialogActionListener;

public final class LocalExamBSelectClickListener implements View.OnClickListener {
    public final int action;
    public final LocalExamBSelectActivity activity;

    public LocalExamBSelectClickListener(LocalExamBSelectActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                LocalExamBSelectViewModel viewModel = (LocalExamBSelectViewModel)this.activity.getViewModel();
                // A null selectedItems array is skipped, but the adapter is still told to redraw.
                if (viewModel.selectedItems != null) {
                    for (int index = 0; index < viewModel.selectedItems.length; index++) {
                        viewModel.selectedItems[index] = true;
                    }
                }
                this.activity.adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                this.activity.finish();
                break;
            }
            case 2: {
                LocalExamBSelectActivity examBSelectActivity = this.activity;
                LocalExamBSelectViewModel viewModel = (LocalExamBSelectViewModel)examBSelectActivity.getViewModel();
                // Delete and move both stop when nothing is selected and only show
                // select_empty_message.
                if (viewModel.countSelected() == 0) {
                    examBSelectActivity.alertMessage(examBSelectActivity.getString(R.string.select_empty_message));
                } else {
                    String strOK =  examBSelectActivity.getString(R.string.btn_ok);
                    String strCancel =  examBSelectActivity.getString(R.string.textCancel);
                    // The deletion runs from DialogActionListener code 23, only after OK is pressed.
                    examBSelectActivity.alertMessage(examBSelectActivity.getString(R.string.text_confirm_delete), strOK, strCancel,
                            new DialogActionListener(23, this));
                }
                break;
            }
            default: {
                LocalExamBSelectActivity examBSelectActivity = this.activity;
                LocalExamBSelectViewModel viewModel = (LocalExamBSelectViewModel)examBSelectActivity.getViewModel();
                if (viewModel.countSelected() == 0) {
                    examBSelectActivity.alertMessage(examBSelectActivity.getString(R.string.select_empty_message));
                } else {
                    Intent intent = new Intent();
                    // The folder screen is started through the activity's resultLauncher rather
                    // than startActivity, so its answer comes back to that launcher's callback.
                    // The launcher must already be registered when the button is clicked.
                    intent.setClass(examBSelectActivity, ChooseFolderActivity.class);
                    intent.putExtra("ARG_CHOOSE_FOLDER_ONLY", true);
                    examBSelectActivity.resultLauncher.launch(intent);
                }
            }
        }
    }
}
