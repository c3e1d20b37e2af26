/*
 * Prepares a group member's homework answer report: onCreate loads the exam, homework and member
 * answer from the arguments, reloads saved results and scores, and builds the list of displayed
 * question numbers, and each attachView starts a ViewModelTask2. onSaveInstanceState writes the
 * results, scores and the process id that onCreate checks.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOQuestionSection;

import java.util.ArrayList;

import app.view.CreatedHWAnswerReportView;
import app.util3.ViewUtilsBase;

public class CreatedHWAnswerReportVM extends AbstractViewModel {

    public String memberId;
    public String examId;
    public MTOExam exam;
    public int[] results;
    public float[] scores;
    public ArrayList unansweredNos;
    public MTOGroupHomework homework;
    public MTOExamAnswer memberAnswer;
    public boolean needsRestore;

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {

        bundle.putIntArray("mResults", this.results);
        bundle.putFloatArray("mScores", this.scores);

        int pid = android.os.Process.myPid();
        bundle.putInt("currentPid", pid);
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {

        needsRestore = false;
        // If the manager is uninitialized or the saved process id differs, onCreate sets
        // needsRestore and returns before loading anything, leaving the exam, arrays and question
        // list unset.
        if (savedState != null){
            // Saved state from another process cannot be used
            int pid = android.os.Process.myPid();
            int savedPid = savedState.getInt("currentPid");
            if (!ViewUtilsBase.isInitialized() || pid != savedPid) {
                needsRestore = true;
                return;
            }
        }
        if (args != null){
            examId = args.getString("ARG_EXAM_ID");
            long instance_handle = MTOGroupHomework.copyFromHandle(args.getLong("ARG_HOMEWORK_HANDLE"));
            homework = new MTOGroupHomework(instance_handle);
            memberId = args.getString("ARG_GROUP_MEMBER_ID");
        }
        MTOExamManager em = ViewUtilsBase.getExamManager();
        exam = em.localGetExam(examId);

        if (memberId != null) {
            memberAnswer = em.localGetMTGroupMemberAnswer(homework.Id(), this.memberId);
        }

        if (savedState != null) {
            results = savedState.getIntArray("mResults");
            scores = savedState.getFloatArray("mScores");
        }

        // Question numbers shifted by the count of sections that start before them
        this.unansweredNos = new ArrayList();
        // Example: sections starting at 0 and 3 in a 5-question exam give 1, 2, 3 from the gap
        // before the second section (offset 1), then 5, 6 from the tail (offset 2).
        int qno = 0;
        int sno = 0;
        MTOQuestionSection qs;
        while ((qs = ViewUtilsBase.getExamManager().localGetExamQuestionSection(examId, sno)) != null) {
            if (qs.startQuestionNo() > qno) {
                for (; qno < qs.startQuestionNo(); qno++) {
                    unansweredNos.add(qno + sno);
                }
            }
            sno++;
        }

        // The tail uses the full section count as its offset and covers every question after the
        // last section start.
        for (; qno < exam.questionsCount(); qno++) {
            unansweredNos.add(qno + sno);
        }
    }

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((CreatedHWAnswerReportView) baseView);

        // The task starts on every attach, with no guard against repeats.
        new ViewModelTask2(9, this).execute(new Void[0]);
    }
}
