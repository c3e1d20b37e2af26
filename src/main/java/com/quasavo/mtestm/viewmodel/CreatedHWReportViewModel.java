/*
 * Prepares a homework report: status text, question positions and per-question correct rates
 * passed in by the caller. Unlike the other homework screens, it wraps the caller's homework
 * handle directly and flags it as a weak reference. The flag defaults to true, and an optional
 * argument can override it. It also tracks whether the homework is held by saved state.
 * onSaveInstanceState sets that flag, while a successful restore in onCreate and onDestroy clear
 * it. attachView starts a ViewModelTask2 with code 11 each time a view is attached.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.os.Process;

import app.util3.ViewUtilsBase;

import com.bumptech.glide.DateTimeLabels;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOQuestionSection;

import java.util.ArrayList;
import java.util.Locale;

import app.view.CreatedHWReportView;

public class CreatedHWReportViewModel extends AbstractViewModel {
    private static final String ARG_EXAM_ID = "ARG_EXAM_ID";
    private static final String ARG_GROUP_NAME = "ARG_GROUP_NAME";
    private static final String ARG_HOMEWORK_HANDLE = "ARG_HOMEWORK_HANDLE";
    /**
     * Optional key that overrides the weak-reference flag. When it is absent the flag stays true.
     */
    private static final String ARG_HOMEWORK_IS_WEAK_REFERENCE = "ARG_HOMEWORK_IS_WEAK_REFERENCE";
    /**
     * Key for a float array of correct rates supplied by the caller.
     */
    private static final String ARG_CORRECT_RATES = "ARG_CORRECT_RATES";

    public String examId;
    public MTOGroupHomework homework;
    public MTOExam exam;
    public String statusText;

    public boolean stale;
    public boolean loaded = false;
    public ArrayList questionNumbers;

    public int[] indexes;
    public float[] ratios;
    /**
     * Null when the caller passed no correct rates.
     */
    public float[] correctRates;

    public CreatedHWReportViewModel() {
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((CreatedHWReportView) view);
        // Task code 11 runs on every attach.
        new ViewModelTask2(11, this).execute(new Void[0]);
    }

    @Override
    public final void onDestroy() {
        // Clears the saved-state mark set in onSaveInstanceState, if a homework was ever created.
        if (homework != null) {
            homework.setIsSavedInstanceState(false);
        }
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        stale = false;

        // State saved by another process cannot be restored
        if (savedState != null) {
            int processId = Process.myPid();
            int pid = savedState.getInt("currentPid");
            if (!ViewUtilsBase.isInitialized() || processId != pid) {
                // Returning here also skips clearing the saved-state flag further down.
                stale = true;
                return;
            }
        }

        statusText = "";
        if (args != null) {
            examId = args.getString(ARG_EXAM_ID);
            args.getString(ARG_GROUP_NAME);
            long handle = args.getLong(ARG_HOMEWORK_HANDLE);
            // The handle is wrapped as given, not copied, so this object shares the caller's
            // homework.
            homework = new MTOGroupHomework(handle);
            // The weak-reference flag is set before the optional argument, so the argument's value
            // wins when present.
            homework.setWeakReference(true);
            if (args.containsKey(ARG_HOMEWORK_IS_WEAK_REFERENCE)) {
                boolean weakReference = args.getBoolean(ARG_HOMEWORK_IS_WEAK_REFERENCE);
                homework.setWeakReference(weakReference);
            }
            correctRates = args.getFloatArray(ARG_CORRECT_RATES);
        }
        exam = ViewUtilsBase.getExamManager().localGetExam(examId);
        // Reached only after a same-process restore. The homework is marked as no longer held by
        // saved state.
        if (savedState != null) {
            homework.setIsSavedInstanceState(false);
        }

        // The status branches match the other homework screens, with markStatus() 1 meaning
        // grading is still in progress.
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
        // Question positions are offset by the section headers placed before each question.
        int index = 0;
        int questionNo = 0;
        while (true) {
            MTOQuestionSection section = ViewUtilsBase.getExamManager().localGetExamQuestionSection(examId, index);
            if (section != null) {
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

        while (questionNo < exam.questionsCount()) {
            questionNumbers.add(questionNo + index);
            questionNo++;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        // Marks the homework as held by saved state before the bundle is written.
        if (homework != null) {
            homework.setIsSavedInstanceState(true);
        }

        // Stored for the pid comparison in onCreate.
        int pidid = Process.myPid();
        savedState.putInt("currentPid", pidid);
    }
}
