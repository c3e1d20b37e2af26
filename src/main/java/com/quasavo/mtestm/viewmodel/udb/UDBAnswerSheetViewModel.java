/*
 * Backs an answer sheet for one exam attempt. onCreate reads the mode, exam-answer id and first
 * position from the arguments, and takes the question list from Globals.udbNoes; saved state can
 * replace only the mode and id. Each time a view attaches, reloadData works out per-question
 * progress and the answered, correct and unsupported counts on a background thread, then asks the
 * view to show a title. turnIn writes those counts, an end time, a duration and a score onto the
 * exam answer and saves it off the main thread. turnIn reads the counters that reloadData writes,
 * so it reflects only the last reload that finished.
 */
package com.quasavo.mtestm.viewmodel.udb;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.model.UDBQuestionNo;
import com.quasavo.mtestm.viewinterface.udb.IUDBAnswerSheetView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;
import java.util.Date;

public class UDBAnswerSheetViewModel extends AbstractViewModel<IUDBAnswerSheetView> {
    public static final String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";
    public static final String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    public static final String ARG_QUESTION_NOES = "ARG_QUESTION_NOES";
    public static final String ARG_FIRST_POSITION = "ARG_FIRST_POSITION";
    int mAnswerModeType;
    String mExamAnswerId;
    int mFirstPosition;
    MTOExamAnswer mExamAnswer;
    /**
     * Holds one entry per question: -1 for an unsupported type, otherwise the stored answer's
     * progress, or 0 when there is none. Its length is what questionsCount returns, so the count
     * stays 0 until a reload runs with a non-empty list.
     */
    float[] mProgresses;
    int mAnswered;
    /**
     * Counts answered questions whose answer is correct, so it is always part of mAnswered.
     */
    int mAnswerCorreted;
    /**
     * Counts questions of type 0 or 7. They are left out of both the answered and unanswered
     * totals.
     */
    int mAnswerUnsupported;
    boolean[] mCorrected;
    /**
     * Is false only when answered plus unsupported equals the question count.
     */
    boolean mExistingUnanswered;
    ArrayList<UDBQuestionNo> mQuestionNoes;

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        // The question list comes from Globals only when arguments exist. Otherwise it stays null
        // and reloadData stops early.
        mQuestionNoes = null;
        mFirstPosition = 0;
        if(arguments != null) {
            mAnswerModeType = arguments.getInt(ARG_ANSWER_MODE_TYPE);
            mExamAnswerId = arguments.getString(ARG_EXAM_ANSWER_ID);
            mQuestionNoes = Globals.udbNoes;
            mFirstPosition = arguments.getInt(ARG_FIRST_POSITION);
        }
        // Saved state overrides the mode and id, but not the question list or first position.
        // Those are never saved, so they come only from arguments.
        if(savedInstanceState != null) {
            mAnswerModeType = savedInstanceState.getInt("answer_mode_type");
            mExamAnswerId = savedInstanceState.getString("answer_answer_id");
        }
        final MTOExamManager manager = Globals.examManager();
        // The exam answer is loaded only when an id is known. turnIn repeats the lookup if it is
        // still null here.
        if(mExamAnswerId != null)
            mExamAnswer = manager.localGetExamAnswer(mExamAnswerId);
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

    public UDBQuestionNo getQuestionNo(int position) {
        // Question numbers are returned only in modes 4 and 5; any other mode, or a position past
        // the end, gives null.
        if((mAnswerModeType != 4
                && mAnswerModeType != 5) || position >= mQuestionNoes.size())
            return null;
        return mQuestionNoes.get(position);
    }

