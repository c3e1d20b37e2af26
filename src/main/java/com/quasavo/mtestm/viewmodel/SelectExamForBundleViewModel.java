/*
 * Holds state for choosing exams to add to a bundle: the selected exams, the loaded exam list, a
 * paging start, no-more-data and loading flags, and the id of the bundle being edited. onCreate
 * first checks the saved process id. On a mismatch, or before ViewUtilsBase is initialized, it
 * sets restoredFromOtherProcess and returns, leaving every other field at its Java default.
 * Otherwise it initializes all fields and seeds the selection from a handle array argument.
 * attachView refreshes the list, and loadNextPage starts a SelectExamForBundleTask.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import adapter.MultiTypeAdapter2;

import android.os.Bundle;

import app.task2.SelectExamForBundleTask;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.bundle.SelectExamForBundleActivity;
import com.quasavo.mtestm.common.MTOBundleExam;

import java.util.ArrayList;

public class SelectExamForBundleViewModel extends AbstractViewModel {
    /**
     * True only when saved state came from another process or before initialization. In that case
     * exams and selectedExams stay null and start stays 0.
     */
    public boolean restoredFromOtherProcess;
    public boolean loading;
    public int mode;
    public ArrayList selectedExams;
    public ArrayList exams;
    public int start;
    public boolean noMoreData;
    public String editingBundleId;

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // start, noMoreData and loading are written, but onCreate never reads them back; a
        // same-process restore reinitializes like a fresh create.
        outState.putInt("start", start);
        outState.putBoolean("no_more_data", noMoreData);
        outState.putBoolean("loading", loading);

        // pid
        int currentPid = android.os.Process.myPid();
        // The process id lets onCreate detect state saved by a different process.
        outState.putInt("currentPid", currentPid);
    }

    @Override
    public final void onCreate(Bundle arguments, Bundle savedState) {
        this.restoredFromOtherProcess = false;

        if (savedState != null) {
            // this process
            int currentPid = android.os.Process.myPid();
            // previous pid
            int pid = savedState.getInt("currentPid");
            // make sure last process and this process are same pid
            if (!ViewUtilsBase.isInitialized() || currentPid != pid) {
                // this process is a just started process
                this.restoredFromOtherProcess = true;
                // Returning here leaves exams null, so refreshList shows the failure state.
                return;
            }
        }

        this.exams = null;

        // web status
        this.start = -1;
        // With start at -1, the first loadNextPage asks the task for position 0.
        this.noMoreData = false;
        this.loading = false;

        // default mode
        this.mode = 0;

        // self user
        ViewUtilsBase.getAccount().userId();

        // selected exams
        this.selectedExams = new ArrayList();

        // exam list data
        this.exams = new ArrayList();

        // editing bundle
        this.editingBundleId = "";
        // editingBundleId stays "" when the argument is absent.
        if (arguments != null && arguments.get("ARG_EDITING_BUNDLE_ID") != null) {
            // bundle to modify
            this.editingBundleId = arguments.getString("ARG_EDITING_BUNDLE_ID");
        }

        // restore selected exams
        if (arguments != null && arguments.get("ARG_SELECTED_EXAM_HANDLES") != null) {
            // transfer selected exams from activity to fragment
            long[] handles = arguments.getLongArray("ARG_SELECTED_EXAM_HANDLES");
            // Each handle is wrapped in an MTOBundleExam, and the object returned by copyFrom is
            // what is stored; three handles give three selected exams.
            for (int i = 0; i < handles.length; ++i) {
                MTOBundleExam bundleExam = new MTOBundleExam(handles[i]);
                MTOBundleExam copiedExam = MTOBundleExam.copyFrom(bundleExam);
                this.selectedExams.add(copiedExam);
            }
        }
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView(view);

        refreshList();
    }

    @Override
    public final void onDestroy() {
    }



    //
    // methods
    //
    public final void loadNextPage() {
        // Paging continues from the last loaded position; the task gets start + 1.
        if (loading) {
            // previous loading unfinished, return
            return;
        }

        // change to loading
        loading = true;

        // instantiate task and start
        SelectExamForBundleTask task = new SelectExamForBundleTask(this, this.start + 1);
        // Paging continues from start + 1: -1 requests 0, and a start of 19 requests 20.
        task.execute(new Void[0]);
    }

    //
    // views refresh
    //
    public final void refreshList() {
        if (view == null) {
            return;
        }

        SelectExamForBundleActivity activity = (SelectExamForBundleActivity)view;
        ArrayList exams = this.exams;
        // The refresh spinner is stopped before either outcome is shown.
        activity.swipeRefreshLayout.setRefreshing(false);
        if (exams == null) {
            activity.loadMoreShowFail();
        }
        else {
            MultiTypeAdapter2 adapter = activity.adapter;
            // The adapter is given this same list object, not a copy.
            adapter.data = exams;
            adapter.notifyDataSetChanged();

            // When noMoreData is true, loadMoreShowSuccess(false) stops offering further pages.
            if (((SelectExamForBundleViewModel)activity.getViewModel()).noMoreData) {
                activity.loadMoreShowSuccess(false);
            }
            else {
                activity.loadMoreShowSuccess(true);
            }
        }
    }
}
