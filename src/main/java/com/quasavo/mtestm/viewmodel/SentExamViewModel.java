/*
 * Holds a page of sent exams with a paging start, a no-more-data flag and a loading flag, and
 * renders them into SentExamActivity with one map per exam. onSaveInstanceState stores the paging
 * fields but not the list. onCreate resets every field and ignores saved state. attachView
 * refreshes only when no load is running.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import adapter.ExamListAdapter;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.SentExamActivity;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOSentExam;
import com.quasavo.mtestm.common.MTOUser;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class SentExamViewModel extends AbstractViewModel {
    public boolean loading;
    /**
     * Null after onCreate; refreshList treats null as a failed load.
     */
    public ArrayList sentExams;
    public int start;
    public boolean noMoreData;

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // The list itself is not saved, and onCreate does not read these values back.
        outState.putInt("start", start);
        outState.putBoolean("no_more_data", noMoreData);
        outState.putBoolean("loading", loading);
    }

    @Override
    public final void onCreate(Bundle arguments, Bundle savedState) {
        // Saved state is ignored, so every create starts with a null list and start at -1.
        this.sentExams = null;
        this.start = -1;
        this.noMoreData = false;
        this.loading = false;
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView(view);

        // A page that a load still running adds is shown when that load ends, not here too.
        if (!loading) refreshList();
    }

    @Override
    public final void onDestroy() {
    }

    //
    // views refresh
    //
    public final void refreshList() {
        if (view == null) {
            return;
        }

        SentExamActivity activity = (SentExamActivity)view;
        ArrayList sentExams = this.sentExams;
        // The refresh spinner is stopped before either outcome is shown.
        activity.refreshLayout.setRefreshing(false);
        if (sentExams == null) {
            activity.loadMoreShowFail();
        }
        else {
            // A new list of maps is built on each refresh and handed to the adapter, replacing its
            // previous items.
            ArrayList list = new ArrayList();
            // The creation date is formatted with the default date style of the default locale.
            DateFormat dateFormat = DateFormat.getDateInstance();
            for (int i = 0; i < sentExams.size(); i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                MTOSentExam exam = (MTOSentExam)sentExams.get(i);
                item.put("thread_id", exam.threadId());
                item.put("id", exam.serverId());
                item.put("title", exam.title());
                MTOUser author = ViewUtilsBase.getContactManager().localGetContact(exam.authorId());
                // Prefers the display name of a locally known contact and falls back to the author
                // name stored on the exam.
                item.put("author", author == null ? exam.authorName() : author.displayedName());
                item.put("created", dateFormat.format(exam.created()));
                item.put("favorited", MTODataConverter.localizedCount(exam.favorited()));
                item.put("downloaded", MTODataConverter.localizedCount(exam.downloaded()));
                item.put("message", exam.message());
                list.add(item);
            }

            ExamListAdapter adapter = activity.adapter;
            adapter.items = list;
            adapter.notifyDataSetChanged();

            // When noMoreData is true, loadMoreShowSuccess(false) stops offering further pages.
            if (((SentExamViewModel)activity.getViewModel()).noMoreData) {
                activity.loadMoreShowSuccess(false);
            }
            else {
                activity.loadMoreShowSuccess(true);
            }
        }
    }
}
