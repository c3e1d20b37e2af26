/*
 * Holds member scores for one question of a group homework; the homework and question number come
 * from the extras. Each attach starts a LoadMemberScoresTask unless loading is set. A saved Bundle
 * is trusted only when ViewUtilsBase is initialized and its pid matches this process. Otherwise
 * onCreate flags restoredFromOtherProcess and leaves the remaining fields unset.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.task2.LoadMemberScoresTask;
import app.util3.ViewUtilsBase;
import app.view.HWQuestionMemberScoreBaseView;

import com.quasavo.mtestm.common.MTOGroupHomework;

import java.util.ArrayList;

public class HWQuestionMemberScoreVM extends AbstractViewModel {

    public int start;
    public boolean loading = false;
    public boolean noMoreData;
    public ArrayList members;
    public MTOGroupHomework homework;
    public int questionNo;
    public String filterText;
    public boolean scoresSubmitted;
    public boolean editing;
    public boolean markEnabled = false;
    public boolean restored = false;
    public boolean restoredFromOtherProcess = false;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((HWQuestionMemberScoreBaseView) view);

        // loading is never restored as true, so after a recreation this always starts a task, even
        // after the early return in onCreate.
        if (loading) return;
        loading = true;
        final LoadMemberScoresTask task = new LoadMemberScoresTask(this, 0);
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
            // On this path questionNo stays 0 and homework stays null, since both are read from
            // the extras only further down.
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
        editing = false;

        if (extras != null) {
            long handle = MTOGroupHomework.copyFromHandle(extras.getLong("ARG_HOMEWORK_HANDLE"));
            homework = new MTOGroupHomework(handle);
            // A missing ARG_QUESTION_NO reads as 0.
            questionNo = extras.getInt("ARG_QUESTION_NO");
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
        // onCreate compares this pid with the running one to reject a Bundle written by an earlier
        // process.
        state.putInt("currentPid", android.os.Process.myPid());
    }
}
