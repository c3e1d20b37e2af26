/*
 * Shows the trashed exams of the signed-in account through the activity's ExamListAdapter. The
 * user id is read from the current account on every onCreate. Nothing is restored from saved
 * state, and the exam list is never saved. After recreation exams is null, so updateList shows the
 * failure state. attachView always redraws, even while a load is running.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import adapter.ExamListAdapter;

import android.os.Bundle;

import app.util3.ViewUtilsBase;
import app.view.TrashExamBaseView;

import com.quasavo.mtestm.activity.TrashExamActivity;

import java.util.ArrayList;

public class TrashExamViewModel extends AbstractViewModel {

    @Override
    public final void onCreate(Bundle arguments, Bundle savedInstanceState) {
        exams = null;
        start = -1;
        noMoreData = false;
        loading = false;

        // ViewUtilsBase.getAccount() must return an account here; null would throw
        // NullPointerException.
        userId = ViewUtilsBase.getAccount().userId();
    }

    @Override
    public final void attachView(BaseView v) {
        super.attachView((TrashExamBaseView) v);
        updateList();
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("start", start);
        outState.putBoolean("no_more_data", noMoreData);
        // These keys are written but onCreate never reads them, so every recreation starts from
        // start -1 and false flags.
        outState.putBoolean("loading", loading);
    }

    /*****************************************************************************************************
     * Actions
     *****************************************************************************************************/
    public final void updateList() {
        BaseView currentView = view;
        if (currentView == null) {
            return;
        }

        TrashExamBaseView trashView = (TrashExamBaseView) currentView;
        ArrayList currentExams = this.exams;
        TrashExamActivity activity = (TrashExamActivity) trashView;
        activity.refreshLayout.setRefreshing(false);
        if (currentExams == null) {
            activity.loadMoreShowFail();
        } else {
            ExamListAdapter adapter = activity.adapter;
            // The adapter receives the same list object, not a copy, so later changes to exams
            // appear in the adapter once notifyDataSetChanged runs.
            adapter.items = currentExams;
            adapter.notifyDataSetChanged();
            // Load-more is offered only while noMoreData is false.
            if (((TrashExamViewModel) activity.getViewModel()).noMoreData) {
                activity.loadMoreShowSuccess(false);
            } else {
                activity.loadMoreShowSuccess(true);
            }
        }
    }

    /*****************************************************************************************************
     * Properties
     *****************************************************************************************************/
    public String userId;
    public ArrayList exams;
    public int start;
    public boolean noMoreData;
    public boolean loading;
}
