/*
 * Holds the sent exams shown in a group's share history and turns them into string maps for the
 * activity's list adapter. onCreate resets every field, reads the group from the arguments, then
 * may restore the paging position, flags and exam list from saved state. onSaveInstanceState flags
 * each exam as being saved and records the process id. onCreate and onDestroy clear that flag
 * again. attachView redraws through updateList unless a load is running. updateList only works
 * when the attached view is a ShareExamHistoryActivity.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import adapter.ExamListAdapter;

import android.os.Bundle;
import android.os.Process;

import app.util3.ViewUtilsBase;
import app.view.ShareExamHistoryBaseView;

import com.quasavo.mtestm.activity.ShareExamHistoryActivity;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOSentExam;
import com.quasavo.mtestm.common.MTOUser;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareExamHistoryViewModel extends AbstractViewModel {

    @Override
    public final void onCreate(Bundle arguments, Bundle savedInstanceState) {
        // Every field is reset before the bundles are read, so a missing key or a null bundle
        // leaves a known value: no list, start -1, all flags false.
        mExams = null;
        start = -1;
        noMoreData = false;
        isLoading = false;
        mInitialized = false;

        // groupId and groupName are never written to outState, so after recreation they come only
        // from the arguments; with null arguments they stay at their current value.
        if (arguments != null) {
            groupId = arguments.getString("group_id");
            groupName = arguments.getString("group_name");
        }

        if (savedInstanceState != null) {
            int pid = Process.myPid();
            // A bundle without "currentPid" yields 0 here, so it does not match this process.
            int onlyBefore = savedInstanceState.getInt("currentPid");
            // the saved list is only reused within the same process
            if (ViewUtilsBase.isInitialized() && pid == onlyBefore) {
                start = savedInstanceState.getInt("start");
                noMoreData = savedInstanceState.getBoolean("no_more_data");
                isLoading = savedInstanceState.getBoolean("loading");
                // The restored exams still carry the saved flag set in onSaveInstanceState, so the
                // loop below clears it for each one.
                mExams = (ArrayList<MTOSentExam>) savedInstanceState.getSerializable("mExams");
                if (mExams != null) {
                    for (int i = 0; i < mExams.size(); i++) {
                        mExams.get(i).setIsSavedInstanceState(false);
                    }
                }
            }
        }
    }

    @Override
    public final void attachView(BaseView v) {
        // A view of any other type throws ClassCastException here.
        super.attachView((ShareExamHistoryBaseView) v);
        // A page that a load still running adds is shown when that load ends, not here too.
        if (!isLoading) updateList();
    }

    @Override
    public final void onDestroy() {
        if (mExams != null) {
            for (int i = 0; i < mExams.size(); i++) {
                mExams.get(i).setIsSavedInstanceState(false);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("start", start);
        outState.putBoolean("no_more_data", noMoreData);
        outState.putBoolean("loading", isLoading);
        if (mExams != null) {
            for (int i = 0; i < mExams.size(); i++) {
                // Each exam is flagged before the list goes into the bundle; the live objects keep
                // the flag until onDestroy or a restoring onCreate clears it.
                mExams.get(i).setIsSavedInstanceState(true);
            }
        }
        outState.putSerializable("mExams", mExams);
        // Stored so that onCreate can compare it with its own process id before trusting the saved
        // list.
        outState.putInt("currentPid", Process.myPid());
    }

    /*****************************************************************************************************
     * Actions
     *****************************************************************************************************/
    public final void updateList() {
        BaseView currentView = view;
        // With no view attached nothing is drawn; the next attachView calls this again.
        if (currentView == null) {
            return;
        }

        ShareExamHistoryBaseView historyView = (ShareExamHistoryBaseView) currentView;
        ArrayList<MTOSentExam> exams = this.mExams;
        ShareExamHistoryActivity activity = (ShareExamHistoryActivity) historyView;
        // The refresh spinner is stopped on both paths, whether the list is missing or shown.
        activity.refreshLayout.setRefreshing(false);
        // A null list means nothing is held, so the load-more failure state is shown instead of
        // rows.
        if (exams == null) {
            activity.loadMoreShowFail();
        } else {
            ArrayList list = new ArrayList<>();
            // One date formatter for the default locale is built per call and used for every row.
            DateFormat dateFormat = DateFormat.getDateInstance();
            for (int i = 0; i < exams.size(); i++) {
                HashMap map = new HashMap<>();
                MTOSentExam exam = exams.get(i);
                map.put("thread_id", exam.threadId());
                map.put("id", exam.serverId());
                map.put("title", exam.title());
                // The author shown is the local contact's display name when the contact is known,
                // otherwise the name stored on the exam.
                MTOUser user = ViewUtilsBase.getContactManager().localGetContact(exam.authorId());
                map.put("author", user == null ? exam.authorName() : user.displayedName());
                map.put("created", dateFormat.format(exam.created()));
                map.put("favorited", MTODataConverter.localizedCount(exam.favorited()));
                map.put("downloaded", MTODataConverter.localizedCount(exam.downloaded()));
                map.put("message", exam.message());
                list.add(map);
            }
            ExamListAdapter adapter = activity.adapter;
            // The adapter gets a new list on every call, so each update rebuilds all rows rather
            // than appending.
            adapter.items = list;
            adapter.notifyDataSetChanged();
            // Load-more is offered (true) only while noMoreData is false, read through the
            // activity's own view model.
            if (((ShareExamHistoryViewModel) activity.getViewModel()).noMoreData) {
                activity.loadMoreShowSuccess(false);
            } else {
                activity.loadMoreShowSuccess(true);
            }
        }
    }

    /*****************************************************************************************************
     * Properties
     *****************************************************************************************************/
    public String groupId;
    public String groupName;
    /**
     * null means no list is held; updateList then shows failure.
     */
    public ArrayList<MTOSentExam> mExams;
    public int start;
    public boolean noMoreData;
    public boolean isLoading;
    /**
     * Reset in onCreate and never saved, so it is false after every recreation.
     */
    public boolean mInitialized;
}
