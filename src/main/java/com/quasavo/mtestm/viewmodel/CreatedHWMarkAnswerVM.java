/*
 * Loads one member's answer to a group homework, together with its marks, for a grading screen.
 * onCreate repeats the stale-state check against the pid saved by onSaveInstanceState, and returns
 * early when the check fails. Otherwise it copies the homework from the passed handle and reads
 * the member id, name and thumbnail flag from the arguments. It then fetches the exam, the
 * member's answer and the answer marks from the local exam manager. After that it builds the
 * status text and the question-position list. attachView starts a ViewModelTask2 each time a view
 * is attached.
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
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOHomeworkAnswerMark;
import com.quasavo.mtestm.common.MTOQuestionSection;

import java.util.ArrayList;
import java.util.Locale;

import views.CreatedHWMarkAnswerView;

public class CreatedHWMarkAnswerVM extends AbstractViewModel {
    private static final String ARG_EXAM_ID = "ARG_EXAM_ID";
    private static final String ARG_GROUP_NAME = "ARG_GROUP_NAME";
    private static final String ARG_HOMEWORK_HANDLE = "ARG_HOMEWORK_HANDLE";
    private static final String ARG_GROUP_MEMBER_ID = "ARG_GROUP_MEMBER_ID";
    private static final String ARG_GROUP_MEMBER_NAME = "ARG_GROUP_MEMBER_NAME";
    /**
     * Bundle keys for the member whose answer is being marked, on top of the exam, group and
     * homework keys.
     */
    private static final String ARG_GROUP_MEMBER_HAS_THUMBNAIL = "ARG_GROUP_MEMBER_HAS_THUMBNAIL";

    public String examId;
    public String memberName;
    public boolean hasThumbnail;
    public String memberId;
    public MTOExamAnswer memberAnswer;
    public MTOExam exam;
    public MTOHomeworkAnswerMark[] answerMarks;
    public MTOGroupHomework homework;
    public String statusText;

    /**
     * Set when saved state cannot be reused. The loading below is then skipped and every field
     * stays null.
     */
    public boolean stale;
    /**
     * Starts false and is not changed by any method in this class.
     */
    public boolean loaded = false;
    public ArrayList questionNumbers;

    public CreatedHWMarkAnswerVM() {
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((CreatedHWMarkAnswerView) view);
        // Task code 10 runs on every attach, including a re-attach after a configuration change.
        new ViewModelTask2(10, this).execute(new Void[0]);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        stale = false;

        // State saved by another process cannot be restored
        if (savedState != null) {
            int processId = Process.myPid();
            int pid = savedState.getInt("currentPid");
            // Returning here leaves homework and exam null, so everything after this point relies
            // on a valid restore or a fresh start.
            if (!ViewUtilsBase.isInitialized() || processId != pid) {
                stale = true;
                return;
            }
        }

        statusText = "";
        if (args != null) {
            examId = args.getString(ARG_EXAM_ID);
            args.getString(ARG_GROUP_NAME);
            long handle = args.getLong(ARG_HOMEWORK_HANDLE);
            // The homework is a copy built from the handle, as on the detail screen.
            long cloned = MTOGroupHomework.copyFromHandle(handle);
            homework = new MTOGroupHomework(cloned);
            memberId = args.getString(ARG_GROUP_MEMBER_ID);
            memberName = args.getString(ARG_GROUP_MEMBER_NAME);
            hasThumbnail = args.getBoolean(ARG_GROUP_MEMBER_HAS_THUMBNAIL);
        }

        MTOExamManager manager = ViewUtilsBase.getExamManager();
        exam = manager.localGetExam(examId);
        // The member's answer is only looked up when a member id was given.
        if (memberId != null) {
            memberAnswer = manager.localGetMTGroupMemberAnswer(homework.Id(), memberId);
        }
        // The answer marks are fetched whether or not memberId is null.
        answerMarks = manager.localGetHomeworkMemberAnswerMarks(homework.Id(), memberId);

        // The same status rules as the detail screen apply: not started, ended while grading
        // (markStatus() 1), ended and graded, or running.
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
        // Builds positions the same way as on the detail screen. Each question is shifted by the
        // number of section headers placed before it.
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
        // Pairs with the pid check in onCreate.
        int pidid = Process.myPid();
        savedState.putInt("currentPid", pidid);
    }
}
