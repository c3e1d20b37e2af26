/*
 * Handles taps on the created-homework report screen. Each instance carries a fixed click id, and
 * onClick switches on it. Ids 0 to 2 open a related homework screen, passing the current
 * homework's handle from the activity's CreatedHWReportViewModel. Id 2 also passes the exam id. Id
 * 3 starts a report reload, and any other id closes the activity.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import app.task2.CreatedHWReportTask;
import app.view.CreatedHWReportView;

import com.quasavo.mtestm.viewmodel.CreatedHWReportViewModel;

public final class CreatedHWReportClickListener implements View.OnClickListener {
    public final int clickId;
    public final CreatedHWReportActivity activity;

    public CreatedHWReportClickListener(CreatedHWReportActivity activity, int clickId) {
        this.clickId = clickId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (clickId) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(activity, GroupHomeworkMemberScoreActivity.class);
                // The handle is read from the view model at tap time, not when the listener is
                // built, so it follows whatever homework the model holds when the tap happens.
                intent.putExtra("ARG_HOMEWORK_HANDLE", ((CreatedHWReportViewModel) activity.getViewModel()).homework.getInstanceHandle());
                activity.startActivity(intent);
                break;
            case 1:
                Intent gotoView02Intent = new Intent();
                gotoView02Intent.setClass(activity, GroupHomeworkMemberMarkActivity.class);
                gotoView02Intent.putExtra("ARG_HOMEWORK_HANDLE", ((CreatedHWReportViewModel) activity.getViewModel()).homework.getInstanceHandle());
                activity.startActivity(gotoView02Intent);
                break;
            case 2:
                Intent examIntent = new Intent();
                examIntent.setClass(activity, CreatedHWDetailActivity.class);
                examIntent.putExtra("ARG_HOMEWORK_HANDLE", ((CreatedHWReportViewModel) activity.getViewModel()).homework.getInstanceHandle());
                // Only this target gets the exam id in addition to the homework handle.
                examIntent.putExtra("ARG_EXAM_ID", ((CreatedHWReportViewModel) activity.getViewModel()).examId);
                activity.startActivity(examIntent);
                break;
            case 3:
                CreatedHWReportViewModel viewModel = (CreatedHWReportViewModel) activity.getViewModel();
                // The loaded flag is set before the task starts, so repeated taps cannot queue a
                // second CreatedHWReportTask. Once the flag is true, id 3 does nothing here until
                // something else clears it.
                if (!viewModel.loaded) {
                    viewModel.loaded = true;
                    // The view may be detached from the model, so the progress indicator is shown
                    // only when one is attached. The task starts either way.
                    if (viewModel.view != null) {
                        ((CreatedHWReportView) viewModel.view).startIndicatorWithMessage();
                    }
                    new CreatedHWReportTask(viewModel, 1).execute(new Void[0]);
                }
                break;
            // Any id outside 0 to 3 closes the screen, including negative ids.
            default:
                activity.finish();
                break;
        }
    }
}
