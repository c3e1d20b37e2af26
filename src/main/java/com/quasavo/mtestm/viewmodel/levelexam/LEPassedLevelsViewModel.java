/*
 * Builds display rows for the levels of one exam that have a recorded best answer, loading the
 * exam, its full level structure and the best answers from the exam manager each time a view
 * attaches. onCreate must restore the exam id first, because every lookup in attachView uses it.
 * Each best answer becomes an ExamAttempt row with a title, a question-count summary and a
 * result-plus-duration line, all formatted from string resources. The finished rows replace the
 * attached activity's adapter items.
 */
package com.quasavo.mtestm.viewmodel.levelexam;

import app.mvvm.AbstractViewModel;

import android.os.Bundle;
import android.text.TextUtils;

import adapter.MultiTypeAdapter;

import app.data.property.ExamAttempt;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.levelexam.LEPassedLevelsActivity;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamFullLevel;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOExamLevelAnswer;

import java.util.ArrayList;

import views.PassedLevelsView;

public class LEPassedLevelsViewModel extends AbstractViewModel<PassedLevelsView> {
    /**
     * Set only from the ARG_EXAM_ID entry in onCreate; if that entry is absent it stays as before
     * and the lookups in attachView use that value.
     */
    public String examId;

    public MTOExam exam;
    public MTOExamFullLevel examFullLevel;
    /**
     * Holds one entry per answered level; each entry's levelNo selects the level it describes.
     */
    public MTOExamLevelAnswer[] bestAnswers;

    @Override
    public final void onCreate(Bundle savedInstanceState, Bundle outState) {
        if (savedInstanceState != null && savedInstanceState.get("ARG_EXAM_ID") != null) {
            examId = savedInstanceState.getString("ARG_EXAM_ID");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void attachView(PassedLevelsView view) {
        super.attachView(view);
        // These are reloaded on every attach rather than kept from an earlier attach.
        exam = ViewUtilsBase.getExamManager().localGetExam(examId);
        examFullLevel = ViewUtilsBase.getExamManager().localGetExamFullLevel(examId);
        bestAnswers = ViewUtilsBase.getExamManager().localGetExamLevelBestAnswers(examId);
        // With no best answers the adapter is left as it was.
        if (this.view != null && bestAnswers != null) {
            ArrayList emptyItems = new ArrayList<>();
            for (MTOExamLevelAnswer answer : bestAnswers) {
                MTOExamLevel level = examFullLevel.getLevel(answer.levelNo());
                ExamAttempt attempt = new ExamAttempt();
                attempt.index = level.no();
                attempt.text = level.levelTitle();
                // An untitled level falls back to a numbered title; level numbers are zero-based,
                // so level no 0 is shown as 1.
                if (TextUtils.isEmpty(attempt.text)) {
                    attempt.text = String.format(BaseApplication.sContext.getString(R.string.attempts_le_level_title_template), attempt.index + 1);
                }
                // With zero allowed wrongs the template takes two counts; otherwise the maximum
                // wrongs is a third argument, e.g. 20 questions, 10 selected, 2 wrongs.
                if (level.getRuleMaxWrongs() == 0) {
                    attempt.answer = String.format(BaseApplication.sContext.getString(R.string.levelexam_view_levels_level_status_no_wrongs), level.questionsCount(), level.selectedQuestionsCount());
                } else {
                    attempt.answer = String.format(BaseApplication.sContext.getString(R.string.levelexam_view_levels_level_status_with_wrongs), level.questionsCount(), level.selectedQuestionsCount(), level.getRuleMaxWrongs());
                }
                String result = BaseApplication.sContext.getString(R.string.levelexam_view_levels_status_failed);
                if (answer.success()) {
                    result = BaseApplication.sContext.getString(R.string.levelexam_view_levels_status_success);
                }
                String durationStr = MTODataConverter.localizedDuration(answer.duration());
                // Joined as result, comma, the duration label, a space, then the localized
                // duration.
                attempt.explanation = result + ", " + BaseApplication.sContext.getString(R.string.le_attempt_detail_duration) + " " + durationStr;
                emptyItems.add(attempt);
            }
            // Assumes the attached view is an LEPassedLevelsActivity; the item list is replaced
            // rather than appended to, then the adapter is told to redraw.
            MultiTypeAdapter levelsAdapter = ((LEPassedLevelsActivity) this.view).adapter;
            levelsAdapter.items = emptyItems;
            levelsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy() {
    }
}
