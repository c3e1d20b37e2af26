/*
 * Drives the answer sheet while an exam is being taken. onCreate gets the ids, mode, start
 * position and question list from the arguments and Globals.noes, and saved state restores the ids
 * and mode. Attaching a view runs reloadData, which tallies progress, correctness and answered,
 * correct and unsupported counts on a pool thread, copies them into fields on the main thread, and
 * updates the view's title. turnIn uses those counts to complete the exam answer record and save
 * it on a pool thread, then tells the view. It depends on reloadData having finished, because
 * questionsCount and the counts come from that load.
 */
package com.quasavo.mtestm.viewmodel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.model.ExamQuestionNo;
import com.quasavo.mtestm.viewinterface.IMEAnswerSheetView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;
import java.util.Date;

public class MEAnswerSheetViewModel extends AbstractViewModel<IMEAnswerSheetView> {

    public static final String ARG_EXAM_ID = "ARG_EXAM_ID";
    public static final String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    public static final String ARG_QUESTION_NOES = "ARG_QUESTION_NOES";
    public static final String ARG_FIRST_POSITION = "ARG_FIRST_POSITION";
    public static final String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";

    String mExamId;
    MTOExam mExam;
    MTOExamAnswer mExamAnswer;
    String mExamAnswerId;

    ArrayList<ExamQuestionNo> mQuestionNoes = null;
    int mAnswerModeType;

    /**
     * Per-question progress: -1 for unsupported types, the answer's answerProgress when an answer
     * record exists, and 0 otherwise.
     */
    float[] mProgresses;
    boolean[] mCorrected;
    boolean mExistingUnanswered;

    /**
     * Counts from the last completed reloadData, read by showView and turnIn.
     */
    int mAnswered;
    int mAnswerCorreted;
    int mAnswerUnsupported;

    int mFirstPosition;

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        mQuestionNoes = null;

        mFirstPosition = 0;
        if (arguments != null) {

            mExamId = arguments.getString(ARG_EXAM_ID);
            mAnswerModeType = arguments.getInt(ARG_ANSWER_MODE_TYPE);
            mExamAnswerId = arguments.getString(ARG_EXAM_ANSWER_ID);
            mQuestionNoes = Globals.noes;
            mFirstPosition = arguments.getInt(ARG_FIRST_POSITION);
        }

        // Saved values override the arguments for the mode and both ids. The question list and
        // first position still come from the arguments and Globals.
        if (savedInstanceState != null) {
            mAnswerModeType = savedInstanceState.getInt("answer_mode_type");
            mExamId = savedInstanceState.getString("exam_id");
            mExamAnswerId = savedInstanceState.getString("answer_answer_id");
        }

        MTOExamManager examManager = Globals.examManager();
        mExam = examManager.localGetExam(mExamId);

