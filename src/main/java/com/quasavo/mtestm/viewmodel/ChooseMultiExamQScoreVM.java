/*
 * Holds a list of ExamSubmission entries that survives recreation through the saved-state bundle.
 * updateTotalScore sums each entry's total and score, then hands the same list and a formatted
 * title to the attached activity. The publish flag comes only from intent extras.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import adapter.ExamListAdapter;

import android.os.Bundle;

import com.quasavo.mtestm.activity.customtest.ChooseMultiExamQScoreActivity;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;

import java.util.ArrayList;

import app.data.property.ExamSubmission;

import app.view.ChooseMultiExamQScoreView;

public class ChooseMultiExamQScoreVM extends AbstractViewModel {
    public boolean nextToPublish;
    public ArrayList exams;
    public MTOExamGeneralQuestionContainer[] examContainers;
    public boolean hasSelection;

    /**
     * For example, entries with total 10, score 20.0 and total 5, score 7.5 give a count of 15 and
     * a score of 27.5. An empty list gives 0 and 0.0.
     */
    public final void updateTotalScore() {
        int totalQuestionCount = 0;
        float totalQuestionScore = 0;

        for (int i = 0; i < exams.size(); ++i) {
            ExamSubmission examSubmission = (ExamSubmission) exams.get(i);
            totalQuestionCount += examSubmission.total;
            totalQuestionScore += examSubmission.score;
        }

        // Skipped while no view is attached. The cast requires the view to be a
        // ChooseMultiExamQScoreActivity.
        if (view != null) {
            ChooseMultiExamQScoreActivity activity = (ChooseMultiExamQScoreActivity) view;
            // Stops the pull-to-refresh indicator once the list is pushed.
            activity.swipeRefreshLayout.setRefreshing(false);
            ExamListAdapter adapter = activity.adapter;
            // The adapter gets the same list reference, so later changes to exams show after the
            // next notify.
            adapter.items = exams;
            adapter.notifyDataSetChanged();
            // The title is formatted from a string resource with the count as an Integer and the
            // score as a Float.
            activity.setTitle(String.format(activity.getString(2131821751), Integer.valueOf(totalQuestionCount), Float.valueOf(totalQuestionScore)));
        }
    }

    public ChooseMultiExamQScoreVM() {

    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ChooseMultiExamQScoreView)view);
    }

    @Override
    public final void onCreate(Bundle intentParams, Bundle restoreParams) {
        exams = new ArrayList();
        if (intentParams != null) {
            // Set only when the key is present; otherwise it keeps false from field
            // initialisation.
            if (intentParams.containsKey("ARG_NEXT_TO_PUBLISH")) {
                nextToPublish = intentParams.getBoolean("ARG_NEXT_TO_PUBLISH");
            }
        }

        if (restoreParams != null) {
            // Replaces the fresh empty list with the saved one when restoring.
            exams = (ArrayList) restoreParams.getSerializable("exams");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putSerializable("exams", exams);
    }

    @Override
    public final void onDestroy() {

    }
}
