/*
 * Keeps the state of a server search screen with an exam mode (0) and a question mode (1): query,
 * exam results, paging positions, per-mode no-more-data flags and a loading flag. onCreate takes
 * the query and mode from the arguments. It restores paging and results from saved state only when
 * that state was saved by the current process and ViewUtilsBase reports it is initialized.
 * loadFirstPage and loadNextPage refuse to start while loading is true, and otherwise start a
 * SearchServerExamTask with 0 or 1. refreshViews pushes the current mode's data into the
 * SearchServerExamActivity.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import adapter.MultiTypeAdapter;
import adapter.QuestionListAdapter;

import android.os.Bundle;

import app.data.property.PublicExam;
import app.task2.SearchServerExamTask;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.SearchServerExamActivity;

import java.util.ArrayList;

import app.view.SearchServerExamView;

public class SearchServerExamViewModel extends AbstractViewModel {

    /**
     * Null means no results; refreshViews then shows the load-more failure state.
     */
    public ArrayList exams;
    public String queryString;
    /**
     * Both positions start at -1. refreshViews turns questionStart into a count by adding one.
     */
    public int examStart;
    public int questionStart;
    public boolean examNoMoreData;
    public boolean questionNoMoreData;
    /**
     * 0 selects exam search and any other value selects question search, matching the branches in
     * refreshViews.
     */
    public int searchMode;
    public boolean loading;

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        outState.putInt("mExamStart", examStart);
        outState.putInt("mQuestionStart", questionStart);
        outState.putBoolean("mExamNoMoreData", examNoMoreData);
        outState.putBoolean("mQuestionNoMoreData", questionNoMoreData);
        outState.putBoolean("mLoading", loading);
        outState.putString("mQueryString", queryString);
        // The exam list is stored as a Serializable, so its elements must be serializable for the
        // save to succeed.
        outState.putSerializable("mExams", exams);

        // pid
        int currentPid = android.os.Process.myPid();
        // The process id lets onCreate reject state written by an earlier process.
        outState.putInt("currentPid", currentPid);
    }

    @Override
    public final void onCreate(Bundle arguments, Bundle savedState) {
        this.exams = null;
        this.queryString = null;
        this.examStart = -1;
        this.questionStart = -1;
        this.examNoMoreData = false;
        this.questionNoMoreData = false;
        this.loading = false;

        // default to exam search
        this.searchMode = 0;

        // default search text
        if (arguments != null && arguments.get("ARG_QUERY_STRING") != null) {
            // The query comes from ARG_QUERY_STRING only when that argument is present; otherwise
            // it stays null.
            queryString = (String)arguments.getSerializable("ARG_QUERY_STRING");
        }

        // should default to question search
        if (arguments != null && arguments.get("ARG_SEARCH_QUESTION") != null) {
            // Only the presence of ARG_SEARCH_QUESTION is checked; its value is never read.
            searchMode = 1;
        }

        // On a pid mismatch, or before ViewUtilsBase is initialized, the method returns with the
        // defaults and argument values kept. searchMode is never saved, so it always comes from
        // the arguments.
        if (savedState != null) {
            // this process
            int currentPid = android.os.Process.myPid();
            // previous pid
            int pid = savedState.getInt("currentPid");
            // make sure last process and this process are same pid
            if (!ViewUtilsBase.isInitialized() || currentPid != pid) {
                // this process is a just started process
                return;
            }

            // web status
            this.examStart = savedState.getInt("mExamStart");
            this.questionStart = savedState.getInt("mQuestionStart");
            this.examNoMoreData = savedState.getBoolean("mExamNoMoreData");
            this.questionNoMoreData = savedState.getBoolean("mQuestionNoMoreData");
            this.loading = savedState.getBoolean("mLoading");

            // result data
            this.queryString = savedState.getString("mQueryString");
            this.exams = (ArrayList)savedState.getSerializable("mExams");
        }
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView(view);
        // Binds the current state as soon as a view attaches.
        refreshViews();
    }

    @Override
    public final void onDestroy() {
    }

    //
    // methods
    //
    public final void loadFirstPage() {
        // Prevents a second task from starting while one is in flight. Within this class, loading
        // goes back to false only in onCreate or on restore.
        if (loading) {
            // previous loading unfinished, return
            return;
        }

        // change to loading
        loading = true;

        // indicator
        if (view != null) {
            ((SearchServerExamView)view).startIndicatorWithMessage();
        }
        // instantiate task and start
        SearchServerExamTask task = new SearchServerExamTask(this, 0);
        // The task receives this model and 0 for a first-page load; loadNextPage passes 1 instead.
        task.execute(new Void[0]);
    }

    public final void loadNextPage() {
        if (loading) {
            // previous loading unfinished, return
            return;
        }

        // change to loading
        loading = true;

        // indicator
        if (view != null) {
            ((SearchServerExamView)view).startIndicatorWithMessage();
        }
        // instantiate task and start
        SearchServerExamTask task = new SearchServerExamTask(this, 1);
        task.execute(new Void[0]);
    }

    //
    // views refresh
    //
    public final void refreshViews() {
        if (view == null) {
            return;
        }

        // The view must be a SearchServerExamActivity, or the cast throws.
        SearchServerExamActivity activity = (SearchServerExamActivity)view;
        activity.updateTabColors(searchMode);
        if (searchMode == 0) {
            // exam search mode
            ArrayList exams = this.exams;
            activity.refreshLayout.setRefreshing(false);
            // A null list is reported as a failure rather than an empty result.
            if (exams == null) {
                activity.loadMoreShowFail();
            }
            else {
                // list view
                activity.listView.setAdapter(activity.resultAdapter);
                MultiTypeAdapter examAdapter = activity.resultAdapter;
                // A new list is built on every refresh, copying all exams, so the adapter never
                // holds stale rows.
                examAdapter.items = new ArrayList<>();
                for (int i = 0; i < exams.size(); i++) {
                    examAdapter.items.add((PublicExam)exams.get(i));
                }
                examAdapter.notifyDataSetChanged();

                // loading indicator
                SearchServerExamViewModel viewModel = (SearchServerExamViewModel)activity.getViewModel();
                // In this branch searchMode is 0, so examNoMoreData decides: true passes false to
                // loadMoreShowSuccess, which stops offering more.
                if ((viewModel.searchMode == 0 ? viewModel.examNoMoreData : viewModel.questionNoMoreData)) {
                    activity.loadMoreShowSuccess(false);
                }
                else {
                    activity.loadMoreShowSuccess(true);
                }
            }
        }
        else {
            // question search mode
            int questionCount = questionStart + 1;
            activity.refreshLayout.setRefreshing(false);

            // list view
            activity.listView.setAdapter(activity.searchAdapter);
            QuestionListAdapter questionAdapter = activity.searchAdapter;
            // selectionMode gets questionStart + 1, so the initial -1 becomes 0 and a start of 19
            // becomes 20.
            questionAdapter.selectionMode = questionCount;
            questionAdapter.notifyDataSetChanged();

            // loading indicator
            SearchServerExamViewModel viewModel = (SearchServerExamViewModel)activity.getViewModel();
            // Here questionNoMoreData decides whether more results are offered.
            if ((viewModel.searchMode == 0 ? viewModel.examNoMoreData : viewModel.questionNoMoreData)) {
                activity.loadMoreShowSuccess(false);
            }
            else {
                activity.loadMoreShowSuccess(true);
            }
        }
    }
}