    void reloadData() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The counters are reset before the empty check, so a null or empty list still
                // reports zero counts.
                mAnswerUnsupported = 0;
                mAnswered = 0;
                mAnswerCorreted = 0;
                if (mQuestionNoes == null || mQuestionNoes.size() == 0)
                    return null;
                mProgresses = new float[mQuestionNoes.size()];
                mCorrected = new boolean[mQuestionNoes.size()];
                for (int i = 0; i < mQuestionNoes.size(); i++) {
                    float progress = 0;
                    mCorrected[i] = false;
                    // In mode 2 no question or answer is looked up, so every entry keeps progress
                    // 0 and counts as neither answered nor unsupported.
                    if (mAnswerModeType != 2) {
                        MTOQuestion question = Globals.examManager().udbLocalGetQuestion(mQuestionNoes.get(i).questionId(), mQuestionNoes.get(i).questionNo(), i);
                        MTOQuestionAnswer answer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswerId, i);
                        // question types 0 and 7 cannot be answered here
                        if (question.type() == 0 || question.type() == 7) {
                            progress = -1;
                            mAnswerUnsupported++;
                        }
                        else {
                            // A question counts as answered only when a stored answer exists and
                            // reports isAnswered. Progress is still taken from any stored answer.
                            if (answer != null && answer.isAnswered() == true) {
                                if (answer.isCorrect())
                                {
                                    mCorrected[i] = true;
                                    mAnswerCorreted++;
                                }
                                mAnswered++;
                            }
                            if (answer != null)
                                progress = answer.answerProgress();
                        }
                    }
                    mProgresses[i] = progress;
                }
                // Example: 10 questions, 7 answered and 1 unsupported leaves 10-7-1=2 unanswered,
                // so the flag stays true.
                mExistingUnanswered = true;
                if (questionsCount() - mAnswered - mAnswerUnsupported == 0)
                    mExistingUnanswered = false;
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread, so showView can reach the view here.
                showView();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Uses the counters from the last finished reloadData.
     */
    public void turnIn() {
        if (mExamAnswer == null)
            mExamAnswer = Globals.examManager().localGetExamAnswer(mExamAnswerId);
        mExamAnswer.setHandedIn(true);
        mExamAnswer.setEnded(new Date());
        mExamAnswer.setHandedIn(true);
        mExamAnswer.setEnded(new Date());
        // Example: 10 questions, 6 answered with 4 correct and 1 unsupported gives corrects 4,
        // wrongs 2 and unanswers 3.
        mExamAnswer.setCorrects(mAnswerCorreted);
        mExamAnswer.setWrongs(mAnswered - mAnswerCorreted);
        mExamAnswer.setUnanswers(questionsCount() - mAnswered - mAnswerUnsupported);
        // The duration is in whole seconds from the answer's start time to now; the division by
        // 1000 drops any remainder.
        long duration = (new Date().getTime() - mExamAnswer.started().getTime()) / 1000;
        mExamAnswer.setDuration((int) duration);
        // The score is the share of correct answers over all questions, unsupported ones included,
        // so 4 of 10 gives 40.0. Zero questions gives 0 instead of dividing by zero.
        if (questionsCount() == 0)
            mExamAnswer.setScore(0);
        else
            mExamAnswer.setScore((float) (mAnswerCorreted * 100.0 / questionsCount()));
        if (getView() != null)
            getView().startIndicatorWithMessage();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Globals.examManager().udbLocalSaveAnswer(mExamAnswer);
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The id is read back from the saved answer, so a later onSaveInstanceState stores
                // it.
                mExamAnswerId = mExamAnswer.Id();
                if (getView() != null) {
                    getView().stopIndicator();
                    getView().turnInFinished();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public int questionsCount() {
        if (mProgresses == null)
            return 0;
        else
            return mProgresses.length;
    }

    /**
     * An out-of-range position returns 0 instead of throwing.
     */
    public float getProgress(int position) {
        if (mProgresses == null)
            return 0;
        else if (position < 0 || position >= mProgresses.length)
            return 0;
        else
            return mProgresses[position];
    }

    public boolean answerIsCorrect(int position) {
        if (mCorrected == null)
            return false;
        else if (position < 0 || position >= mCorrected.length)
            return false;
        else
            return mCorrected[position];
    }

    @Override
    public void attachView(@NonNull IUDBAnswerSheetView view) {
        super.attachView(view);
        Log.d("TAG", "onBindView");
        // Reloading on every attach keeps the counts current with answers that changed while no
        // view was attached.
        reloadData();
        Log.d("TAG", "onBindView End");
    }

    void showView() {
        if(getView() == null)
            return;
        final Context context = MTestMApplication.sContext;
        // The unanswered figure uses the same formula as turnIn: questions minus answered minus
        // unsupported.
        getView().showTitle(mAnswered, mAnswerCorreted, questionsCount() - mAnswered - mAnswerUnsupported);
    }

    public boolean existingUnanswered() {
        return mExistingUnanswered;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("answer_mode_type", mAnswerModeType);
        outState.putString("answer_answer_id", mExamAnswerId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
