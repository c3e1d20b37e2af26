/*
 * Handles taps in ImportMainActivity by mode: 0 opens attachment feedback, 1 closes the activity,
 * and any other mode merges the sheets of the import task held by the view model. After a
 * successful merge, the resulting exam ids are copied into the view model's willSaveExamIds.
 * ImportSaveExamActivity is then started with the exam id that combineSheets placed in its holder.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.common.MTOImportExamTask;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.ImportMainViewModel;

public final class ImportMainClickListener implements View.OnClickListener {
    public final ImportMainActivity activity;

    public final int mode;

    public ImportMainClickListener(ImportMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ImportMainActivity.openAttachmentFeedback(activity);
                break;
            }
            case 1: {
                activity.finish();
                break;
            }
            default: {
                ImportMainActivity context = this.activity;
                MTOImportExamTask importExamTask = ((ImportMainViewModel) context.getViewModel()).importTask;
                // Does nothing when the view model holds no import task.
                if (importExamTask != null) {
                    MTOString examIdHolder = new MTOString();
                    // combineSheets returns null on failure, and the task's error is then shown.
                    // It also fills examIdHolder, whose value becomes the ARG_EXAM_ID extra.
                    String[] examIds = importExamTask.combineSheets(examIdHolder);
                    if (examIds == null) {
                        context.alertMessage(importExamTask.getError());
                    } else {
                        ImportMainViewModel vm = (ImportMainViewModel) context.getViewModel();

                        // The view model gets its own array of the same length, so changing it
                        // later leaves examIds untouched.
                        vm.willSaveExamIds = new String[examIds.length];

                        for (int i = 0; i < examIds.length;i++) {
                            vm.willSaveExamIds[i] = examIds[i];
                        }

                        Intent i = new Intent();
                        i.setClass(context, ImportSaveExamActivity.class);
                        i.putExtra("ARG_EXAM_ID", examIdHolder.value);
                        context.startActivity(i);
                    }
                }
                break;
            }
        }
    }
}
