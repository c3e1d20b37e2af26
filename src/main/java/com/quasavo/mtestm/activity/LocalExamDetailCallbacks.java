/*
 * Connects the local exam detail screen's answer list and ad events to its activity and view
 * model. Each answer-list method fetches the activity's LocalExamDetailViewModel. It then changes
 * data through the exam manager or changes a view-model flag, and refreshes the list with
 * reloadAnswers or refreshAnswerList. The ad callbacks record when an ad was shown and open the
 * remove-ads dialog when it closes. The action code given at construction picks the switch branch.
 */
package com.quasavo.mtestm.activity;

import callbacks.AdsCallback;
import presenter.AnswerPresenter;
import answerlist.ExamAnswerActions;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;

import java.util.Date;

public final class LocalExamDetailCallbacks implements ExamAnswerActions, AdsCallback {
    public final int action;
    public final LocalExamDetailActivity activity;

    public LocalExamDetailCallbacks(LocalExamDetailActivity a, int action) {
        this.action = action;
        this.activity = a;
    }

    @Override
    public void showTrashLimitRemind() {
        activity.showAnswerTrashLimitRemind();
    }

    @Override
    public void deleteAnswer(String answerId) {
        // Deletes by id and then reloads, so the list no longer shows the removed answer.
        LocalExamDetailViewModel vm = (LocalExamDetailViewModel) activity.getViewModel();
        ViewUtilsBase.getExamManager().localDeleteExamAnswer(answerId);
        vm.reloadAnswers();
    }

    @Override
    public void recoverAnswer(String answerId) {
        LocalExamDetailViewModel vm = (LocalExamDetailViewModel) activity.getViewModel();
        ViewUtilsBase.getExamManager().localRecoverExamRecycleAnswer(answerId);
        vm.reloadAnswers();
    }

    @Override
    public void onDismissed() {
        LocalExamDetailViewModel vm = (LocalExamDetailViewModel) activity.getViewModel();
        // Each call toggles answersExpanded. When a view and a share panel are both present, it
        // then passes answersExpanded and answersEnabled to the panel.
        vm.answersExpanded = !vm.answersExpanded;
        if (vm.view != null) {
            LocalExamDetailActivity view = (LocalExamDetailActivity) vm.view;
            AnswerPresenter panel = view.shareDialog;
            if (panel != null) {
                panel.update(vm.answersExpanded, ((LocalExamDetailViewModel) view.getViewModel()).answersEnabled);
            }
        }
    }

    @Override
    public void setShowAnswersFlag(boolean visible) {
        LocalExamDetailViewModel vm = (LocalExamDetailViewModel) activity.getViewModel();
        // Only stores the flag. It reaches the panel on the next refresh, e.g. via onDismissed.
        vm.answersEnabled = visible;
    }

    @Override
    public void setAnswerMode(boolean enabled) {
        LocalExamDetailViewModel vm = (LocalExamDetailViewModel) activity.getViewModel();
        // showRecycled also decides, in onAnswerSelected, which array an index refers to.
        vm.showRecycled = enabled;
        vm.refreshAnswerList();
    }

    @Override
    public void clearAnswers() {
        LocalExamDetailViewModel vm = (LocalExamDetailViewModel) activity.getViewModel();
        // Homework answers are deleted one at a time by their ids, while other exams drop all
        // their answers through a single call keyed by exam id. Either way the list is reloaded
        // afterwards.
        if (vm.exam.isHomework()) {
            MTOExamAnswer[] answers = ViewUtilsBase.getExamManager().localGetExamAnswers(vm.examId);
            if (answers != null) {
                // Deletes every answer in the array.
                for (int i = 0; i < answers.length; ++i) {
                    ViewUtilsBase.getExamManager().localDeleteExamAnswer(answers[i].Id());
                }
            }
        } else {
            ViewUtilsBase.getExamManager().localDeleteExamAnswers(vm.examId);
        }
        vm.reloadAnswers();
    }

    @Override
    public void onAnswerSelected(int index) {
        LocalExamDetailViewModel vm = (LocalExamDetailViewModel) activity.getViewModel();
        MTOExamAnswer[] arr = vm.showRecycled ? vm.recycledAnswers : vm.answers;
        // A null array, or an index at or past the array's end, passes null to openAnswerSheet;
        // for example, index 3 on a three-item array gives null.
        MTOExamAnswer a = arr != null && index < arr.length ? arr[index] : null;
        activity.openAnswerSheet(a);
    }

    @Override
    public void onAdClosed() {
        switch (action) {
            case 1:
                activity.showRemoveAllAdsDialog();
                break;
            default:
                activity.showRemoveAllAdsDialog();
        }
    }

    @Override
    public void onAdShown() {
        switch (action) {
            case 1:
                // Stores the current time in milliseconds since the epoch as the activity's
                // startTime.
                long time = new Date().getTime();
                activity.startTime = time;
                break;
            default:
                time = new Date().getTime();
                activity.startTime = time;
        }
    }


    @Override
    public String getString(int resId) {
        return activity.getString(resId);
    }
}
