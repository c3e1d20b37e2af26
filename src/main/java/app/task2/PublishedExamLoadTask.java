/*
 * Loads a user's uploaded exams in pages of 20 and merges them into the shared
 * PublishedExamViewModel. doInBackground asks the exam manager for the page after start and keeps
 * the page and any error in fields. onPostExecute then folds that page into exams, start and
 * noMoreData and updates the view. Mode 0 is the first-page load: it fetches only when nothing is
 * loaded yet and replaces the list. Any other mode appends the next page and, without an error,
 * hands the list to the activity's adapter. start is the index of the last loaded exam, so start +
 * 1 is the offset of the next request.
 */
package app.task2;

import app.view.PublishedExamView;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.activity.PublishedExamActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOUploadedExam;
import com.quasavo.mtestm.viewmodel.PublishedExamViewModel;
import app.view.BaseView;
import app.task.AsyncTaskBase;

import java.util.ArrayList;

public final class PublishedExamLoadTask extends AsyncTaskBase{
    // 0: first page, otherwise: next page
    public final int mode;

    /**
     * Stays null unless the exam manager reports one; when set, onPostExecute shows it as an
     * alert, and the load-more path also drops the fetched page.
     */
    public MTOError error = null;
    /**
     * Remains null when mode 0 skips the fetch, and onPostExecute then leaves exams and start as
     * they were.
     */
    public MTOUploadedExam[] uploadedExams = null;
    public final PublishedExamViewModel viewModel;

    public PublishedExamLoadTask(PublishedExamViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // A first-page fetch happens only while no list exists or start is -1; otherwise
                // the background step does nothing and onPostExecute merely refreshes the current
                // list.
                if (this.viewModel.exams == null || this.viewModel.start == -1) {
                    // The offset is start + 1 with a page size of 20; for a fresh view model start
                    // is -1, so the request begins at offset 0.
                    this.uploadedExams = examManager.getUserUploadedExams(this.viewModel.userId, false, 0, this.viewModel.start + 1, 20);
                    this.error = examManager.getError();
                    return;
                }
                return;
            default:
                MTOExamManager examManager2 = ViewUtilsBase.getExamManager();
                // Continues from the last loaded index: after a first page of 20, start is 19 and
                // this request asks for offset 20.
                this.uploadedExams = examManager2.getUserUploadedExams(this.viewModel.userId, false, 0, this.viewModel.start + 1, 20);
                this.error = examManager2.getError();
                return;
        }
    }

    @Override
    public final void onPostExecute(Object taskResult) {
        switch (this.mode) {
            case 0:
                if (error == null) {
                    MTOUploadedExam[] loadedExams = this.uploadedExams;
                    if (loadedExams != null) {
                        // A short page means the list is exhausted, e.g. 7 results set noMoreData;
                        // a full 20 leaves it false, and a later empty page (length 0) then sets
                        // it.
                        if (loadedExams.length < 20) {
                            this.viewModel.noMoreData = true;
                        }
                        // The first page replaces any earlier list instead of appending to it.
                        this.viewModel.exams = new ArrayList<>();
                        int i = 0;
                        while (true) {
                            MTOUploadedExam[] currentExams = this.uploadedExams;
                            if (i >= currentExams.length) {
                                break;
                            }
                            this.viewModel.exams.add(currentExams[i]);
                            i++;
                        }
                        PublishedExamViewModel publishedExamViewModel = this.viewModel;
                        // start becomes the last index, e.g. 20 exams give 19; an empty page gives
                        // -1, so the next first-page load fetches again.
                        publishedExamViewModel.start = publishedExamViewModel.exams.size() - 1;
                    }
                }
                // The view is refreshed on success and failure alike, before loading is cleared
                // and any error is shown.
                this.viewModel.refreshView();
                this.viewModel.loading = false;
                MTOError error2 = this.error;
                if (error2 != null) {
                    BaseView baseView = this.viewModel.view;
                    if (baseView != null) {
                        ((PublishedExamView) baseView).alertMessage(error2);
                        return;
                    }
                    return;
                }
                return;
            default:
                this.viewModel.loading = false;
                // Dropping the page on error keeps it from being appended while the alert is
                // shown.
                if (this.error != null) {
                    this.uploadedExams = null;
                }
                if (this.uploadedExams != null) {
                    if (this.uploadedExams.length < 20) {
                        this.viewModel.noMoreData = true;
                    }
                    // Creates the list when a next-page load runs before any first page.
                    if (this.viewModel.exams == null) {
                        this.viewModel.exams = new ArrayList<>();
                    }
                    int i2 = 0;
                    while (true) {
                        MTOUploadedExam[] moreExams = this.uploadedExams;
                        if (i2 >= moreExams.length) {
                            break;
                        }
                        this.viewModel.exams.add(moreExams[i2]);
                        i2++;
                    }
                    PublishedExamViewModel publishedExamViewModel2 = this.viewModel;
                    // start advances by the page length, e.g. 20 held plus 7 new gives 26.
                    publishedExamViewModel2.start = publishedExamViewModel2.exams.size() - 1;
                }
                MTOError error3 = this.error;
                if (error3 != null) {
                    BaseView baseView2 = this.viewModel.view;
                    if (baseView2 != null) {
                        ((PublishedExamView) baseView2).alertMessage(error3);
                        return;
                    }
                    return;
                }
                BaseView baseView3 = this.viewModel.view;
                if (baseView3 != null) {
                    PublishedExamView main = (PublishedExamView) baseView3;
                    PublishedExamActivity activity = (PublishedExamActivity)main;

                    // The adapter gets the view model's own list, and notifyDataSetChanged makes
                    // it redraw with the appended exams.
                    activity.adapter.items = this.viewModel.exams;
                    activity.adapter.notifyDataSetChanged();

                    // Passes false to loadMoreShowSuccess once noMoreData is set, and true while
                    // more pages may follow.
                    if (((PublishedExamViewModel)activity.getViewModel()).noMoreData) {
                        activity.loadMoreShowSuccess(false);
                    } else {
                        activity.loadMoreShowSuccess(true);
                    }
                    this.viewModel.showGuideIfNeeded();
                    return;
                }
                return;
        }
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 0:
                // Only the first-page mode does setup here: when ViewUtilsBase reports it is not
                // initialized, getExamManager is called and its return value is discarded.
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
