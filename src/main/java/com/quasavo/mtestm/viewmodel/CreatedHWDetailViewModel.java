/*
 * Keeps the data for the detail screen of one group homework and writes it into the screen's
 * widgets. onCreate first checks any saved state against the current process id, which
 * onSaveInstanceState stores. If that check fails, it sets stale and stops. Otherwise it takes a
 * copy of the homework from the handle in the arguments and loads the exam by id from the local
 * exam manager. From these it builds a status sentence and a list of question positions.
 * attachView then reads all of this back through the activity's view model and fills the labels,
 * so onCreate must have run without going stale first.
 */
package com.quasavo.mtestm.viewmodel;

import app.dispatch.LayoutUtil;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import app.util3.ViewUtilsBase;

import com.bumptech.glide.DateTimeLabels;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.CreatedHWDetailActivity;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOQuestionSection;

import java.util.ArrayList;
import java.util.Locale;

import app.view.CreatedHWDetailView;

public class CreatedHWDetailViewModel extends AbstractViewModel {
    /**
     * Bundle keys under which the caller passes the exam id, the group name and the native
     * homework handle.
     */
    private static final String ARG_EXAM_ID = "ARG_EXAM_ID";
    private static final String ARG_GROUP_NAME = "ARG_GROUP_NAME";
    private static final String ARG_HOMEWORK_HANDLE = "ARG_HOMEWORK_HANDLE";

    public String examId;
    public MTOGroupHomework homework;
    public MTOExam exam;
    public String statusText;
    
    /**
     * True when saved state came from another process or ViewUtilsBase is not initialised. In that
     * case onCreate returns early and examId, homework, exam and questionNumbers stay null.
     */
    public boolean stale;
    /**
     * Boxed Integer positions, one per question in order. Each is the question number plus the
     * number of section headers that come before it.
     */
    public ArrayList questionNumbers;

    /**
     * Expansion flags for the two collapsible sections. onCreate sets both to true, and attachView
     * applies them last.
     */
    public boolean showStatus;
    public boolean showScore;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((CreatedHWDetailView) view);

