/*
 * Holds the exam items offered for sharing and copies them into the activity's adapter. While
 * alive, it is registered with AppRegistry both as a data-update listener and in the shared
 * exam-change listener list. fetchExams starts a load only when none is running: it posts an
 * EventDispatchTask to the main handler and runs an ExamLoadTask with this model. Account and exam
 * changes only reset start to -1; the list and noMoreData are kept. updateList swaps in the
 * empty-list title when the held list is empty.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import adapter.MultiTypeAdapter2;

import android.os.Bundle;

import listener.DataUpdateListener;
import listener.ExamChangeListener;
import app.data.property.ExamItem;
import app.task2.ExamLoadTask;
import app.view.ShareExamBaseView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ShareExamActivity;

import java.util.ArrayList;

/**
 * Keeps the list of exams for sharing and listens on AppRegistry from onCreate until onDestroy.
 */
public class ShareExamViewModel extends AbstractViewModel implements DataUpdateListener, ExamChangeListener {

    @Override
    public final void onCreate(Bundle arguments, Bundle savedInstanceState) {
        // isLoading is not reset here and is not saved, so it keeps its field initializer value of
        // false on a fresh instance.
        mExams = null;
        start = -1;
        noMoreData = false;
        unreadShareCount = 0;
        mInitialized = false;

        if (arguments != null) {
            // A missing key gives 0; this count is not written to outState, so it always comes
            // from the arguments.
            unreadShareCount = arguments.getInt("unread_share_count");
        }

        if (savedInstanceState != null) {
            // Only start, noMoreData and the list come back; isLoading is never saved.
            start = savedInstanceState.getInt("start");
            noMoreData = savedInstanceState.getBoolean("no_more_data");
            mExams = (ArrayList<ExamItem>) savedInstanceState.getSerializable("mExams");
        }

        AppRegistry.getInstance().addDataUpdateListener(this);
        // The exam-change list is edited directly on the registry, unlike the data-update
        // listener, which goes through add and remove methods.
        ArrayList list = AppRegistry.getInstance().examChangeListeners;
        // The contains check keeps this model from being listed twice if onCreate runs again on
        // the same instance.
        if (!list.contains(this)) {
            list.add(this);
        }
    }

    @Override
    public final void attachView(BaseView v) {
        super.attachView((ShareExamBaseView) v);
        // A page that a load still running adds is shown when that load ends, not here too.
        if (!isLoading) updateList();
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
        ArrayList list = AppRegistry.getInstance().examChangeListeners;
        // Removes this model only when it is present, so onDestroy without a prior onCreate
        // changes nothing.
        if (list.contains(this)) {
            list.remove(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("start", start);
        outState.putBoolean("no_more_data", noMoreData);
        outState.putSerializable("mExams", mExams);
    }

    /*****************************************************************************************************
     * Actions
     *****************************************************************************************************/
    @Override
    public final void onAccountChanged() {
        start = -1;
    }

    public final void fetchExams() {
        // A second call while a load is running returns without posting or starting anything.
        if (isLoading) return;

        // This method only ever sets the flag to true, so it stays set until other code clears it;
        // attachView skips updateList meanwhile.
        isLoading = true;
        AppRegistry eventBus = AppRegistry.getInstance();
        // The event is posted to the main handler rather than dispatched inline, so listeners run
        // on a later main-thread turn.
        AppRegistry.mainHandler.post(new EventDispatchTask(eventBus, 20, (byte) 0));
        new ExamLoadTask(this, 4).execute(new Void[0]);
    }

    public final void updateList() {
        BaseView currentView = this.view;
        if (currentView == null) {
            return;
        }

        ShareExamBaseView shareView = (ShareExamBaseView) currentView;
        ArrayList<ExamItem> exams = this.mExams;
        ShareExamActivity activity = (ShareExamActivity) shareView;
        activity.refreshLayout.setRefreshing(false);
        if (exams == null) {
            activity.loadMoreShowFail();
        } else {
            MultiTypeAdapter2 adapter = activity.adapter;
            // A fresh list is built on each call, and every held item is copied into it in order.
            adapter.data = new ArrayList<>();
            for (int i = 0; i < exams.size(); i++) {
                ((ArrayList) adapter.data).add(exams.get(i));
            }
            adapter.notifyDataSetChanged();
            // Load-more is offered only while noMoreData is false.
            if (((ShareExamViewModel) activity.getViewModel()).noMoreData) {
                activity.loadMoreShowSuccess(false);
            } else {
                activity.loadMoreShowSuccess(true);
            }
        }

        ArrayList<ExamItem> currentExams = this.mExams;
        // The title is replaced only for an empty, non-null list; a null list leaves it as it was,
        // and this method never restores it when items appear.
        if (currentExams != null && currentExams.size() == 0) {
            ShareExamBaseView emptyView = (ShareExamBaseView) this.view;
            String title = BaseApplication.sContext.getString(R.string.no_matching_exams_selected);
            ((ShareExamActivity) emptyView).titleTextView.setText(title);
        }
    }

    /************************************************************************************************
     * Listeners
     ************************************************************************************************/
    @Override
    public final void onAccountUpdated() {

    }

    @Override
    public final void onExamChanged() {
        // Resets paging the same way onAccountChanged does.
        start = -1;
    }

    /*****************************************************************************************************
     * Properties
     *****************************************************************************************************/
    public ArrayList<ExamItem> mExams;
    /**
     * Set to -1 in onCreate, onAccountChanged and onExamChanged.
     */
    public int start;
    public boolean noMoreData;
    public boolean isLoading = false;
    public int unreadShareCount;
    public boolean mInitialized;
}
