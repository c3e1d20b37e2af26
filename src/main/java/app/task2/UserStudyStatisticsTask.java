/*
 * Loads study statistics for a date range kept by the view model's statisticsManager. onPreExecute
 * starts the indicator. doInBackground reads the range into the six date fields, queries the exam
 * manager for summary logs and detail entries over that range, and feeds each result into
 * statisticsManager. onPostExecute copies the collected records into studyLogs and refreshes the
 * screen by reapplying days and clicking the first tab. statisticsManager is the state the three
 * methods share.
 */
package app.task2;


import app.task.AsyncTaskBase;
import app.view.BaseView;
import app.util3.ViewUtilsBase;
import app.view.UserStudyStatisticsView;
import com.quasavo.mtestm.activity.UserStudyStatisticsActivity;
import com.quasavo.mtestm.common.MTOUserStudyStatisticsLog;
import com.quasavo.mtestm.common.MTOUserStudyStatisticsLogDetail;
import com.quasavo.mtestm.viewmodel.UserStudyStatisticsViewModel;

public final class UserStudyStatisticsTask extends AsyncTaskBase {
    public final UserStudyStatisticsViewModel viewModel;
    /**
     * The range is copied once at the start of doInBackground and the same six values go to both
     * queries. The logs and the details therefore cover one range, even if the manager's range
     * changes in between.
     */
    public int fromDay;
    public int fromMonth;
    public int fromYear;
    public int toDay;
    public int toMonth;
    public int toYear;

    public UserStudyStatisticsTask(UserStudyStatisticsViewModel userStudyStatisticsViewModel) {
        super();
        this.viewModel = userStudyStatisticsViewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        UserStudyStatisticsViewModel userStudyStatisticsViewModel = this.viewModel;
        this.fromYear = userStudyStatisticsViewModel.statisticsManager.fromYear();
        this.fromMonth = userStudyStatisticsViewModel.statisticsManager.fromMonth();
        this.fromDay = userStudyStatisticsViewModel.statisticsManager.fromDay();
        this.toYear = userStudyStatisticsViewModel.statisticsManager.toYear();
        this.toMonth = userStudyStatisticsViewModel.statisticsManager.toMonth();
        this.toDay = userStudyStatisticsViewModel.statisticsManager.toDay();
        MTOUserStudyStatisticsLog[] queryUserStudyStatisticsLogs = ViewUtilsBase.getExamManager().queryUserStudyStatisticsLogs(this.fromYear, this.fromMonth, this.fromDay, this.toYear, this.toMonth, this.toDay);
        // A null array is treated as empty, because the null test in the loop condition stops the
        // loop before any element is read.
        for (int i = 0; queryUserStudyStatisticsLogs != null && i < queryUserStudyStatisticsLogs.length; i++) {
            userStudyStatisticsViewModel.statisticsManager.setStudyLogRecord(queryUserStudyStatisticsLogs[i]);
        }
        MTOUserStudyStatisticsLogDetail[] queryUserStudyStatisticsLogDetails = ViewUtilsBase.getExamManager().queryUserStudyStatisticsLogDetails(this.fromYear, this.fromMonth, this.fromDay, this.toYear, this.toMonth, this.toDay);
        // Details are added one at a time with addStudyLogDetail, after all summary records have
        // been set.
        for (int i2 = 0; queryUserStudyStatisticsLogDetails != null && i2 < queryUserStudyStatisticsLogDetails.length; i2++) {
            userStudyStatisticsViewModel.statisticsManager.addStudyLogDetail(queryUserStudyStatisticsLogDetails[i2]);
        }
    }

    @Override
    public final void onPreExecute() {
        UserStudyStatisticsViewModel userStudyStatisticsViewModel = this.viewModel;
        if (userStudyStatisticsViewModel.view != null) {
            ((UserStudyStatisticsView) userStudyStatisticsViewModel.view).startIndicatorWithMessage();
        }
        // getExamManager is called only when isInitialized reports false, and its return value is
        // discarded.
        if (!ViewUtilsBase.isInitialized()) {
            ViewUtilsBase.getExamManager();
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        UserStudyStatisticsViewModel userStudyStatisticsViewModel = this.viewModel;
        if (userStudyStatisticsViewModel.view != null) {
            ((UserStudyStatisticsView) userStudyStatisticsViewModel.view).stopIndicator();
        }
        // studyLogs is read from statisticsManager after doInBackground has added every record.
        userStudyStatisticsViewModel.studyLogs = userStudyStatisticsViewModel.statisticsManager.getStudyLogRecords();
        if (userStudyStatisticsViewModel.view != null) {
            UserStudyStatisticsActivity userStudyStatisticsActivity = (UserStudyStatisticsActivity) userStudyStatisticsViewModel.view;
            UserStudyStatisticsViewModel userStudyStatisticsViewModel2 = (UserStudyStatisticsViewModel) userStudyStatisticsActivity.getViewModel();
            UserStudyStatisticsViewModel userStudyStatisticsViewModel3 = (UserStudyStatisticsViewModel) userStudyStatisticsActivity.getViewModel();
            // Both view models come from getViewModel on the activity; the days read from one are
            // passed to setDays on the other.
            userStudyStatisticsViewModel2.setDays(userStudyStatisticsViewModel3.days);
            // Runs the first tab's click listener as though the tab had been tapped.
            userStudyStatisticsActivity.firstTabButton.callOnClick();
        }
        // Cleared even when no view is attached.
        userStudyStatisticsViewModel.statisticsLoaded = false;
    }
}
