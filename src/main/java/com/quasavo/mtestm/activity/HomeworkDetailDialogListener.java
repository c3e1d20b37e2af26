/*
 * Handles dialog buttons for HomeworkDetailActivity, with three actions picked by $mode. Mode 0
 * starts a background answer load (task code 13) with a progress indicator, guarded by the
 * answerLoading flag. Mode 1 calls fetchFirstAnswer. Any other mode starts a redo: it trims the
 * exam's stored answers to the first one and marks the homework as redoing. It then builds a fresh
 * answer record and an answer-sheet manager from the exam and homework, and opens
 * MTOHWAnswerQuestionActivity with it.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import app.async.ViewModelTask;
import app.view.BaseView;
import app.feedback.IndicatorView;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTODoHomeworkASInterface;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.HomeworkDetailViewModel;

public final class HomeworkDetailDialogListener implements DialogInterface.OnClickListener {
    public final int $mode;
    public final HomeworkDetailActivity $activity;

    public HomeworkDetailDialogListener(HomeworkDetailActivity activity, int mode) {
        $mode = mode;
        $activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch ($mode) {
            case 0: {
                HomeworkDetailViewModel vm = (HomeworkDetailViewModel) ($activity.getViewModel());
                // This listener never resets answerLoading, so taps made while it is true start no
                // further task.
                if (vm.answerLoading == false) {
                    vm.answerLoading = true;
                    BaseView view = vm.view;
                    if (view != null) {
                        view.startIndicatorWithMessage();
                    }
                    new ViewModelTask(vm, 13).execute(new Void[0]);
                }
                break;
            }
            case 1: {
                HomeworkDetailViewModel vm = (HomeworkDetailViewModel) ($activity.getViewModel());
                vm.fetchFirstAnswer();
                break;
            }
            default: {
                HomeworkDetailActivity act = $activity;
                HomeworkDetailViewModel vm = (HomeworkDetailViewModel) (act.getViewModel());
                MTOGroupHomework hw = vm.homework;
                MTOExam exam = null;
                vm = (HomeworkDetailViewModel) (act.getViewModel());
                exam = vm.exam;
                // Both the homework and the exam must be loaded; if either is null the tap does
                // nothing.
                if (hw != null && exam != null) {
                    MTOExamAnswer[] answers = ViewUtilsBase.getExamManager().localGetExamAnswers(exam.Id());
                    // delete existing all but first
                    for (int i = 1; answers != null && i < answers.length; i++) {
                        ViewUtilsBase.getExamManager().localDeleteExamAnswer(answers[i].Id());
                    }
                    hw.setIsRedoing(true);
                    ViewUtilsBase.getExamManager().localMTRedoGroupHomeworkStart(hw.Id());
                    // The new answer is a test attempt, not view-only and marked for saving,
                    // scored out of the exam's maximum score and titled with its title and
                    // version.
                    MTOExamAnswer answer = new MTOExamAnswer();
                    HomeworkDetailViewModel vm2 = (HomeworkDetailViewModel) (act.getViewModel());
                    answer.setExamId(vm2.exam.Id());
                    answer.setIsTest(true);
                    answer.setIsView(false);
                    answer.setNeedSave(true);
                    answer.setBatchType(0);
                    answer.setFullScore(exam.maximumScore());
                    answer.setTitle(exam.titleAndVersion());
                    MTODoHomeworkASInterface fp = new MTODoHomeworkASInterface(ViewUtilsBase.getExamManager(), answer, hw);
                    fp.option().setParamRandomedChoiceOptions(true);
                    fp.option().setAutoAddWrongs(true);
                    // The preference value is narrowed to short, so values above 32767 wrap
                    // around.
                    short cont = (short) MTOPrefs.getARWContCorrectTimes();
                    fp.option().setARWContTimes(cont);
                    MTOAnswerSheetManager mgr = new MTOAnswerSheetManager(fp);
                    // The time limit, app-switch limits, quit rule, answer hiding and hints are
                    // copied from the exam and homework, so the redo follows the homework's own
                    // settings.
                    mgr.option().setLimitedDuration(exam.duration());
                    mgr.option().setMaxSwitchAppTimes(hw.maxSwitchAppTimes());
                    mgr.option().setOneSwitchDuration(hw.oneSwitchDuration());
                    mgr.option().setCannotHalfwayQuit(hw.cannotHalfwayQuit());
                    mgr.option().setIsCorrectAnswerHidden(hw.hideCorrectAnswer());
                    mgr.option().setCanGiveHint(hw.redoCanGiveHint());
                    mgr.option().setAllowAnswerMM(true);
                    mgr.setWeakReference(true);
                    Intent intent = new Intent();
                    intent.setClass(act, MTOHWAnswerQuestionActivity.class);
                    // The manager travels as an intent extra, so it must be Serializable or
                    // Parcelable.
                    intent.putExtra("ARG_ASMANAGER", mgr);
                    intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                    act.startActivity(intent);
                }
                break;
            }
        }
    }
}
