/*
 * Handles dialog button taps for CreatedHWReportActivity. Mode 0 closes the activity. Any other
 * mode starts a report load through the activity's view model, unless one has already been
 * started.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.DialogInterface;

import app.view.BaseView;
import app.task2.CreatedHWReportTask;
import app.view.CreatedHWReportView;

import com.quasavo.mtestm.viewmodel.CreatedHWReportViewModel;

public final class HWReportDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CreatedHWReportActivity activity;

    public HWReportDialogClickListener(CreatedHWReportActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                CreatedHWReportViewModel viewModel = (CreatedHWReportViewModel) activity.getViewModel();
                // The loaded flag is set before the task runs, so repeated taps start at most one
                // CreatedHWReportTask; nothing here clears it again.
                if (!viewModel.loaded) {
                    viewModel.loaded = true;
                    BaseView view = viewModel.view;
                    // The view model may have no view attached, so the progress indicator is shown
                    // only when one is present.
                    if (view != null) {
                        CreatedHWReportView reportView = (CreatedHWReportView) view;
                        reportView.startIndicatorWithMessage();
                    }
                    CreatedHWReportTask task = new CreatedHWReportTask(viewModel, 0);
                    task.execute(new Void[0]);
                }
                break;
        }
    }
}
