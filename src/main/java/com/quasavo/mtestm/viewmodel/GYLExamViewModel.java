/*
 * Keeps a paged list of public exams and draws it into GYLExamActivity as map rows, carrying the
 * paging start, the end-of-data flag and the list across Bundle saves. onCreate takes nothing from
 * the extras; it resets the fields and restores the saved ones. attachView redraws the held list
 * unless a load is running.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.data.property.PublicExam;
import app.util3.ViewUtilsBase;
import app.view.GYLExamActivityView;

import com.quasavo.mtestm.activity.GYLExamActivity;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOUser;

import java.util.ArrayList;
import java.util.HashMap;

public class GYLExamViewModel extends AbstractViewModel {

    public int start;
    public boolean noMoreData;
    public boolean loading;
    public ArrayList exams;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((GYLExamActivityView) view);
        // Attaching draws the exams already held and starts no load; a page that a load still
        // running adds is shown when that load ends.
        if (!loading) updateExamList();
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle extras, Bundle state) {
        // Fresh defaults are no list, start -1 and no end reached. On restore loading stays false
        // because its saved value is never read back.
        exams = null;
        start = -1;
        noMoreData = false;
        loading = false;
        if (state != null) {
            start = state.getInt("start");
            noMoreData = state.getBoolean("no_more_data");
            //noinspection unchecked
            exams = (ArrayList<PublicExam>)state.getSerializable("exams");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putInt("start", start);
        state.putBoolean("no_more_data", noMoreData);
        state.putBoolean("loading", loading);
        state.putSerializable("exams", exams);
    }

    public final void updateExamList() {
        if (view == null) {
            return;
        }
        final GYLExamActivityView gylActivity = (GYLExamActivityView) view;
        final ArrayList exams = this.exams;

        GYLExamActivity gylExamActivity = (GYLExamActivity) gylActivity;
        // The refresh spinner stops either way, and a null exams list shows the failure footer
        // instead of rows.
        gylExamActivity.refreshLayout.setRefreshing(false);
        if (exams == null) {
            gylExamActivity.loadMoreShowFail();
        } else {
            // Clearing first makes a redraw replace the rows rather than append to them.
            gylExamActivity.examItems.clear();
            for (int i = 0; i < exams.size(); i++) {
                HashMap hm = new HashMap();
                hm.put("id", ((PublicExam)exams.get(i)).serverId);
                // The version is appended to the title, so title "Algebra" with version 3 becomes
                // "Algebra v3".
                hm.put("title", ((PublicExam)exams.get(i)).title + " v" + ((PublicExam)exams.get(i)).version);
                // prefer the locally stored contact's name over the server's author name
                MTOUser author_ = ViewUtilsBase.getContactManager().localGetContact(((PublicExam)exams.get(i)).authorId);
                hm.put("author", (author_ == null)? ((PublicExam)exams.get(i)).authorName: author_.displayedName());
                // The favorited and downloaded counts are stored as text from
                // MTODataConverter.localizedCount, not as numbers.
                hm.put("favorited", MTODataConverter.localizedCount(((PublicExam)exams.get(i)).favorited));
                hm.put("downloaded", MTODataConverter.localizedCount(((PublicExam)exams.get(i)).downloaded));
                gylExamActivity.examItems.add(hm);
            }
            gylExamActivity.adapter.notifyDataSetChanged();
            boolean noMoreData = ((GYLExamViewModel) gylExamActivity.getViewModel()).noMoreData;
            // Load-more is offered only while noMoreData is false on the activity's view model.
            if (noMoreData) {
                gylExamActivity.loadMoreShowSuccess(false);
            } else {
                gylExamActivity.loadMoreShowSuccess(true);
            }
        }
    }
}
