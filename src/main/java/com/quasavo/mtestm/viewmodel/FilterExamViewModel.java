/*
 * Loads and shows one filtered list of exam records, taken either from local lists chosen by
 * filterMode or from a paged server list, depending on isLocal. attachView calls loadExams every
 * time; loadExams starts one background task and refuses further starts while loading is true.
 * showExams draws the list that the current mode selects into FilterExamActivity. All five lists,
 * the mode and the paging flags go into the saved Bundle and are read back in onCreate, with
 * loading forced false.
 */
package com.quasavo.mtestm.viewmodel;

import answersheet.BackgroundTask;

import app.async.ViewModelTask2;
import app.data.property.ExamRecord;
import app.view.FilterExamActivityView;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import adapter.MultiTypeAdapter;

import android.os.Bundle;
import android.view.View;

import com.quasavo.mtestm.activity.FilterExamActivity;

import java.util.ArrayList;

public class FilterExamViewModel extends AbstractViewModel {

    /**
     * 0 selects recent, 1 wrong and 2 favorite; any other value selects the note list in
     * showExams.
     */
    public int filterMode;
    public int started;
    public boolean noMoreData;
    public boolean loading;
    public boolean isLocal;
    public ArrayList recentExams;
    public ArrayList wrongExams;
    public ArrayList favoriteExams;
    public ArrayList noteExams;
    public ArrayList serverExams;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((FilterExamActivityView) view);
        loadExams();
    }

    @Override
    public final void onCreate(Bundle extras, Bundle state) {
        noMoreData = false;
        loading = false;
        isLocal = true;
        recentExams = null;
        wrongExams = null;
        favoriteExams = null;
        serverExams = null;
        noteExams = null;
        filterMode = 0;
        started = -1;
        // filterMode is taken from the extras only when ARG_FILTER is present, and a saved
        // filter_mode overrides it.
        if (extras != null && extras.get("ARG_FILTER") != null) {
            filterMode = extras.getInt("ARG_FILTER");
        }
        if (state != null) {
            filterMode = state.getInt("filter_mode");
            isLocal = state.getBoolean("is_local");
            // A load does not survive a restore, so loading starts cleared.
            loading = false;
            started = state.getInt("started");
            noMoreData = state.getBoolean("no_more_data");
            //noinspection unchecked
            recentExams = (ArrayList<ExamRecord>)state.getSerializable("recent_exams");
            //noinspection unchecked
            wrongExams = (ArrayList<ExamRecord>)state.getSerializable("wrong_exams");
            //noinspection unchecked
            favoriteExams = (ArrayList<ExamRecord>)state.getSerializable("favorite_exams");
            //noinspection unchecked
            noteExams = (ArrayList<ExamRecord>)state.getSerializable("note_exams");
            //noinspection unchecked
            serverExams = (ArrayList<ExamRecord>)state.getSerializable("server_exams");
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putInt("filter_mode", filterMode);
        state.putBoolean("is_local", isLocal);
        state.putBoolean("loading", loading);
        state.putInt("started", started);
        state.putBoolean("no_more_data", noMoreData);
        state.putSerializable("recent_exams", recentExams);
        state.putSerializable("wrong_exams", wrongExams);
        state.putSerializable("favorite_exams", favoriteExams);
        state.putSerializable("note_exams", noteExams);
        state.putSerializable("server_exams", serverExams);
    }

    public final void loadExams() {
        // While loading is true, every call returns without starting anything, including the call
        // made on each attachView.
        if (loading) return;
        loading = true;
        // The task kind follows isLocal: server mode runs a BackgroundTask and local mode a
        // ViewModelTask2, each handed this model.
        if (!isLocal) { // server mode
            final BackgroundTask task = new BackgroundTask(11, this);
            task.execute(new Void[0]);
        } else {
            final ViewModelTask2 task;
            task = new ViewModelTask2(12, this);
            task.execute(new Void[0]);
        }
    }

    public final void showExams() {
        if (view == null) {
            return;
        }
        ArrayList exams_ = null;
        // Local modes pass the selected list straight to populateExams, null included; filterMode
        // 2 shows favoriteExams, and filterMode 7 falls through to noteExams.
        if (isLocal) {
            if (filterMode == 0) {
                exams_ = recentExams;
                ((FilterExamActivity)view).populateExams(exams_);
            } else if (filterMode == 1) {
                exams_ = wrongExams;
                ((FilterExamActivity)view).populateExams(exams_);
            } else if (filterMode == 2) {
                exams_ = favoriteExams;
                ((FilterExamActivity)view).populateExams(exams_);
            } else {
                exams_ = noteExams;
                ((FilterExamActivity)view).populateExams(exams_);
            }
        } else { // from server, show exams
            final ArrayList exams = serverExams;
            FilterExamActivity filterExamActivity = (FilterExamActivity) view;
            // The null check lets the server branch run when the activity has no countText.
            if (filterExamActivity.countText != null) {
                filterExamActivity.countText.setVisibility(View.GONE);
            }
            filterExamActivity.refreshLayout.setRefreshing(false);
            // A null serverExams shows the failure footer rather than an empty list.
            if (exams == null) {
                filterExamActivity.loadMoreShowFail();
            } else {
                MultiTypeAdapter listAdapter = filterExamActivity.listAdapter;
                // The adapter gets a fresh list with each record cast to ExamRecord, so adding to
                // or removing from serverExams later leaves the shown rows unchanged until
                // showExams runs again.
                listAdapter.items = new ArrayList<>();
                for (int i = 0; i < exams.size(); i++) {
                    listAdapter.items.add((ExamRecord) exams.get(i));
                }
                listAdapter.notifyDataSetChanged();
                filterExamActivity.listAdapter.notifyDataSetChanged();
                boolean noMoreData = ((FilterExamViewModel) filterExamActivity.getViewModel()).noMoreData;
                // Load-more stays enabled only while noMoreData is false on the activity's view
                // model.
                if (noMoreData) {
                    filterExamActivity.loadMoreShowSuccess(false);
                } else {
                    filterExamActivity.loadMoreShowSuccess(true);
                }
            }
        }
    }
}
