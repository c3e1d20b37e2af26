/*
 * Runs one of three exam-data jobs in doInBackground and then applies the result in onPostExecute:
 * adding a user category, fetching a question's favorite, note and file data, or finding a shared
 * homework's exam locally. taskType, fixed by whichever constructor is used, selects the branch in
 * both phases, and resultCode and payload carry the result between them. payload starts as the new
 * category title, holds an MTOError after a failed question fetch, and holds the found exam after
 * a successful homework lookup. For the homework job, onPostExecute goes on to start either a
 * homework task or an exam download task, depending on whether the exam was found.
 */
package app.async;

import answersheet.HomeworkAsyncTask;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.activity.ExamDownloadTask;
import com.quasavo.mtestm.activity.answersheetv2.MTOPQAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBEditCategoryViewModel;

import account.ShareExamFragment;

import app.util3.ViewUtilsBase;

import app.view.BaseView;
import app.udbview.EditCategoryView;

import app.task.AsyncTaskBase;

public final class ExamDataTask extends AsyncTaskBase {
    // 0: add category, 1: load question details, 2: open shared homework exam
    public final int taskType;
    public int resultCode;
    /**
     * Cast to the activity or view model type that taskType implies.
     */
    public final Object target;
    public Object payload;
    /**
     * Its meaning depends on the job: the first argument to udbAddCategory, a question id, or a
     * position in createdHomeworks.
     */
    public final int index;

    public ExamDataTask(UDBEditCategoryViewModel model, int categoryId, String newTitle) {
        this.taskType = 0;
        this.target = model;
        this.index = categoryId;
        this.payload = newTitle;
    }

    public ExamDataTask(MTOPQAnswerQuestionActivity activity, int questionId) {
        this.taskType = 1;
        this.target = activity;
        this.index = questionId;
        this.payload = null;
    }

    /**
     * resultCode starts at -1 here, while the other constructors leave it at 0; the lookup in
     * doInBackground overwrites it.
     */
    public ExamDataTask(ShareExamFragmentViewModel model, int idx) {
        this.taskType = 2;
        this.target = model;
        this.index = idx;
        this.resultCode = -1;
    }

    @Override
    public final void doInBackground(Object[] params) {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        switch (taskType) {
            case 1:
                // These holders are filled by the manager but never read afterwards; only the
                // status codes of the calls are used.
                MTOInteger bool = new MTOInteger();
                MTOInteger note = new MTOInteger();
                MTOString title = new MTOString();
                MTOString content = new MTOString();
                resultCode = manager.pqManagerGetQuestionFavorited(index, bool);
                // The three calls are chained: each runs only while resultCode is still 0, so the
                // first failure stops the chain and its code is kept.
                if (resultCode == 0) {
                    resultCode = ViewUtilsBase.getExamManager().pqManagerGetQuestionNote(index, note, title, content);
                }
                if (resultCode == 0) {
                    resultCode = ViewUtilsBase.getExamManager().pqManagerDownloadQuestionFiles(index);
                }
                if (resultCode != 0) {
                    // The manager's error is captured in doInBackground so onPostExecute can show
                    // it.
                    payload = ViewUtilsBase.getExamManager().getError();
                    return;
                }
                return;
            case 2:
                MTOString examServerId = new MTOString();
                resultCode = manager.localFindServerId(((MTOGroupHomework) ((ShareExamFragmentViewModel) target).createdHomeworks.get(index)).examServerId(), examServerId);
                // Here a result of 1, not 0, means found; only then is the local exam loaded into
                // payload.
                if (resultCode == 1) {
                    payload = manager.localGetExam(examServerId.value);
                    return;
                }
                return;
            default:
                // Default covers taskType 0, the category add, with the title carried in payload.
                resultCode = manager.udbAddCategory(index, (String) payload);
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (taskType) {
            case 1:
                final MTOPQAnswerQuestionActivity pAct = (MTOPQAnswerQuestionActivity) target;
                pAct.stopIndicator();
                // fetchingDetails is cleared whatever the outcome, before the alert or the pager
                // refresh.
                pAct.fetchingDetails = false;
                if (resultCode != 0) {
                    pAct.alertMessage((MTOError) payload);
                } else {
                    pAct.refreshPager();
                }
                return;
            case 2:
                final ShareExamFragmentViewModel shareExamFragmentViewModel = (ShareExamFragmentViewModel) target;
                // ready is cleared before either follow-up task is started.
                shareExamFragmentViewModel.ready = false;
                // Found: the indicator starts and a HomeworkAsyncTask receives the homework and
                // its local exam; otherwise the exam is downloaded instead.
                if (resultCode == 1) {
                    MTOGroupHomework MTOGroupHomework = (MTOGroupHomework) shareExamFragmentViewModel.createdHomeworks.get(index);
                    MTOExam MTOExam = (MTOExam) payload;
                    BaseView view = shareExamFragmentViewModel.view;
                    if (view != null) {
                        final ShareExamFragment shareExamFragment = (ShareExamFragment) view;
                        shareExamFragment.startIndicatorWithMessage();
                    }
                    (new HomeworkAsyncTask(shareExamFragmentViewModel, MTOGroupHomework, MTOExam)).execute(new Void[0]);
                    return;
                } else {
                    final MTOGroupHomework MTOGroupHomework = (MTOGroupHomework) shareExamFragmentViewModel.createdHomeworks.get(index);
                    // isLoading stops a second download from starting while one is running; it is
                    // set, and hasMore cleared, before the download task begins.
                    if (shareExamFragmentViewModel.isLoading) {
                        return;
                    }
                    shareExamFragmentViewModel.isLoading = true;
                    shareExamFragmentViewModel.hasMore = false;
                    BaseView view;
                    view = shareExamFragmentViewModel.view;
                    if (view != null) {
                        final ShareExamFragment shareExamFragment = (ShareExamFragment) view;
                        String message = BaseApplication.sContext.getString(R.string.pleasewait);
                        DialogClickListener listener = new DialogClickListener(20, shareExamFragmentViewModel);
                        shareExamFragment.startProgressWithMessage(message, listener);
                    }
                    (new ExamDownloadTask(shareExamFragmentViewModel, MTOGroupHomework, 5, false)).execute(new Void[0]);
                    return;
                }
            default:
                // Same handling as the other category branches: post the event and reload on
                // success, or toast the last error message when a view and a message both exist.
                UDBEditCategoryViewModel model = (UDBEditCategoryViewModel) target;
                BaseView view = model.view;
                if (view != null) {
                    final EditCategoryView categoryView = (EditCategoryView) view;
                    categoryView.stopIndicator();
                }
                if (resultCode == 0) {
                    AppRegistry.getInstance().postEvent8();
                    model.loadCategoryInfo();
                } else {
                    String message = com.google.android.material.datepicker.MiscHelpers.lastErrorMessage();
                    view = model.view;
                    if (view != null && message != null) {
                        EditCategoryView v = (EditCategoryView) view;
                        v.toastMessage(message);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
