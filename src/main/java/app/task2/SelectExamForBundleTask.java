/*
 * Fetches exams that can be added to a bundle, in pages of 20, for SelectExamForBundleViewModel.
 * doInBackground only calls the exam manager and keeps the returned array and error on the task.
 * onPostExecute then copies them into the view model's list, start offset and noMoreData flag, and
 * updates the screen. Kind 0 loads the first page into a new list and prepares the manager in
 * onPreExecute. Any other kind appends the next page for load-more and feeds the activity's
 * adapter directly.
 */
package app.task2;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.SelectExamForBundleView;

import com.quasavo.mtestm.activity.bundle.SelectExamForBundleActivity;
import com.quasavo.mtestm.common.MTOBundleExam;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.viewmodel.SelectExamForBundleViewModel;

import java.util.ArrayList;

public final class SelectExamForBundleTask extends AsyncTaskBase {
    public final int kind;
    public final SelectExamForBundleViewModel viewModel;
    public MTOError error = null;
    /**
     * Raw page from the manager, kept until onPostExecute merges it into the model.
     */
    public MTOBundleExam[] exams = null;

    public SelectExamForBundleTask(SelectExamForBundleViewModel viewModel, int kind) {
        super();
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch(this.kind) {
            case 0: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                SelectExamForBundleViewModel model = this.viewModel;
                // Skips the request when a list is loaded and start is not -1. exams then stays
                // null, so the post step only refreshes.
                if(model.exams == null || model.start == -1) {
                    // Offset is start + 1, so a start of -1 requests from 0.
                    this.exams = manager.getAvailableExamsForBundle(model.editingBundleId, model.mode, model.start + 1, 20);
                    this.error = manager.getError();
                    return;
                }

                break;
            }
            default: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                SelectExamForBundleViewModel model = this.viewModel;
                this.exams = manager.getAvailableExamsForBundle(model.editingBundleId, model.mode, model.start + 1, 20);
                this.error = manager.getError();
                return;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        SelectExamForBundleViewModel model = null;
        switch(this.kind) {
            case 0: {
                if(this.error == null && this.exams != null) {
                    // Fewer than 20 rows means this is the last page; 12 rows, for example, set
                    // noMoreData.
                    if(this.exams.length < 20) {
                        this.viewModel.noMoreData = true;
                    }

                    this.viewModel.exams = new ArrayList();
                    int i;
                    for(i = 0; i < this.exams.length; ++i) {
                        this.viewModel.exams.add(this.exams[i]);
                    }

                    model = this.viewModel;
                    model.start = model.exams.size() - 1;
                }

                // The list is refreshed even after an error or a skipped fetch, and the alert
                // follows.
                this.viewModel.refreshList();
                this.viewModel.loading = false;
                if(this.error != null) {
                    if(this.viewModel.view != null) {
                        ((SelectExamForBundleView)this.viewModel.view).alertMessage(this.error);
                    }
                }

                break;
            }
            default: {
                model = this.viewModel;
                model.loading = false;
                // On error any returned array is dropped, so nothing is appended.
                if(this.error != null) {
                    this.exams = null;
                }

                if(this.exams != null) {
                    if(this.exams.length < 20) {
                        model.noMoreData = true;
                    }

                    // Created on first use, so a load-more with no earlier page still has a list
                    // to add to.
                    if(model.exams == null) {
                        model.exams = new ArrayList();
                    }

                    int i;
                    for(i = 0; i < this.exams.length; ++i) {
                        model.exams.add(this.exams[i]);
                    }

                    // start becomes the last index: after 20 + 20 rows it is 39, and the next
                    // request uses 40.
                    model.start = model.exams.size() - 1;
                }

                if(this.error != null) {
                    if(model.view != null) {
                        ((SelectExamForBundleView)model.view).alertMessage(this.error);
                    }
                }
                else if(this.viewModel.view != null) {
                    SelectExamForBundleView bundleView = (SelectExamForBundleView)this.viewModel.view;
                    SelectExamForBundleActivity activity = (SelectExamForBundleActivity)bundleView;
                    // The adapter is pointed at the model's list, which now includes the appended
                    // page.
                    activity.adapter.data = this.viewModel.exams;
                    activity.adapter.notifyDataSetChanged();
                    if(((SelectExamForBundleViewModel)activity.getViewModel()).noMoreData) {
                        activity.loadMoreShowSuccess(false);
                    }
                    else {
                        activity.loadMoreShowSuccess(true);
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onPreExecute() {
        switch(this.kind) {
            case 0: {
                // Reaches the exam manager on the UI side when ViewUtilsBase reports it is not
                // initialized, before doInBackground uses it.
                if(!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }

                break;
            }
            default: {
                break;
            }
        }
    }
}
