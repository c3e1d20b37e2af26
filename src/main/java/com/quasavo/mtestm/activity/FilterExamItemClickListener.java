/*
 * Handles list taps on the exam filter screen. Action 0 opens a local exam by the "id" value in
 * the tapped row's map. Any other action treats rows as server exams: it opens the local copy when
 * the exam manager finds one, and the server detail screen otherwise.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.FilterExamViewModel;

import java.util.HashMap;

import app.data.property.ExamRecord;
import app.util3.ViewUtilsBase;

public final class FilterExamItemClickListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final FilterExamActivity activity;

    public FilterExamItemClickListener(FilterExamActivity filterExamActivity, int i) {
        this.action = i;
        this.activity = filterExamActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        FilterExamActivity filterExamActivity;
        Intent intent;
        if (this.action != 0) {
            filterExamActivity = this.activity;
            // A tap at position serverExams.size() is ignored. Every other position indexes the
            // adapter's items.
            if (i != ((FilterExamViewModel) filterExamActivity.getViewModel()).serverExams.size()) {
                FilterExamViewModel filterExamViewModel = (FilterExamViewModel) filterExamActivity.getViewModel();
                // The record's author field is used as the server id, both for the local lookup
                // and for the ARG_SERVER_ID extra.
                String str = ((ExamRecord) filterExamActivity.listAdapter.items.get(i)).author;
                filterExamViewModel.getClass();
                MTOString mTOString = new MTOString();
                String localId;
                // A return value of 1 means a local match was found and its id was written into
                // mTOString. Any other result leaves localId null, which leads to the server
                // detail screen.
                if (ViewUtilsBase.getExamManager().localFindServerId(str, mTOString) == 1) {
                    localId = mTOString.value;
                } else {
                    localId = null;
                }
                if (localId != null) {
                    filterExamActivity.gotoLocalExamDetail(localId);
                    return;
                }
                intent = new Intent();
                intent.setClass(filterExamActivity, ServerExamDetailActivity.class);
                intent.putExtra("ARG_SERVER_ID", ((ExamRecord) filterExamActivity.listAdapter.items.get(i)).author);
                filterExamActivity.startActivity(intent);
                return;
            }
            return;
        }
        filterExamActivity = this.activity;
        // Reads the "id" value from the row map at the tapped position and casts it to String.
        filterExamActivity.gotoLocalExamDetail((String) ((HashMap) filterExamActivity.examItems.get(i)).get("id"));
    }
}
