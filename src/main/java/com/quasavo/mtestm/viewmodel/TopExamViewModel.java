/*
 * Keeps two separately paged exam lists, latest and top, each with its own start position and
 * no-more flag. queryMode chooses which list updateList hands to the activity. All fields are
 * saved, and every field except loading is restored. The query mode from the arguments applies
 * only when there is no saved state.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.view.TopExamBaseView;

import com.quasavo.mtestm.activity.TopExamActivity;

import java.util.ArrayList;

public class TopExamViewModel extends AbstractViewModel {

    @Override
    public final void onCreate(Bundle arguments, Bundle savedInstanceState) {
        latestExams = null;
        topExams = null;
        startLatest = -1;
        startTop = -1;
        noMoreLatest = false;
        noMoreTop = false;
        // Mode 0 is the default, which shows the top list.
        queryMode = 0;
        loading = false;

        if (arguments != null && arguments.get("ARG_QUERY_MODE") != null) {
            queryMode = arguments.getInt("ARG_QUERY_MODE");
        }

        if (savedInstanceState != null) {
            startLatest = savedInstanceState.getInt("start_latest");
            startTop = savedInstanceState.getInt("start_top");
            // The saved mode overrides the one read from the arguments just above.
            queryMode = savedInstanceState.getInt("query_mode");
            noMoreLatest = savedInstanceState.getBoolean("no_more_data_latest");
            noMoreTop = savedInstanceState.getBoolean("no_more_data_top");
            // Saved state reaches onCreate only for a new model instance, where no load is running.
            loading = false;
            // Raw lists: the element type is not checked when they are read back.
            latestExams = (ArrayList) savedInstanceState.getSerializable("latest_exams");
            topExams = (ArrayList) savedInstanceState.getSerializable("top_exams");
        }
    }

    @Override
    public final void attachView(BaseView v) {
        super.attachView((TopExamBaseView) v);
        // A page that a load still running adds is shown when that load ends, not here too.
        if (!loading) updateList();
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("start_top", startTop);
        outState.putInt("start_latest", startLatest);
        outState.putInt("query_mode", queryMode);
        outState.putBoolean("no_more_data_latest", noMoreLatest);
        outState.putBoolean("no_more_data_top", noMoreTop);
        // Written for completeness of the bundle, but onCreate always sets loading to false
        // instead of reading it.
        outState.putBoolean("loading", loading);
        outState.putSerializable("latest_exams", latestExams);
        outState.putSerializable("top_exams", topExams);
    }

    /*****************************************************************************************************
     * Actions
     *****************************************************************************************************/
    public final void updateList() {
        BaseView currentView = view;
        if (currentView == null) {
            return;
        }

        // query mode 1 shows the latest exams, any other mode the top exams
        if (queryMode == 1) {
            TopExamBaseView topView = (TopExamBaseView) currentView;
            ((TopExamActivity) topView).showExamList(latestExams);
        } else {
            TopExamBaseView topView = (TopExamBaseView) currentView;
            ((TopExamActivity) topView).showExamList(topExams);
        }
    }

    /*****************************************************************************************************
     * Properties
     *****************************************************************************************************/
    public ArrayList latestExams;
    public ArrayList topExams;
    /**
     * Each list has its own start and no-more flag, so switching mode does not disturb the other
     * list's paging.
     */
    public int startLatest;
    public int startTop;
    public boolean noMoreLatest;
    public boolean noMoreTop;
    public int queryMode;
    public boolean loading;
}
