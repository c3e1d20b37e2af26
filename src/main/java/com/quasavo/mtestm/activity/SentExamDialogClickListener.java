/*
 * Handles a dialog button for two screens. Mode 0 works on SentExamActivity; every other mode
 * works on ShareExamHistoryActivity. In both branches the view model's view, if attached, starts
 * its progress indicator. A BackgroundTask2 then runs with the stored item and selectedOption and
 * differs only in the view model and in the code 13 or 14 passed to it.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;

import com.quasavo.mtestm.viewmodel.SentExamViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamHistoryViewModel;

import answersheet.BackgroundTask2;
import app.view.SentExamBaseView;
import app.view.ShareExamHistoryBaseView;
import app.mvvm.AbstractViewModel;
import app.view.BaseView;

public final class SentExamDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseActivity activity;
    public final String item;
    public final int selectedOption;

    /**
     * In this argument order, i is the selected option and i2 is the mode.
     */
    public SentExamDialogClickListener(BaseActivity baseActivity, int i, String str, int i2) {
        this.mode = i2;
        this.activity = baseActivity;
        this.selectedOption = i;
        this.item = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AbstractViewModel viewModel;
        switch (this.mode) {
            case 0:
                // The activity must be the SentExamActivity for mode 0 and the
                // ShareExamHistoryActivity for other modes; otherwise these casts throw
                // ClassCastException.
                viewModel = (SentExamViewModel) ((SentExamActivity) this.activity).getViewModel();
                BaseView iView = viewModel.view;
                if (iView != null) {
                    ((SentExamBaseView) iView).startIndicatorWithMessage();
                }
                new BackgroundTask2(viewModel, this.item, this.selectedOption, 13).executeTask(new Void[0]);
                return;
            default:
                viewModel = (ShareExamHistoryViewModel) ((ShareExamHistoryActivity) this.activity).getViewModel();
                BaseView iView2 = viewModel.view;
                if (iView2 != null) {
                    ((ShareExamHistoryBaseView) iView2).startIndicatorWithMessage();
                }
                new BackgroundTask2(viewModel, this.item, this.selectedOption, 14).executeTask(new Void[0]);
                return;
        }
    }
}
