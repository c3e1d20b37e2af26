/*
 * Turns every level of one exam into a display row for the levels screen. onCreate restores the
 * exam id and an optional default ScoreBand. attachView calls refreshLevels, which reloads the
 * exam and its full level structure from the exam manager and rebuilds the adapter rows. Unlike
 * the passed-levels rows, these carry only a title and a question-count summary, with no result or
 * duration.
 */
package com.quasavo.mtestm.viewmodel.levelexam;

import app.mvvm.AbstractViewModel;

import adapter.MultiTypeAdapter;

import android.os.Bundle;
import android.text.TextUtils;

import app.data.property.ExamAttempt;
import app.data.property.ScoreBand;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.levelexam.LEUpdateLevelsActivity;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamFullLevel;
import com.quasavo.mtestm.common.MTOExamLevel;

import java.util.ArrayList;

import views.UpdateLevelsView;

public class LEUpdateLevelsViewModel extends AbstractViewModel<UpdateLevelsView> {
    public String examId;
    /**
     * Reset to null on every onCreate and set only from ARG_LEVEL_DEFAULT_PROP; this class does
     * not read it.
     */
    public ScoreBand defaultProp;

    public MTOExam exam;
    public MTOExamFullLevel examFullLevel;

    @Override
    public final void onCreate(Bundle savedInstanceState, Bundle outState) {
        defaultProp = null;
        if (savedInstanceState != null && savedInstanceState.get("ARG_EXAM_ID") != null) {
            examId = savedInstanceState.getString("ARG_EXAM_ID");
        }
        if (savedInstanceState != null && savedInstanceState.get("ARG_LEVEL_DEFAULT_PROP") != null) {
            defaultProp = (ScoreBand) savedInstanceState.getSerializable("ARG_LEVEL_DEFAULT_PROP");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public final void attachView(UpdateLevelsView view) {
        super.attachView(view);
        refreshLevels();
    }

    @Override
    public final void onDestroy() {

    }

    /**
     * Public, so it can be run again while a view is attached to rebuild the rows; exam and
     * examFullLevel are reassigned even when no view is attached.
     */
    public final void refreshLevels() {
        exam = ViewUtilsBase.getExamManager().localGetExam(examId);
        examFullLevel = ViewUtilsBase.getExamManager().localGetExamFullLevel(examId);
        // Without a view the fields are refreshed, but no rows are built and the adapter is
        // untouched.
        if (this.view != null) {
            ArrayList emptyItems = new ArrayList<>();
            // Levels are taken by position i, while each row's index comes from level.no(), which
            // need not equal i.
            for (int i = 0, count = examFullLevel.getLevelsCount(); i < count; i++) {
                MTOExamLevel level = examFullLevel.getLevel(i);
                ExamAttempt attempt = new ExamAttempt();
                attempt.index = level.no();
                attempt.text = level.levelTitle();
                // An untitled level gets the numbered template title, zero-based number plus one.
                if (TextUtils.isEmpty(attempt.text)) {
                    attempt.text = String.format(BaseApplication.sContext.getString(R.string.attempts_le_level_title_template), attempt.index + 1);
                }
                // The no-wrongs template takes two counts, and the other template adds the maximum
                // wrongs as a third.
                if (level.getRuleMaxWrongs() == 0) {
                    attempt.answer = String.format(BaseApplication.sContext.getString(R.string.levelexam_view_levels_level_status_no_wrongs), level.questionsCount(), level.selectedQuestionsCount());
                } else {
                    attempt.answer = String.format(BaseApplication.sContext.getString(R.string.levelexam_view_levels_level_status_with_wrongs), level.questionsCount(), level.selectedQuestionsCount(), level.getRuleMaxWrongs());
                }
                emptyItems.add(attempt);
            }
            // Assumes the view is an LEUpdateLevelsActivity; the old items are replaced wholesale.
            MultiTypeAdapter levelsAdapter = ((LEUpdateLevelsActivity) this.view).adapter;
            levelsAdapter.items = emptyItems;
            levelsAdapter.notifyDataSetChanged();
        }
    }
}
