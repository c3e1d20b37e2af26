/*
 * Deletes a homework, or uploads and finalises its answer marks, in the background, then reports
 * the result on the view. A single resultCode carries the outcome from doInBackground to
 * onPostExecute. In mode 1 that same field chains the upload, download and markHomeworkAnswerEnd
 * calls, so the constructor's starting value decides whether the chain can proceed. loaded is
 * reset before the view check, and results are shown only while a view is attached.
 */
package app.task2;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.data.property.GroupHomework;
import app.view.BaseView;
import app.view.CreatedHWReportView;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.ListenerNotifyTask;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.CreatedHWReportActivity;
import com.quasavo.mtestm.activity.HWReportDialogClickListener;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.viewmodel.CreatedHWReportViewModel;

// Mode 0 deletes the homework; mode 1 uploads the answer marks and ends marking.
public final class CreatedHWReportTask extends AsyncTaskBase {
    public final CreatedHWReportViewModel viewModel;
    /**
     * The constructor sets the starting value per mode: 0 in mode 1, so the chain proceeds when
     * nothing needs uploading, and -1 otherwise.
     */
    public int resultCode;
    public final int mode;

    @Override
    public final void doInBackground(Object[] params) {
        switch(mode) {
            case 0:
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                String homeworkID = this.viewModel.homework.Id();
                // The manager's return code is stored directly, and onPostExecute treats 0 as
                // success.
                int result = examManager.deleteMTGroupHomework(homeworkID);
                this.resultCode = result;
                break;
            default:
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                CreatedHWReportViewModel vm = this.viewModel;
                // The upload runs only when local unuploaded marks exist. Otherwise resultCode
                // keeps its constructor value, which is 0 in mode 1, so the download runs next.
                if (manager.localHasUnuploadHomeworkAnswerMarks(vm.homework.Id())) {
                    this.resultCode = ViewUtilsBase.getExamManager().uploadHomeworkAnswerMarks(vm.homework.Id());
                }
                if (this.resultCode == 0) {
                    // The download runs only after a successful upload, or when no upload was
                    // needed.
                    this.resultCode = ViewUtilsBase.getExamManager().downloadHomeworkAnswerMarks(vm.homework.Id());
                }

                // This check is >= 0, not == 0, so any non-negative code still ends marking. For
                // example, if the upload returns 2, the download is skipped but
                // markHomeworkAnswerEnd still runs. A negative code skips both, and the end result
                // is kept only when no earlier code was set.
                if (this.resultCode >= 0) {
                    int endCode = ViewUtilsBase.getExamManager().markHomeworkAnswerEnd(vm.homework.Id());
                    // endCode replaces only a zero code, so an earlier non-zero code is what gets
                    // reported.
                    if (this.resultCode == 0) {
                        this.resultCode = endCode;
                    }
                }
                break;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch(mode) {
            case 0:
                CreatedHWReportViewModel vm = this.viewModel;
                // loaded is reset even when no view is attached.
                vm.loaded = false;
                BaseView view = vm.view;
                if (view != null) {
                    ((CreatedHWReportView) view).stopIndicator();
                    if (this.resultCode == 0) {
                        AppRegistry bus = AppRegistry.getInstance();
                        // On success this posts an EventDispatchTask to AppRegistry.handler and
                        // calls notifyDataChanged. It then posts a ListenerNotifyTask carrying a
                        // GroupHomework built from vm.homework, and finally finishes the activity.
                        AppRegistry.handler.post(new EventDispatchTask(bus, 2, (byte) 0));
                        AppRegistry.getInstance().notifyDataChanged();
                        AppRegistry bus1 = AppRegistry.getInstance();
                        GroupHomework groupHomework = new GroupHomework(vm.homework);
                        AppRegistry.handler.post(new ListenerNotifyTask(bus1, groupHomework, 1));
                        ((CreatedHWReportActivity) (CreatedHWReportView) vm.view).finish();
                    } else {
                        ((CreatedHWReportView) vm.view).alertMessage((MTOError) null);
                    }
                }
                break;
            default:
                CreatedHWReportViewModel vm2 = this.viewModel;
                vm2.loaded = false;
                BaseView view2 = vm2.view;
                if (view2 != null) {
                    ((CreatedHWReportView) view2).stopIndicator();
                    if (this.resultCode == 0) {
                        CreatedHWReportActivity activity = (CreatedHWReportActivity) (CreatedHWReportView) vm2.view;
                        String msg = activity.getString(R.string.submitHWAnswerMarksSuccess);
                        // The success message is shown with an HWReportDialogClickListener built
                        // with code 0.
                        activity.alertMessage(msg, new HWReportDialogClickListener(activity, 0));
                    } else {
                        CreatedHWReportView reportView = (CreatedHWReportView) vm2.view;
                        // The error is read from the manager after the whole chain, so it is
                        // whatever error the manager holds at that point.
                        MTOError err = ViewUtilsBase.getExamManager().getError();
                        reportView.alertMessage(err);
                    }
                }
        }
    }

    public CreatedHWReportTask(CreatedHWReportViewModel viewModel, int mode) {
        this.mode = mode;

        this.viewModel = viewModel;
        // Only mode 1 starts at 0. This lets its upload, download and end chain run when no upload
        // is required.
        switch(mode) {
            case 1:
                this.resultCode = 0;
                break;
            default:
                this.resultCode = -1;
        }
    }
}
