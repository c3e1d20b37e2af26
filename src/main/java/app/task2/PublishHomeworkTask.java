/*
 * Publishes a homework exam or fills the group choice list for PublishHomeworkActivity, with kind
 * choosing the branch. For kind 0, doInBackground starts an MTOUploadExamTask built from the local
 * DB, account and exam manager handles. It passes progress through publishProgress to
 * onProgressUpdate and sets model.sent when the upload finishes with 0. onPostExecute then
 * releases the screen and reports success or the error. For other kinds, doInBackground turns the
 * user's created groups into ExamOption rows in model.students, and onPostExecute binds them to
 * the list and sizes the list to fit every row.
 */
package app.task2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.PublishHomeworkActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroup;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOUploadExamTask;
import com.quasavo.mtestm.viewmodel.PublishHomeworkViewModel;

import java.util.ArrayList;

import adapter.OptionListAdapter;
import app.data.property.ExamOption;
import app.feedback.DialogActionListener;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.PublishHomeworkView;

// kind: 0 = upload the homework, otherwise load the groups created by the user
public final class PublishHomeworkTask extends AsyncTaskBase {

    /**
     * Holds the failure from the group fetch or the upload. For kind 0, onPostExecute shows it
     * only when model.sent is false.
     */
    public MTOError error = null;
    public final PublishHomeworkViewModel model;
    public final int kind;

    public PublishHomeworkTask(PublishHomeworkViewModel model, int kind) {
        super();
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void doInBackground(Object[] args) {
        switch (kind) {
            default: {
                Void[] voidArgs = (Void[]) args;
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // A null array counts as failure and stops the branch. An empty array adds no rows
                // and is not an error.
                MTOGroup[] groups = examManager.getMTGroupsCreated();
                if (groups == null) {
                    error = examManager.getError();
                    break;
                }
                for (int i = 0; i < groups.length; i++) {
                    ExamOption option = new ExamOption();
                    // Each group becomes an option with its id as label and its name as value,
                    // selected only when its id equals model.groupId. Rows are appended, so
                    // entries already in model.students are kept.
                    option.label = groups[i].Id();
                    option.value = groups[i].name();
                    if (groups[i].Id().equals(model.groupId)) {
                        option.selected = true;
                    } else {
                        option.selected = false;
                    }
                    model.students.add(option);
                }
                break;
            }
            case 0: {
                Void[] voidArgs = (Void[]) args;
                // Cleared first, so an upload that fails or never starts leaves it false.
                model.sent = false;
                MTOLocalDB localDB = MTOLocalDB.getInstance();
                MTOAccount account = ViewUtilsBase.getAccount();
                MTOExamManager uploadExamManager = ViewUtilsBase.getExamManager();
                MTOUploadExamTask uploadTask = new MTOUploadExamTask(localDB.getInstanceHandle(), account.getInstanceHandle(), uploadExamManager.getInstanceHandle());
                // A non-zero return here means the upload did not start. The polling loop is then
                // skipped and error is taken from the upload task at once.
                int result = uploadTask.uploadHomework(model.examId, model.title, model.desc, model.typeIndex, model.duration, model.selectedStudentIds, model.score, model.startDate, model.endDate, model.isDescSet, model.isTitleSet, model.levelIndex, model.firstOption, model.secondOption, model.thirdOption, model.fourthOption, model.gradeLevel, model.countPosition);
                if (result == 0) {
                    // The do-while publishes at least one progress and total pair even when the
                    // task has already stopped running, then polls every 200 ms. An interrupted
                    // sleep is ignored and polling continues.
                    do {
                        publishProgress(new Integer[]{uploadTask.progress(), uploadTask.total()});
                        try {
                            Thread.sleep(200L);
                        } catch (Exception e) {
                        }
                    } while (uploadTask.running());
                    // The final code comes from waitTillFinish, not from the polling. Only 0 marks
                    // the homework as sent.
                    result = uploadTask.waitTillFinish();
                    if (result == 0) {
                        model.sent = true;
                    }
                }
                if (result != 0) {
                    error = uploadTask.getError();
                }
                break;
            }
        }
    }

    @Override
    public void onProgressUpdate(Object[] progress) {
        switch (kind) {
            default:
                break;
            case 0: {
                // Index 0 is the current progress and index 1 the total, matching the array built
                // in doInBackground.
                Integer[] progressArgs = (Integer[]) progress;
                if (model.view != null) {
                    ((PublishHomeworkView) model.view).setProgressWithProgress(progressArgs[0].intValue());
                }
                if (model.view != null) {
                    ((PublishHomeworkView) model.view).setProgressWithMax(progressArgs[1].intValue());
                }
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            default: {
                Void voidResult = (Void) result;
                PublishHomeworkViewModel model = this.model;
                if (model.view != null) {
                    if (error != null) {
                        ((PublishHomeworkView) model.view).alertMessage(error);
                    } else {
                        PublishHomeworkView view = (PublishHomeworkView) model.view;
                        PublishHomeworkActivity activity = (PublishHomeworkActivity) view;
                        OptionListAdapter adapter = activity.adapter;
                        // The adapter is given model.students and set on the list, then read back
                        // from the list for measuring.
                        adapter.items = model.students;
                        activity.listView.setAdapter(adapter);
                        ListView listView = activity.listView;
                        OptionListAdapter listAdapter = (OptionListAdapter) listView.getAdapter();
                        if (listAdapter != null) {
                            // size the list to show all rows without scrolling
                            int totalHeight = 0;
                            // measure(0, 0) passes unspecified specs, so each row reports its
                            // natural height. Example: three rows of 50 px with a 2 px divider
                            // give 150 + 2 × 2 = 154 px.
                            for (int i = 0; i < listAdapter.getCount(); i++) {
                                View listItem = listAdapter.getView(i, (View) null, listView);
                                listItem.measure(0, 0);
                                totalHeight += listItem.getMeasuredHeight();
                            }
                            ViewGroup.LayoutParams params = listView.getLayoutParams();
                            int dividerHeight = listView.getDividerHeight();
                            params.height = totalHeight + (listAdapter.getCount() - 1) * dividerHeight;
                            listView.setLayoutParams(params);
                        }
                    }
                }
                break;
            }
            case 0: {
                Void voidResult = (Void) result;
                PublishHomeworkViewModel model = this.model;
                // The submitting flag, screen-on flag and indicator are all released before the
                // result is shown, whether or not the upload succeeded.
                model.submitting = false;
                if (model.view != null) {
                    ((PublishHomeworkView) model.view).keepScreenOn(false);
                }
                if (model.view != null) {
                    ((PublishHomeworkView) model.view).stopIndicator();
                }
                // Success is judged by model.sent, not by whether error is null.
                if (model.sent) {
                    if (model.view != null) {
                        PublishHomeworkActivity activity = (PublishHomeworkActivity)((PublishHomeworkView) model.view);
                        activity.alertMessage(activity.getString(R.string.exam_exercise_upload_success), new DialogActionListener(29, activity));
                    }
                } else if (model.view != null) {
                    ((PublishHomeworkView) model.view).alertMessage(error);
                }
                break;
            }
        }
    }
}
