/*
 * Downloads the model's homework exam in the background, reports progress to the marking screen
 * and, on success, opens the member's answers. doInBackground starts the download and publishes
 * progress every 200 ms until the task stops or the model reports its members loaded. It then
 * waits for the final status. onPostExecute reads the result, examId and errorMessage that
 * doInBackground left, where a result of 0 means success.
 */
package app.task2;


import com.quasavo.mtestm.activity.GroupHomeworkMemberMarkActivity;
import com.quasavo.mtestm.common.MTODownloadExamTask;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberMarkModel;

import app.util3.ViewUtilsBase;
import contract.GroupHomeworkMemberMarkView;

// Downloads a homework exam and reports its progress.
public final class GroupHomeworkDownloadTask extends app.task.AsyncTaskBase
{
    public final GroupHomeworkMemberMarkModel model;
    public final String examTitle;
    public final String groupName;
    public final boolean showResult;
    
    public String examId;      // Result.
    public int result;         // Result. (error)
    public String errorMessage;// Result. (error)
    
    public GroupHomeworkDownloadTask(GroupHomeworkMemberMarkModel model, String examTitle, String groupName, boolean showResult)
    {
        super();
        this.model = model;
        this.examTitle = examTitle;
        this.groupName = groupName;
        this.showResult = showResult;
    }
    
    @Override
    public final void doInBackground(Object[] pp)
    {
        // The download is bound to the local database and current account handles.
        MTODownloadExamTask task = new MTODownloadExamTask(MTOLocalDB.getInstance().getInstanceHandle(), ViewUtilsBase.getAccount().getInstanceHandle());
        result = task.downloadHomework(model.homework.examServerId(), model.homework.Id(), model.homework.groupId());
        // A non-zero start status skips polling, and its error message is read below.
        if (result == 0) {
            while (true) {
                // Progress is sent as {progress, total}; onProgressUpdate takes index 1 as the
                // maximum and index 0 as the position.
                publishProgress(new Integer[] { task.progress(), task.total() });
                try {
                    Thread.sleep(200L); // 200ms.
                }
                catch (Exception ex) {}
                // Once members are loaded, the download is stopped and the loop ends; otherwise
                // the loop ends once the task stops running.
                if (model.membersLoaded) {
                    task.stop();
                    break;
                }
                else if (!task.running()) {
                    break;
                }
            }
            // The final status replaces the start status.
            result = task.waitTillFinish();
        }
        if (result != 0) {
            if (task.getError() != null) {
                errorMessage = task.getError().getLocalizedMessage();
            }
        }
        else {
            examId = task.examId();
        }
    }
    
    @Override
    public final void onPostExecute(Object result)
    {
        if (model.view != null) {
            ((GroupHomeworkMemberMarkView) model.view).stopIndicator();
        }
        // This flag is cleared after every run, whatever the outcome.
        model.scoresSubmitted = false;
        if (this.result == 0) {
            if (model.view != null) {
                ((GroupHomeworkMemberMarkActivity) model.view).openMemberMarkAnswer(examTitle, groupName, examId, showResult);
            }
        }
        else {
            if (model.view != null) {
                // A failure without a message shows no alert; only the indicator stops.
                if (errorMessage != null) {
                    ((GroupHomeworkMemberMarkView) model.view).alertMessage(errorMessage);
                }
            }
        }
    }
    
    @Override
    public final void onProgressUpdate(Object[] values)
    {
        if (model.view != null) {
            ((GroupHomeworkMemberMarkView) model.view).setProgressWithMax((Integer)values[1]);
        }
        if (model.view != null) {
            ((GroupHomeworkMemberMarkView) model.view).setProgressWithProgress((Integer)values[0]);
        }
    }
}
