/*
 * Holds the member list of one group homework for a marking screen and starts
 * GroupHomeworkMemberMarkTask on each attach unless a load is already running. onCreate uses saved
 * state only when this same process wrote it and ViewUtilsBase is initialized. Otherwise it sets
 * restored and returns, leaving every other field at its Java default.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.task2.GroupHomeworkMemberMarkTask;
import app.util3.ViewUtilsBase;
import app.view.GroupHomeworkMemberMarkActivityView;

import com.quasavo.mtestm.common.MTOGroupHomework;

import java.util.ArrayList;

public class GroupHomeworkMemberMarkModel extends AbstractViewModel {

    public int start;
    public boolean loading;
    public boolean noMoreData;
    public ArrayList members;
    public MTOGroupHomework homework;
    public String filterText;
    public boolean membersLoaded;
    public boolean scoresSubmitted = false;
    public boolean markEnabled;
    public boolean restored; // the saved state came from an earlier process

    @Override
    public final void attachView(BaseView view) {
        super.attachView((GroupHomeworkMemberMarkActivityView) view);

        // This also runs after onCreate returned early, when homework is null and start is 0
        // rather than -1.
        if (loading) return;
        loading = true;
        final GroupHomeworkMemberMarkTask task = new GroupHomeworkMemberMarkTask(this, 0);
        task.execute(new Void[0]);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onCreate(Bundle extras, Bundle state) {
        restored = false;

        if (state != null) {
            // Saved state records the pid of the process that wrote it, so a pid mismatch means
            // the Bundle comes from a different process.
            final int pid = android.os.Process.myPid();
            final int currentPid = state.getInt("currentPid");
            if (!ViewUtilsBase.isInitialized() || pid != currentPid) {
                restored = true;
                return; // cannot use saved state
            }
        }
        loading = false;
        members = null;
        start = -1;
        noMoreData = false;
        filterText = "";
        markEnabled = false;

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
        // onCreate checks this pid to reject a Bundle written by an earlier process.
        state.putInt("currentPid", android.os.Process.myPid());
    }
}
