/*
 * Loads the user's downloaded exams in pages of 20 on a background thread and merges them into the
 * shared view model. The model's start field holds the index of the last item held, so each
 * request asks from start + 1 and each merge sets start to the list size minus one. Mode 0 fetches
 * only when no list exists or start is -1, and it replaces the list. Any other mode appends a
 * further page and updates the load-more footer. onPostExecute runs after doInBackground and reads
 * the exams and error that it left in the task's fields.
 */
package app.task2;

import com.quasavo.mtestm.activity.DownloadedExamActivity;
import com.quasavo.mtestm.common.MTODownloadedExam;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.viewmodel.DownloadedExamViewModel;

import adapter.DownloadedExamAdapter;
import app.util3.ViewUtilsBase;
import app.view.DownloadedExamView;

import java.util.ArrayList;

public final class DownloadedExamTask extends app.task.AsyncTaskBase
{
    /**
     * Shared with the screen: it holds the user id, page size, item list, paging offset, flags and
     * the current view, which may be null.
     */
    public final DownloadedExamViewModel viewModel;
    public MTOError error;
    public MTODownloadedExam[] exams;
    public final int mode;     // 0: list, 1: more items.
    
    public DownloadedExamTask(DownloadedExamViewModel viewModel, int mode)
    {
        this.viewModel = viewModel;
        this.error = null;
        this.exams = null;
        this.mode = mode;
    }
    
    @Override
    public final void doInBackground(Object[] pp)
    {
        MTOExamManager em;
        switch (mode) {
        case 0:
            em = ViewUtilsBase.getExamManager();
            // When items are held and start is past -1, nothing is fetched, exams stay null and
            // onPostExecute only refreshes the list.
            if (viewModel.items == null || viewModel.start == -1) {
                exams = em.getUserDownloadedExams(viewModel.userId, viewModel.pageSize, viewModel.start + 1, 20);
                error = em.getError();
            }
            break;
        default:
            em = ViewUtilsBase.getExamManager();
            exams = em.getUserDownloadedExams(viewModel.userId, viewModel.pageSize, viewModel.start + 1, 20);
            error = em.getError();
            break;
        }
    }
    
    @Override
    public final void onPostExecute(Object result)
    {
        switch (mode) {
        case 0:
            if (error == null) {
                if (exams != null) {
                    // A page shorter than 20 means no more rows remain; for example, 7 exams set
                    // noMoreData.
                    if (exams.length < 20) {
                        viewModel.noMoreData = true;
                    }
                    viewModel.items = new ArrayList<>();
                    for (int i = 0; i < exams.length; i++) {
                        Object o = exams[i];
                        viewModel.items.add(o);
                    }
                    // After a first page of 20, start becomes 19, so the next page asks from 20.
                    viewModel.start = viewModel.items.size() - 1;
                }
            }
            viewModel.refreshList();
            viewModel.loading = false;
            if (error != null && viewModel.view != null) {
                ((DownloadedExamView) viewModel.view).alertMessage(error);
            }
            break;
        default:
            viewModel.loading = false;
            if (error != null) {
                // A failed request adds nothing to the list, even if an array came back.
                exams = null;
            }
            if (exams != null) {
                if (exams.length < 20) {
                    viewModel.noMoreData = true;
                }
                if (viewModel.items == null) {
                    viewModel.items = new ArrayList<>();
                }
                for (int i2 = 0; i2 < exams.length; i2++) {
                    Object o2 = exams[i2];
                    viewModel.items.add(o2);
                }
                viewModel.start = viewModel.items.size() - 1;
            }
            if (error != null && viewModel.view != null) {
                ((DownloadedExamView) viewModel.view).alertMessage(error);
            }
            else if (viewModel.view != null) {
                DownloadedExamActivity activity = (DownloadedExamActivity) viewModel.view;
                DownloadedExamAdapter adapter = activity.adapter;
                // The adapter gets the model's list object itself, and the footer then offers more
                // only while noMoreData is false.
                adapter.items = viewModel.items;
                adapter.notifyDataSetChanged();
                if (((DownloadedExamViewModel) activity.getViewModel()).noMoreData) {
                    activity.loadMoreShowSuccess(false);
                } else {
                    activity.loadMoreShowSuccess(true);
                }
                viewModel.showGuideIfNeeded();
            }
        }
    }
}
