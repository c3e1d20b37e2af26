/*
 * Answer sheet view model whose question count comes from the exam manager's
 * pqManagerQuestionsCount instead of a question list. onCreate reads the answer id, mode and start
 * position, lets saved state override the id and mode, and loads the answer record when an id is
 * known. Attaching a view runs reloadData, which on a pool thread sizes the progress and
 * correctness arrays to that count and resets the counts. It then shows the title on the main
 * thread. Unlike MEAnswerSheetViewModel, the fields are written directly from the background
 * thread.
 */
package com.quasavo.mtestm.viewmodel;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.viewinterface.IPQAnswerSheetView;

import app.mvvm.AbstractViewModel;

public class PQAnswerSheetViewModel extends AbstractViewModel<IPQAnswerSheetView> {

    public static final String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    public static final String ARG_QUESTION_NOES = "ARG_QUESTION_NOES";
    public static final String ARG_FIRST_POSITION = "ARG_FIRST_POSITION";
    public static final String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";

    MTOExamAnswer mExamAnswer;
    String mExamAnswerId;

    int mAnswerModeType;

    /**
     * Sized by reloadData to the manager's question count. Null until the first load, so the
     * getters return 0 or false.
     */
    float[] mProgresses;
    boolean[] mCorrected;
    boolean mExistingUnanswered;

    int mAnswered;
    int mAnswerCorreted;
    int mAnswerUnsupported;

    int mFirstPosition;

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        mFirstPosition = 0;
        if (arguments != null) {

            mAnswerModeType = arguments.getInt(ARG_ANSWER_MODE_TYPE);
            mExamAnswerId = arguments.getString(ARG_EXAM_ANSWER_ID);
            mFirstPosition = arguments.getInt(ARG_FIRST_POSITION);
        }

        if (savedInstanceState != null) {
            mAnswerModeType = savedInstanceState.getInt("answer_mode_type");
            mExamAnswerId = savedInstanceState.getString("answer_answer_id");
        }

        MTOExamManager examManager = Globals.examManager();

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

    void reloadData() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // Reset on each load and written straight into the view-model fields from the pool
                // thread.
                mAnswerUnsupported = 0;
                mAnswered = 0;
                mAnswerCorreted = 0;

                // The question total comes from the exam manager, not from an answer record.
                int total = Globals.examManager().pqManagerQuestionsCount();

                mProgresses = new float[total];
                mCorrected = new boolean[total];
                // Every entry starts with progress 0 and is not marked correct.
                for (int i = 0; i < total; ++i) {

                    int progress = 0;
                    mCorrected[i] = false;

                    mProgresses[i] = progress;
                }

                // With all counts zero, this is true whenever the total is above zero and false
                // when it is zero.
                mExistingUnanswered = true;
                if (questionsCount() - mAnswered - mAnswerUnsupported == 0) {
                    mExistingUnanswered = false;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread after the arrays are assigned, so showView can read
                // mProgresses.length.
                showView();
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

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
    public void attachView(@NonNull IPQAnswerSheetView view) {
        super.attachView(view);
        Log.d("TAG", "onBindView");
        reloadData();
        Log.d("TAG", "onBindView End");
    }

    void showView() {
        if (getView() == null) {
            return;
        }

        // The unanswered figure is the array length minus the answered and unsupported counts.
        getView().showTitle(mAnswered, mAnswerCorreted, mProgresses.length - mAnswered - mAnswerUnsupported);
    }

    public boolean existingUnanswered() {
        return mExistingUnanswered;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The mode and answer id are kept. The first position comes from the arguments again on
        // recreation.
        super.onSaveInstanceState(outState);
        outState.putInt("answer_mode_type", mAnswerModeType);
        outState.putString("answer_answer_id", mExamAnswerId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