        // Widgets are filled only while a view is attached. The cast requires that view to be the
        // CreatedHWDetailActivity.
        if (this.view != null) {
            CreatedHWDetailActivity activity = (CreatedHWDetailActivity) this.view;
            activity.titleText.setText(activity.<CreatedHWDetailViewModel>getViewModel().homework.title());
            activity.statusText.setText(activity.<CreatedHWDetailViewModel>getViewModel().statusText);
            Locale locale = Locale.US;
            LayoutUtil.setNumber(activity.countText, activity.<CreatedHWDetailViewModel>getViewModel().exam.questionsCount());
            activity.timeText.setText(MTODataConverter.localizedDuration(activity.<CreatedHWDetailViewModel>getViewModel().exam.duration()));
            TextView passRateView = activity.passRateView;
            CreatedHWDetailViewModel viewModel = activity.getViewModel();
            float passRate;
            // The pass rate is a percentage of the hand-ins, not of all members, and the guard
            // avoids dividing by zero. Example: 7 passed out of 8 handed in gives 700 * 1.0 / 8 =
            // 87.5.
            if (viewModel.homework.totalHandedIn() > 0) {
                // countPassed() * 100 is computed in int arithmetic before the float multiply, so
                // a very large count would overflow first.
                passRate = viewModel.homework.countPassed() * 100 * 1.0F / viewModel.homework.totalHandedIn();
            } else {
                passRate = 0.0F;
            }
            // No hand-ins or a zero rate shows "0%", and any rate of 100 or more shows "100%".
            // Other rates get two decimals in US locale, so 87.5 becomes "87.50%" with a dot
            // separator.
            passRateView.setText(viewModel.homework.totalHandedIn() != 0 && passRate != 0.0F
                    ? passRate >= 100.0F ? "100%" : String.format(locale, "%.2f%%", Float.valueOf(passRate)) : "0%");
            activity.maxScoreText.setText(activity.<CreatedHWDetailViewModel>getViewModel().exam.realMaximumScore());
            // The pass score always gets two decimals with a dot, for example 60 becomes "60.00".
            activity.scoreText.setText(String.format(locale, "%.2f", activity.<CreatedHWDetailViewModel>getViewModel().homework.passScore()));
            // Shown as handed-in over total, for example "8/30".
            activity.handedInView.setText(activity.<CreatedHWDetailViewModel>getViewModel().homework.totalHandedIn() + "/"
                    + activity.<CreatedHWDetailViewModel>getViewModel().homework.total());
            activity.contentText.setText(activity.<CreatedHWDetailViewModel>getViewModel().exam.desc());
            MTOGroupHomework hw = activity.<CreatedHWDetailViewModel>getViewModel().homework;
            activity.creatorText.setText(hw.authorName());
            activity.startTimeText.setText(DateTimeLabels.formatDateTime(hw.started()));
            activity.endTimeText.setText(DateTimeLabels.formatDateTime(hw.ended()));
            // redoMode values 1 and 2 each get their own label, and any other value falls back to
            // a third. The first and third resource ids here are the same pair used for each
            // boolean setting below.
            if (hw.redoMode() == 1) {
                activity.redoModeView.setText(activity.getString(2131821978));
            } else if (hw.redoMode() == 2) {
                activity.redoModeView.setText(activity.getString(2131821661));
            } else {
                activity.redoModeView.setText(activity.getString(2131821450));
            }
            if (hw.seeResultAfterEnd()) {
                activity.seeResultView.setText(activity.getString(2131820601));
            } else {
                activity.seeResultView.setText(activity.getString(2131820602));
            }
            if (hw.hideCorrectAnswer()) {
                activity.hideAnswerView.setText(activity.getString(2131821978));
            } else {
                activity.hideAnswerView.setText(activity.getString(2131821450));
            }
            if (hw.randomQuestions()) {
                activity.randomQuestionsView.setText(activity.getString(2131821978));
            } else {
                activity.randomQuestionsView.setText(activity.getString(2131821450));
            }
            if (hw.rankExcluded()) {
                activity.rankExcludedView.setText(activity.getString(2131821978));
            } else {
                activity.rankExcludedView.setText(activity.getString(2131821450));
            }
            if (hw.redoCanGiveHint()) {
                activity.redoHintView.setText(activity.getString(2131821978));
            } else {
                activity.redoHintView.setText(activity.getString(2131821450));
            }
            if (hw.cannotHalfwayQuit()) {
                activity.cannotQuitView.setText(activity.getString(2131821978));
            } else {
                activity.cannotQuitView.setText(activity.getString(2131821450));
            }
            // A zero switch limit shows a fixed label and hides the duration row. Any other value
            // shows the count and the per-switch duration followed by a unit string, for example
            // "3" and "30 <unit>".
            if (hw.maxSwitchAppTimes() == 0) {
                activity.maxSwitchTimesView.setText(activity.getString(2131821470));
                activity.switchDurationLayout.setVisibility(View.GONE);
            } else {
                activity.maxSwitchTimesView.setText(String.format("%d", Integer.valueOf(hw.maxSwitchAppTimes())));
                activity.switchDurationLayout.setVisibility(View.VISIBLE);
                activity.switchDurationView.setText(String.format("%d %s", Integer.valueOf(hw.oneSwitchDuration()),
                        activity.getString(2131821729)));
            }
            ((CreatedHWDetailActivity) this.view).setSectionTwoExpanded(this.showStatus);
            ((CreatedHWDetailActivity) this.view).setSectionOneExpanded(this.showScore);
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        // stale is reset on every create, so only a failed restore of this instance marks it.
        stale = false;

        // State saved by another process cannot be restored
        if (savedState != null) {
            int processId = Process.myPid();
            int pid = savedState.getInt("currentPid");
            // After this early return every field below stays unset, so code reading the view
            // model must check stale first.
            if (!ViewUtilsBase.isInitialized() || processId != pid) {
                stale = true;
                return;
            }
        }

        statusText = "";
        showStatus = true;
        showScore = true;
        if (args != null) {
            examId = args.getString(ARG_EXAM_ID);
            args.getString(ARG_GROUP_NAME);
            long handle = args.getLong(ARG_HOMEWORK_HANDLE);
            // The view model keeps a copy made from the handle rather than wrapping the caller's
            // handle directly.
            long cloned = MTOGroupHomework.copyFromHandle(handle);
            homework = new MTOGroupHomework(cloned);
        }
        // examId is null here when no arguments were given.
        exam = ViewUtilsBase.getExamManager().localGetExam(examId);

        // There are four outcomes. Not started shows the start time. Ended shows one of two texts,
        // chosen by whether markStatus() is 1. Otherwise the homework is running and the end time
        // is shown.
        if (!homework.isStarted()) {
            statusText = String.format(Locale.US, BaseApplication.sContext.getString(R.string.text_assignment_will_started),
                    DateTimeLabels.formatStartTime(homework.started()));
        } else if (homework.isEnded()) {
            if (homework.markStatus() == 1) {
                statusText = BaseApplication.sContext.getString(R.string.text_assignment_has_ended_grading);
            } else {
                statusText = BaseApplication.sContext.getString(R.string.text_assignment_has_ended_all_graded);
            }
        } else {
            statusText = String.format(Locale.US, BaseApplication.sContext.getString(R.string.text_assignment_ended_time),
                    DateTimeLabels.formatEndTime(homework.ended()));
        }

        // List positions of the questions, shifted by the section headers before them
        questionNumbers = new ArrayList();
        // index counts the sections found, and questionNo is the next question not yet placed.
        // Example: sections start at 0 and 3 in a 5-question exam. Section 0 adds nothing. Section
        // 1 adds 1, 2 and 3 for questions 0 to 2. The tail loop then adds 5 and 6, giving
        // [1,2,3,5,6] and leaving positions 0 and 4 for the headers.
        int index = 0;
        int questionNo = 0;
        while (true) {
            MTOQuestionSection section = ViewUtilsBase.getExamManager().localGetExamQuestionSection(examId, index);
            if (section != null) {
                // A section starting at or before questionNo only advances index. This is how a
                // section at question 0 takes position 0.
                if (section.startQuestionNo() > questionNo) {
                    while (questionNo < section.startQuestionNo()) {
                        questionNumbers.add(questionNo + index);
                        questionNo++;
                    }
                }
                index++;
            } else {
                break;
            }
        }

        // Questions after the last section's start are offset by the total number of sections.
        while (questionNo < exam.questionsCount()) {
            questionNumbers.add(questionNo + index);
            questionNo++;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        // The process id is stored so the next onCreate can tell whether this bundle came from the
        // same process.
        int pidid = Process.myPid();
        savedState.putInt("currentPid", pidid);
    }
}
