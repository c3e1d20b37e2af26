/*
 * Routes taps on the homework detail screen to one action, chosen by the kind fixed at
 * construction. The actions are closing with an OK result, opening the author's profile, toggling
 * two expandable sections, starting the answer sheet, and opening a marked result or the local
 * exam detail. Every branch reads its state from the activity's HomeworkDetailViewModel, so the
 * answer and result branches need that view model's homework and exam to be set first. The answer
 * branch builds an MTOExamAnswer, wraps it in MTODoHomeworkASInterface and then
 * MTOAnswerSheetManager, and hands the manager to MTOHWAnswerQuestionActivity as an intent extra.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import answersheet.BackgroundTask2;
import app.view.BaseView;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTODoHomeworkASInterface;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.HomeworkDetailViewModel;

public final class HomeworkDetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 5 have their own cases, and any other value falls to the
     * default result-viewing branch.
     */
    public final int kind;
    /**
     * Screen whose view model, dialogs and navigation methods every branch uses.
     */
    public final HomeworkDetailActivity activity;

    public HomeworkDetailClickListener(HomeworkDetailActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            case 1: {
                Intent intent = new Intent();
                intent.setClass(activity, UserHomeActivity.class);
                HomeworkDetailViewModel vm = activity.getViewModel();
                // The author id of the loaded homework is the only extra UserHomeActivity
                // receives, so vm.homework must be non-null before this kind is tapped.
                intent.putExtra("ARG_USER_ID", vm.homework.authorId());
                activity.startActivity(intent);

                break;
            }
            case 2: {
                HomeworkDetailViewModel vm = activity.getViewModel();
                // Flips descExpanded and keeps the new value, so repeated taps alternate; the flag
                // changes even when no view is attached, and only the view update is skipped.
                boolean isExpanded = vm.descExpanded = !vm.descExpanded;
                if (vm.view != null) {
                    ((HomeworkDetailActivity) vm.view).setWrongExpanded(isExpanded);
                }
                break;
            }
            case 3: {
                HomeworkDetailViewModel vm = activity.getViewModel();
                // Same toggle as kind 2, applied to infoExpanded and passed to setAnswerExpanded.
                boolean isExpanded = vm.infoExpanded = !vm.infoExpanded;
                if (vm.view != null) {
                    ((HomeworkDetailActivity) vm.view).setAnswerExpanded(isExpanded);
                }
                break;
            }
            case 4: {
                /* Open the answer sheet while the homework can still be answered */
                HomeworkDetailViewModel vm = activity.getViewModel();
                // When the view model is marked handed in, a dialog is shown and
                // HomeworkDetailDialogListener with kind 2 handles the buttons; nothing else in
                // this branch runs.
                if(vm.handedIn) {
                    String message = activity.getString(2131821274);
                    String OKButton = activity.getString(2131821978);
                    String cancelButton = activity.getString(2131821450);
                    HomeworkDetailDialogListener callback = new HomeworkDetailDialogListener(activity, 2);
                    activity.alertMessage("", message, OKButton, cancelButton, callback);
                    break;
                }
                vm = activity.getViewModel();
                // Taps made before the data has loaded are ignored.
                if (!vm.dataLoaded) return;
                vm = activity.getViewModel();
                MTOGroupHomework hw = vm.homework;
                MTOExam exam = activity.<HomeworkDetailViewModel>getViewModel().exam;
                if (hw == null || exam == null) return;
                boolean isRedoing = ViewUtilsBase.getExamManager().localIsMTGroupHomeworkRedoing(hw.Id());
                // Continues only when the homework has started, has not ended, and is either not
                // handed in or being redone locally; for example, a started, still open, handed-in
                // homework that is not being redone returns here.
                if (!(hw.isStarted() && !hw.isEnded() && (!hw.isHandedIn() || isRedoing))) return;
                // A homework that is handed in locally asks the view model to fetch its first
                // answer instead of opening the sheet.
                if (hw.localIsHandedIn()) {
                    HomeworkDetailViewModel vw = activity.getViewModel();
                    vw.fetchFirstAnswer();
                    break;
                }
                // Any earlier hand-in count marks the homework as a redo, even when the local redo
                // flag is not set.
                if (isRedoing || hw.handedNo() > 0) hw.setIsRedoing(true);
                // Reuses the answer stored locally for this exam if there is one; otherwise a new
                // answer is built with the exam's maximum score and title.
                MTOExamAnswer answer = ViewUtilsBase.getExamManager().localExamIsHandedIn(exam.Id(), true);
                if (answer == null) {
                    answer = new MTOExamAnswer();
                    answer.setExamId(activity.<HomeworkDetailViewModel>getViewModel().exam.Id());
                    answer.setIsTest(true);
                    answer.setIsView(false);
                    answer.setNeedSave(true);
                    answer.setBatchType(0);
                    answer.setFullScore(exam.maximumScore());
                    answer.setTitle(exam.titleAndVersion());
                }
                MTODoHomeworkASInterface index = new MTODoHomeworkASInterface(ViewUtilsBase.getExamManager(), answer, hw);
                // The answer interface's options are set before the manager is built around it.
                index.option().setParamRandomedChoiceOptions(true);
                index.option().setAutoAddWrongs(true);
                index.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                MTOAnswerSheetManager manager = new MTOAnswerSheetManager(index);
                // The manager's limits come from the exam duration and from the homework's
                // switch-app, halfway-quit and hidden-answer settings.
                manager.option().setLimitedDuration(exam.duration());
                manager.option().setMaxSwitchAppTimes(hw.maxSwitchAppTimes());
                manager.option().setOneSwitchDuration(hw.oneSwitchDuration());
                manager.option().setCannotHalfwayQuit(hw.cannotHalfwayQuit());
                manager.option().setIsCorrectAnswerHidden(hw.hideCorrectAnswer());
                // Hints start off and are allowed only on a redo whose homework permits them.
                manager.option().setCanGiveHint(false);
                if (isRedoing) {
                    manager.option().setCanGiveHint(hw.redoCanGiveHint());
                }
                manager.option().setAllowAnswerMM(true);
                manager.setWeakReference(true);
                Intent intent = new Intent();
                intent.setClass(activity, MTOHWAnswerQuestionActivity.class);
                // The whole manager object travels in the intent, so MTOAnswerSheetManager must be
                // storable as an extra.
                intent.putExtra("ARG_ASMANAGER", manager);
                intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                activity.startActivity(intent);
                break;
            }
            case 5: {
                final HomeworkDetailViewModel vm = activity.getViewModel();
                final MTOGroupHomework hw = vm.homework;
                // Viewing a result needs a homework that has started and been handed in; otherwise
                // the tap does nothing.
                if (hw.isStarted() && hw.isHandedIn()) {
                    // While the homework is still open and results are shown only after the end, a
                    // message is shown instead.
                    if (!hw.isEnded() && hw.seeResultAfterEnd()) {
                        String message = activity.getString(2131821731);
                        activity.alertMessage(message);
                    } else {
                        // When markStatus is 2 and a marking answer id is stored locally (the
                        // lookup returns 1), that answer is loaded in a BackgroundTask2 behind the
                        // progress indicator; isLoaded is set true first.
                        if (hw.markStatus() == 2) {
                            activity.isLoaded = true;
                            MTOString answerId = new MTOString();
                            if (ViewUtilsBase.getExamManager().localGetMarkingAnswerId(activity.<HomeworkDetailViewModel>getViewModel().exam.Id(), answerId) == 1) {
                                HomeworkDetailViewModel vw = activity.getViewModel();
                                String aid = answerId.value;
                                vw.loading = false;
                                if (vw.view != null) {
                                    vw.view.startIndicatorWithMessage();
                                }
                                new BackgroundTask2(vw, aid).execute(new Void[0]);
                                break;
                            }
                        }
                        // Reached when markStatus is not 2 or no marking answer id is stored
                        // locally.
                        activity.startRedoAnswer();
                    }
                }
                break;
            }
            default: {
                final HomeworkDetailViewModel vm = activity.getViewModel();
                MTOGroupHomework hw = vm.homework;
                // Only a homework that has both started and ended is handled; the same marking
                // lookup runs as in kind 5, but isLoaded is set false and the fallback opens the
                // local exam detail.
                if (hw.isStarted() && hw.isEnded()) {
                    if (hw.markStatus() == 2) {
                        activity.isLoaded = false;
                        MTOString answerId = new MTOString();
                        if (ViewUtilsBase.getExamManager().localGetMarkingAnswerId(activity.<HomeworkDetailViewModel>getViewModel().exam.Id(), answerId) == 1) {
                            HomeworkDetailViewModel vw = activity.getViewModel();
                            String aid = answerId.value;
                            vw.loading = false;
                            if (vw.view != null) {
                                vw.view.startIndicatorWithMessage();
                            }
                            new BackgroundTask2(vw, aid).execute(new Void[0]);
                            break;
                        }
                    }
                    activity.openLocalExamDetail();
                }
                break;
            }
        }
    }
}
