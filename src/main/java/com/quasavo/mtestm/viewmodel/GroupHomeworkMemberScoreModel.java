/*
 * Holds the member list of one group homework for a score screen; each attach starts
 * GroupHomeworkMemberScoreTask unless loading is already true. Saved state is used only when
 * ViewUtilsBase is initialized and the saved pid equals the current one. Otherwise onCreate sets
 * restoredFromOtherProcess and returns before any field is set, homework included.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.task2.GroupHomeworkMemberScoreTask;
import app.util3.ViewUtilsBase;
import app.view.GroupHomeworkMemberScoreActivityView;

import com.quasavo.mtestm.common.MTOGroupHomework;

import java.util.ArrayList;

public class GroupHomeworkMemberScoreModel extends AbstractViewModel {

    public int start;
    public boolean loading;
    public boolean noMoreData;
    public ArrayList members;
    public MTOGroupHomework homework;
    public String filterText;
    public boolean scoresSubmitted = false;
    public boolean membersLoaded;
    /**
     * Set false at declaration and not reset in onCreate, unlike restored, which the normal path
     * clears.
     */
    public boolean markEnabled = false;
    public boolean restored;
    public boolean restoredFromOtherProcess;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((GroupHomeworkMemberScoreActivityView) view);

        // loading is never read back from the Bundle, so after a recreation this always starts a
        // fresh task.
        if (loading) return;
        loading = true;
        final GroupHomeworkMemberScoreTask task = new GroupHomeworkMemberScoreTask(this, 0);
        task.execute(new Void[0]);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onCreate(Bundle extras, Bundle state) {
        restoredFromOtherProcess = false;

        if (state != null) {
            final int pid = android.os.Process.myPid();
            final int currentPid = state.getInt("currentPid");
            // On the early-return path, members, start and filterText keep their Java defaults of
            // null, 0 and null.
            if (!ViewUtilsBase.isInitialized() || pid != currentPid) {
                restoredFromOtherProcess = true;
                return; // cannot use saved state
            }
        }

        loading = false;
        members = null;
        start = -1;
        noMoreData = false;
        filterText = "";
        restored = false;

        if (extras != null) {
            long handle = MTOGroupHomework.copyFromHandle(extras.getLong("ARG_HOMEWORK_HANDLE"));
            homework = new MTOGroupHomework(handle);
        }
        if (state != null) {
            start = state.getInt("start");
            noMoreData = state.getBoolean("no_more_data");
            members = (ArrayList)state.getSerializable("list");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putInt("start", start);
        state.putBoolean("no_more_data", noMoreData);
        state.putBoolean("loading", loading);
        state.putSerializable("list", members);
        // Stored so that onCreate can tell a recreation in the same process from one after the
        // process was replaced.
        state.putInt("currentPid", android.os.Process.myPid());
    }
}
