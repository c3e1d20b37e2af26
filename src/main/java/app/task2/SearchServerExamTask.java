/*
 * Loads public exam and question search results for SearchServerExamViewModel in pages of 50, then
 * updates the search screen. doInBackground calls the exam manager and writes the results, the
 * start offsets and the no-more-data flags directly into the shared view model. onPostExecute
 * stops the indicator, shows any error or refreshes the screen, and clears model.loading. Kind 0
 * loads the first exam page, kind 1 the first question page, and any other kind fetches the next
 * question page for load-more. The start fields hold the index of the last loaded item, and -1
 * means nothing has been loaded.
 */
package app.task2;

import app.data.property.PublicExam;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.SearchServerExamView;

import com.quasavo.mtestm.activity.SearchServerExamActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPublicExam;
import com.quasavo.mtestm.viewmodel.SearchServerExamViewModel;

import java.util.ArrayList;

public final class SearchServerExamTask extends AsyncTaskBase {
    public final int kind;
    public final SearchServerExamViewModel viewModel;
    /**
     * Set from the manager when a query fails; onPostExecute shows it as an alert instead of
     * refreshing.
     */
    public MTOError error = null;

    public SearchServerExamTask(SearchServerExamViewModel viewModel, int kind) {
        super();
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        SearchServerExamViewModel model = null;
        // Page size. A page shorter than this marks the end: 37 rows from a request for 50 sets
        // the no-more-data flag.
        int pageSize = 50;
        switch(this.kind) {
            case 0: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                model = this.viewModel;
                // Fetches only when no list exists or examStart is -1, so a repeated kind 0 run
                // leaves loaded exams untouched. With examStart at -1 the request starts at offset
                // 0.
                if(model.exams == null || model.examStart == -1) {
                    MTOPublicExam[] exams = manager.queryPublicExams(model.queryString, model.examStart + 1, pageSize);
                    this.error = manager.getError();
                    if(this.error == null && exams != null) {
                        if(exams.length < pageSize) {
                            model.examNoMoreData = true;
                        }

                        // A new list replaces any earlier one, so this path holds only the first
                        // page.
                        model.exams = new ArrayList();
                        int i;
                        for(i = 0; i < exams.length; ++i) {
                            model.exams.add(new PublicExam(exams[i]));
                        }

                        // Stores the last loaded index: 50 exams give examStart 49, so the next
                        // offset would be 50.
                        model.examStart = model.exams.size() - 1;
                        return;
                    }
                }

                break;
            }
            case 1: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                model = this.viewModel;
                if(model.questionStart == -1) {
                    MTOInteger count = new MTOInteger();
                    // A non-zero return is failure. No rows come back here; count receives the
                    // number that is compared with the page size below.
                    if(manager.pqManagerQueryQuestions(model.queryString, model.questionStart + 1, pageSize, count) != 0) {
                        this.error = manager.getError();
                        return;
                    }

                    if(count.value < pageSize) {
                        model.questionNoMoreData = true;
                    }

                    // questionStart is taken from the manager's total question count, not from
                    // this page: 120 questions gives 119, so the next request starts at 120.
                    model.questionStart = manager.pqManagerQuestionsCount() - 1;
                    return;
                }

                break;
            }
            default: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                MTOInteger count = new MTOInteger();
                model = this.viewModel;
                // Load-more path: there is no -1 check, so it always requests the page after
                // questionStart.
                if(manager.pqManagerQueryQuestions(model.queryString, model.questionStart + 1, pageSize, count) != 0) {
                    this.error = manager.getError();
                }
                else {
                    if(count.value < pageSize) {
                        model.questionNoMoreData = true;
                    }

                    model.questionStart = manager.pqManagerQuestionsCount() - 1;
                }

                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        SearchServerExamViewModel model = null;
        switch(this.kind) {
            case 0: {
                model = this.viewModel;
                // Each view call is guarded because the model's view may be null. The model state
                // is still updated either way.
                if(model.view != null) {
                    ((SearchServerExamView)model.view).stopIndicator();
                }

                if(this.error != null) {
                    if(model.view != null) {
                        ((SearchServerExamView)model.view).alertMessage(this.error);
                    }
                }
                else {
                    model.refreshViews();
                }

                // loading is cleared on both the success path and the error path.
                model.loading = false;
                break;
            }
            case 1: {
                model = this.viewModel;
                if(model.view != null) {
                    ((SearchServerExamView)model.view).stopIndicator();
                }

                if(this.error != null) {
                    if(model.view != null) {
                        ((SearchServerExamView)model.view).alertMessage(this.error);
                    }
                }
                else {
                    model.refreshViews();
                }

                model.loading = false;
                break;
            }
            default: {
                model = this.viewModel;
                if(model.view != null) {
                    ((SearchServerExamView)model.view).stopIndicator();
                }

                if(this.error != null) {
                    if(model.view != null) {
                        ((SearchServerExamActivity)((SearchServerExamView)model.view)).loadMoreShowFail();
                        ((SearchServerExamView)model.view).alertMessage(this.error);
                    }
                }
                else if(model.view != null) {
                    SearchServerExamView searchView = (SearchServerExamView)model.view;
                    // Number of loaded questions, one more than the last index, handed to the
                    // adapter.
                    int count = model.questionStart + 1;
                    SearchServerExamActivity activity = (SearchServerExamActivity)searchView;
                    activity.searchAdapter.setSelectionMode(count);
                    activity.searchAdapter.notifyDataSetChanged();
                    SearchServerExamViewModel activityModel = (SearchServerExamViewModel)activity.getViewModel();
                    // The end flag follows the activity's current search mode: mode 0 reads the
                    // exam flag and any other mode the question flag. loadMoreShowSuccess gets
                    // true only while more data remains.
                    boolean noMoreData = activityModel.searchMode == 0 ? activityModel.examNoMoreData : activityModel.questionNoMoreData;
                    if(noMoreData) {
                        activity.loadMoreShowSuccess(false);
                    }
                    else {
                        activity.loadMoreShowSuccess(true);
                    }
                }

                model.loading = false;
            }
        }
    }
}
