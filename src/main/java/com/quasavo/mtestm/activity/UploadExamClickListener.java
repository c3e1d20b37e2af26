/*
 * Handles taps on UploadExamActivity by mode. Mode 0 opens ChooseExamCategoryActivity through the
 * activity's result launcher, 1 shows the title cursor, and 2 closes the screen. Any other mode
 * shows an alert whose dialog clicks go to DialogClickListener mode 7.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.UploadExamViewModel;

public final class UploadExamClickListener implements View.OnClickListener {
    public final int mode;
    public final UploadExamActivity activity;

    public UploadExamClickListener(UploadExamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                Intent intent = new Intent();
                UploadExamActivity activity2 = activity;
                intent.setClass(activity2, ChooseExamCategoryActivity.class);
                String COUNTRY_CODE = "";
                // The chooser receives the country code extra and the view model's categoryId. Its
                // result comes back through the launcher registered in UploadExamActivity, not
                // through this listener.
                intent.putExtra("ARG_COUNTRY_CODE", COUNTRY_CODE);
                UploadExamViewModel viewModel = (UploadExamViewModel) activity2.getViewModel();
                intent.putExtra("ARG_CATEGORY_ID", viewModel.categoryId);
                activity2.resultLauncher.launch(intent);
                break;
            }
            case 1:
                activity.titleEdit.setCursorVisible(true);
                break;
            case 2:
                activity.finish();
                break;
            default:
                UploadExamActivity uploadActivity = activity;

                // The alert is built from three string resources: the alert title, the cannot-edit
                // error text and the OK label.
                String message = uploadActivity.getString(R.string.alert_title);
                String errorMsg = uploadActivity.getString(R.string.error_cannot_edit_data);
                String buttonTitle = uploadActivity.getString(R.string.button_msg_ok);
                DialogClickListener dialogListener = new DialogClickListener(7, this);
                uploadActivity.alertMessage(message, errorMsg, buttonTitle, dialogListener);
                break;
        }
    }
}