        // The record is loaded only when an id is known. turnIn repeats the lookup if it is still
        // null.
        if (mExamAnswerId != null) {
            mExamAnswer = examManager.localGetExamAnswer(mExamAnswerId);
        }
    }

    public String examAnswerId() {
        return mExamAnswerId;
    }

    public int getFirstPosition() {
        return mFirstPosition;
    }

    public int getAnswerModeType() {
        return mAnswerModeType;
    }

    /**
     * Question entries are exposed only in mode types 4 and 5. Other modes, or an index past the
     * end, give null.
     */
    public ExamQuestionNo getQuestionNo(int index) {
        if (mAnswerModeType != 4 && mAnswerModeType != 5) {
            return null;
        }

        if (index >= mQuestionNoes.size()) {
            return null;
        }

        return mQuestionNoes.get(index);
    }

    void reloadData() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Results are built here on the pool thread and published on the main thread.
            int answerUnsupported;
            int answered;
            int answerCorreted;
            float[] progresses;
            boolean[] corrected;
            boolean existingUnanswered;

            @Override
            protected Void doInBackground(Void... params) {

                answerUnsupported = 0;
                answered = 0;
                answerCorreted = 0;

                // With no questions, the counts are zero and progresses stays null. onPostExecute
                // then keeps the arrays from any earlier load.
                if (mQuestionNoes == null || mQuestionNoes.size() == 0) {
                    return null;
                }

                progresses = new float[mQuestionNoes.size()];
                corrected = new boolean[mQuestionNoes.size()];
                for (int i = 0; i < mQuestionNoes.size(); ++i) {
                    MTOQuestion question = Globals.examManager().localGetExamQuestion(mQuestionNoes.get(i).examId(), mQuestionNoes.get(i).questionNo());
                    int progress = 0;
                    corrected[i] = false;
                    // The answer is looked up by position i in the list.
                    MTOQuestionAnswer answer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswerId, i);
                    // question types 0 and 7 are not counted in the answer sheet
                    if (question.type() == 0 || question.type() == 7) {
                        progress = -1;
                        answerUnsupported++;
                    }
                    else {

                        if (answer != null && answer.isAnswered()) {
                            if (answer.isCorrect()) {
                                corrected[i] = true;
                                answerCorreted++;
                            }
                            answered++;
                        }

                        // Progress is read from any existing answer record, even one not marked
                        // answered.
                        if (answer != null) {
                            progress = answer.answerProgress();
                        }
                    }

                    progresses[i] = progress;
                }

                existingUnanswered = true;
                // Example: 10 questions, 2 unsupported and 7 answered leave 1 open, so the flag
                // stays true. With 8 answered it becomes false.
                if (progresses.length - answered - answerUnsupported == 0) {
                    existingUnanswered = false;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread, so fields read by showView and turnIn change only here.
                mAnswerUnsupported = answerUnsupported;
                mAnswered = answered;
                mAnswerCorreted = answerCorreted;
                if (progresses != null) {
                    mProgresses = progresses;
                    mCorrected = corrected;
                    mExistingUnanswered = existingUnanswered;
                }
                showView();
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Completes and saves the exam answer using the counts from the last reloadData. If the record
     * is still null, the lookup is repeated first.
     */
    public void turnIn() {
        if (mExamAnswer == null) {
            MTOExamManager examManager = Globals.examManager();
            mExamAnswer = examManager.localGetExamAnswer(mExamAnswerId);
        }
        mExamAnswer.setHandedIn(true);
        mExamAnswer.setEnded(new Date());

        mExamAnswer.setCorrects(mAnswerCorreted);
        // Example: 10 questions, 2 unsupported, 7 answered and 5 correct store 5 corrects, 2
        // wrongs and 1 unanswered.
        mExamAnswer.setWrongs(mAnswered - mAnswerCorreted);
        mExamAnswer.setUnanswers(questionsCount() - mAnswered - mAnswerUnsupported);
        // Seconds since the record's start time, capped at the exam's duration value.
        long duration = (new Date().getTime() - mExamAnswer.started().getTime()) / 1000;
        if (duration > mExam.duration()) {
            duration = mExam.duration();
        }
        mExamAnswer.setDuration((int)duration);

        // The percentage counts unsupported questions in the total, so 5 correct out of 10 stores
        // 50.0. The zero check avoids dividing by zero.
        if (questionsCount() == 0) {
            mExamAnswer.setScore(0);
        }
        else {
            mExamAnswer.setScore((float) (mAnswerCorreted * 100.0 / questionsCount()));
        }

        if (getView() != null) {
            getView().startIndicatorWithMessage();
        }

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Saved off the main thread together with a preference value. The record's id is
                // copied back in onPostExecute after the save.
                Globals.examManager().localSaveExamAnswer(mExamAnswer, MTOPrefs.getARWContCorrectTimes());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                mExamAnswerId = mExamAnswer.Id();
                if (getView() != null) {
                    getView().stopIndicator();
                    getView().turnInFinished();
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Based on mProgresses rather than mQuestionNoes, so it is 0 until a load over a non-empty
     * list completes.
     */
    public int questionsCount() {
        if (mProgresses == null) {
            return 0;
        }

        return mProgresses.length;
    }

    public float getProgress(int index) {
        if (mProgresses == null) return 0;
        if (index < 0 || index >= mProgresses.length) return 0;

        return mProgresses[index];
    }

    public boolean answerIsCorrect(int index) {
        if (mCorrected == null) return false;
        if (index < 0 || index >= mCorrected.length) return false;

        return mCorrected[index];
    }

    @Override
    public void attachView(@NonNull IMEAnswerSheetView view) {
        super.attachView(view);
        Log.d("TAG", "onBindView");
        reloadData();
        Log.d("TAG", "onBindView End");
    }

    void showView() {
        if (getView() == null) {
            return;
        }

        Context context = MTestMApplication.sContext;
        // The unanswered figure uses the same formula as turnIn.
        getView().showTitle(mAnswered, mAnswerCorreted, questionsCount() - mAnswered - mAnswerUnsupported);
    }

    public boolean existingUnanswered() {
        return mExistingUnanswered;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ids and mode are stored so that onCreate can reload the exam and answer after
        // recreation.
        outState.putInt("answer_mode_type", mAnswerModeType);
        outState.putString("exam_id", mExamId);
        outState.putString("answer_answer_id", mExamAnswerId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
