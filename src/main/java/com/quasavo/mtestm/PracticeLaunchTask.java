/*
 * For each exam detail screen registered with the owner, builds an answer record for a session
 * over the selected question indices. It wraps that record in an answer-sheet manager configured
 * from preferences, then launches the answering activity through the screen's result launcher. The
 * mode comes from the three flags, with test taking precedence over intensive practice, and
 * intensive practice over flashcard.
 */
package com.quasavo.mtestm;

import android.content.Intent;

import com.quasavo.mtestm.activity.LocalExamDetailActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOSingleExamASInterface;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;

import app.util3.ViewUtilsBase;

import listener.ExamDetailListener;

/**
 * 按选中的题目启动答题页面
 * 使用场景：主线程事件派发
 */
public final class PracticeLaunchTask implements Runnable {
    public final AppRegistry owner;
    public final boolean isTest;
    public final boolean isIntensivePrac;
    public final boolean isFlashcard;
    public final int[] selectedIndices;

    public PracticeLaunchTask(AppRegistry owner, boolean isFlashcard, boolean isIntensivePrac, boolean isTest, int[] selectedIndices) {
        this.owner = owner;
        this.isFlashcard = isFlashcard;
        this.isIntensivePrac = isIntensivePrac;
        this.isTest = isTest;
        this.selectedIndices = selectedIndices;
    }

    @Override
    public final void run() {
        for (ExamDetailListener listener : owner.examDetailListeners) {
            LocalExamDetailActivity activity = (LocalExamDetailActivity) listener;
            int[] indices = selectedIndices;
            // A null selection leaves nothing to answer, so no screen is launched.
            if (indices == null) {
                continue;
            }
            MTOExamAnswer answer = new MTOExamAnswer();
            answer.setExamId(((LocalExamDetailViewModel) activity.getViewModel()).examId);
            answer.setIsView(false);
            answer.setNeedSave(true);
            // Marked as a saved, partial question set rather than a view-only review.
            answer.setIsPartQuestions(true);
            answer.setBatchType(0);
            answer.setFullScore(0.0);
            answer.setTitle(((LocalExamDetailViewModel) activity.getViewModel()).exam.titleAndVersion());
            // Only the first true flag is applied: isTest and isFlashcard both true give a test.
            // With no flag set, the answer is explicitly marked as not a test.
            if (isTest) {
                answer.setIsTest(true);
            }
            else if (isIntensivePrac) {
                answer.setIsIntensivePrac(true);
            }
            else if (isFlashcard) {
                answer.setIsFlashcard(true);
            }
            else {
                answer.setIsTest(false);
            }
            MTOSingleExamASInterface examInterface = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), answer, indices);
            examInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
            examInterface.option().setAutoAddWrongs(true);
            examInterface.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
            MTOAnswerSheetManager manager = new MTOAnswerSheetManager(examInterface);
            // Correct answers are hidden only in practice sessions whose show-answer preference
            // equals "m", ignoring case.
            if (answer.isPractice() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
                manager.option().setIsCorrectAnswerHidden(true);
            }
            // Intensive practice switches to mode 2 with hints off, and takes the streak threshold
            // and retry cool-down from preferences; for example, a 5-minute cool-down becomes 300.
            if (answer.isIntensivePrac()) {
                manager.option().setPracticeMode(2);
                manager.option().setCanGiveHint(false);
                manager.option().setPracticeStreakThreshold(MTOPrefs.getPracticeStreakThreshold());
                // 冷却时间由分钟换算为秒
                manager.option().setPracticeRetryCoolDown(MTOPrefs.getPracticeRetryCoolDownMinutes() * 60);
            }
            manager.setWeakReference(true);
            Intent intent = new Intent();
            intent.setClass(activity, MTOSEAnswerQuestionActivity.class);
            intent.putExtra("ARG_ASMANAGER", manager);
            intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
            // Started through the activity's result launcher, so the detail screen receives the
            // result in its registered callback.
            activity.answerLauncher.launch(intent);
        }
    }
}
