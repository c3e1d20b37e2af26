/*
 * Holds the paged list of homework entries for a group's history screen, with the paging cursor
 * start and the noMoreData flag. onCreate takes the group id and name from the arguments, restores
 * paging and the list from saved state, and registers as data-update and data listener; onDestroy
 * unregisters both. A removal event drops the matching entry. An account change either closes the
 * view or starts a background load. updateExamList copies the list into the activity's adapter and
 * reports whether more pages remain.
 */
package com.quasavo.mtestm.viewmodel;

import answersheet.BackgroundTask;

import app.data.property.GroupHomework;
import app.util3.ViewUtilsBase;
import app.view.HomeworkHistoryView;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.HomeworkHistoryActivity;
import com.quasavo.mtestm.common.MTOGroupHomework;

import listener.DataListener;
import listener.DataUpdateListener;

import java.util.ArrayList;

public class HomeworkHistoryViewModel extends AbstractViewModel implements DataUpdateListener, DataListener {
    public ArrayList exams;
    public MTOGroupHomework homework;
    /**
     * -1 means nothing has been loaded yet; after a removal it becomes the last index of the
     * shortened list.
     */
    public int start;
    public boolean noMoreData;
    public boolean loading;
    public String groupId;
    public String groupName;
    public boolean refreshing = false;
    public float[] scores;
    public String mode;
    public boolean dirty;

    @Override
    public final void onHomeworkAdded(GroupHomework homework) {
    }

    @Override
    public final void onHomeworkRemoved(GroupHomework homework) {
        if (exams == null) {
            return;
        }
        // Entries are matched by id and only the first match is removed. Example: removing one of
        // 10 entries leaves 9, with start set to 8.
        for (int i = 0; i < exams.size(); ++i) {
            if (((GroupHomework) exams.get(i)).id.equals(homework.id)) {
                exams.remove(i);
                start = exams.size() - 1;
                return;
            }
        }
    }

    @Override
    public final void onAccountUpdated() {
    }

    @Override
    public final void onAccountChanged() {
        // An expired account closes the screen; otherwise loading is set and BackgroundTask runs
        // with code 17.
        if (ViewUtilsBase.getAccount().isExpired()) {
            if (view != null) {
                ((HomeworkHistoryView) view).finish();
            }
        } else {
            loading = false;
            loading = true;
            new BackgroundTask(17, this).execute(new Void[0]);
        }
    }

    @Override
    public final void onHomeworkHandedIn() {
    }

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((HomeworkHistoryView) baseView);
    }

    @Override
    public final void onCreate(Bundle params, Bundle state) {
        exams = null;
        start = -1;
        noMoreData = false;
        loading = false;
        if (params != null) {
            groupId = params.getString("group_id");
            groupName = params.getString("group_name");
        }
        if (state != null) {
            start = state.getInt("start");
            noMoreData = state.getBoolean("no_more_data");
            // Null when no list was saved; updateExamList then leaves the view unchanged.
            exams = (ArrayList) state.getSerializable("exams");
        }
        AppRegistry.getInstance().addDataUpdateListener(this);
        AppRegistry.getInstance().addDataListener(this);
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
        AppRegistry.getInstance().removeDataListener(this);
        if (homework != null) {
            homework.setIsSavedInstanceState(false);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putInt("start", start);
        state.putBoolean("no_more_data", noMoreData);
        state.putBoolean("loading", loading);
        state.putSerializable("exams", exams);
        if (homework != null) {
            homework.setIsSavedInstanceState(true);
        }
        state.putSerializable("mStaticsHomework", homework);
    }

    /**
     * Needs an attached view, which is cast to HomeworkHistoryActivity, and does nothing while
     * exams is null. The adapter gets the whole list. The noMoreData flag of the activity's own
     * view model picks the loadMoreShowSuccess argument: true while pages remain.
     */
    public final void updateExamList() {
        if (view == null) {
            return;
        }
        if (exams != null) {
            HomeworkHistoryActivity historyActivity = (HomeworkHistoryActivity) view;
            if (exams == null) {
                if (!ViewUtilsBase.getAccount().isExpired()) {
                    historyActivity.loadMoreShowFail();
                }
            } else {
                historyActivity.adapter.setItems(exams);
                HomeworkHistoryViewModel viewModel = (HomeworkHistoryViewModel) historyActivity.getViewModel();
                if (viewModel.noMoreData) {
                    historyActivity.loadMoreShowSuccess(false);
                } else {
                    historyActivity.loadMoreShowSuccess(true);
                }
            }
        }
    }
}
