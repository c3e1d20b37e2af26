/*
 * Dialog button handler that deletes either a local exam folder or an exam, using DeleteLocalTask
 * on the view model of the hosting LocalExamActivity. actionType 0 deletes the folder by its id
 * with task mode 0. Any other value deletes the exam with mode 1, except that a local exam with
 * noted questions first gets a confirmation alert, whose DialogActionListener receives this
 * listener, and is not deleted here.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;

import app.actions.ListRowAdapter;
import app.feedback.DialogActionListener;
import app.task2.DeleteLocalTask;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOFolderItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;

public final class LocalExamDeleteListener implements DialogInterface.OnClickListener {
    public final int actionType;
    /**
     * Gives access to the host activity through parent.holder.host, which is cast to
     * LocalExamActivity.
     */
    public final LocalExamItemClickListener parent;
    public final MTOFolderItem folderItem;

    public LocalExamDeleteListener(LocalExamItemClickListener parent, MTOFolderItem item, int actionType) {
        this.actionType = actionType;
        this.parent = parent;
        this.folderItem = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and the pressed button are ignored; only actionType chooses the path.
        switch (this.actionType) {
            case 0: {
                LocalExamActivity pa = (LocalExamActivity) parent.holder.host;
                LocalExamViewModel leViewModel = (LocalExamViewModel)pa.getViewModel();
                String folderId = this.folderItem.getExamFolder().Id();
                new DeleteLocalTask(leViewModel, folderId, 0).execute(new Void[0]);
                return;
            }
            default: {
                MTOFolderItem item = this.folderItem;
                // Exams that are not local skip the noted-count check and go straight to deletion.
                if (item.getExam().isLocal()) {
                    LocalExamActivity pa = (LocalExamActivity) parent.holder.host;
                    LocalExamViewModel leViewModel = (LocalExamViewModel)pa.getViewModel();
                    // warn before deleting an exam that still has noted questions
                    MTOInteger notedCount = new MTOInteger();
                    // The noted count is written into the MTOInteger passed in, rather than
                    // returned.
                    ViewUtilsBase.getExamManager().localGetExamNotedCount(item.getExam().Id(), notedCount);
                    // A count of 0 falls through to the delete below; any positive count stops
                    // here and only shows the alert.
                    if (notedCount.value > 0) {
                        ListRowAdapter holder = parent.holder;
                        String message = ((LocalExamActivity)holder.host).getString(R.string.delete_exam_file_imported_alert);
                        ((LocalExamActivity)holder.host).alertMessage(message, ((LocalExamActivity)holder.host).getString(R.string.ok_label),
                                ((LocalExamActivity)holder.host).getString(R.string.cancel_label), new DialogActionListener(22, this));
                        return;
                    }
                }
                LocalExamActivity pa = (LocalExamActivity) parent.holder.host;
                LocalExamViewModel leViewModel = (LocalExamViewModel)pa.getViewModel();
                new DeleteLocalTask(leViewModel, item.getExam().Id(), 1).execute(new Void[0]);
                return;
            }
        }
    }
}
