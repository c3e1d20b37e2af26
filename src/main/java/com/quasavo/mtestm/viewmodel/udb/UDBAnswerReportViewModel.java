/*
 * Builds the answer report for a set of question-database questions. onCreate recovers the answer
 * id, the mode and the question list from Globals.udbNoes, and onBindView starts reloadData. On a
 * background thread, reloadData pairs each question with its stored answer and fills per-index
 * result and score arrays plus the full and earned totals. It then calls the view's show on the
 * main thread, and the view reads the values through the getters. The grid methods map grid
 * positions to question numbers and section headers when sections are set.
 */
package com.quasavo.mtestm.viewmodel.udb;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.model.QuestionCategory;
import com.quasavo.mtestm.model.UDBQuestionNo;
import com.quasavo.mtestm.viewinterface.udb.IUDBAnswerReportView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;
import java.util.Date;

public class UDBAnswerReportViewModel extends AbstractViewModel<IUDBAnswerReportView> {
    /**
     * Per-question outcomes stored in mResults. Result_Unsupported marks question types that are
     * not graded.
     */
    public final static int Result_Unanswered = 0;
    public final static int Result_Correct = 1;
    public final static int Result_Wrong = -1;
    public final static int Result_Unsupported = -2;

    public static final String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";
    public static final String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    public static final String ARG_QUESTION_NOES = "ARG_QUESTION_NOES";
    public static final String ARG_FIRST_POSITION = "ARG_FIRST_POSITION";

    MTOExamAnswer mExamAnswer;
    String mExamAnswerId;

    ArrayList<UDBQuestionNo> mQuestionNoes;
    boolean mLoading = false;

    int mAnswerModeType;
    int mFirstPosition;

    int[] mResults;
    float[] mScores;
    float mFullScore;
    float mMyScore;
    /**
     * False when any graded question carries a zero score. In that case the totals come from the
     * exam answer's own score instead of the summed question scores.
     */
    boolean mHasScore;

    ArrayList<QuestionCategory> mSections;

    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);

        mQuestionNoes = null;
        mFirstPosition = 0;

        if (savedInstanceState != null) {
            mAnswerModeType = savedInstanceState.getInt(ARG_ANSWER_MODE_TYPE);
            mExamAnswerId = savedInstanceState.getString(ARG_EXAM_ANSWER_ID);
            mQuestionNoes = Globals.udbNoes;
            mFirstPosition = savedInstanceState.getInt(ARG_FIRST_POSITION);
        }

        // Looked up after the restore step so that it uses the recovered answer id. corrects,
        // wrongs, unanswers, handedIn and duration all read from it.
        mExamAnswer = Globals.examManager().localGetExamAnswer(mExamAnswerId);

        if (arguments != null) {
            // An answer_mode_type argument overrides the mode restored above.
            mAnswerModeType = arguments.getInt("answer_mode_type");
        }
    }

    public int getFirstPosition() {
        return mFirstPosition;
    }

    public int getAnswerModeType() {
        return mAnswerModeType;
    }

    public int corrects() {
        return mExamAnswer.corrects();
    }

    public int wrongs() {
        return mExamAnswer.wrongs();
    }

    public int unanswers() {
        return mExamAnswer.unanswers();
    }

    public String examAnswerId() {
        return mExamAnswerId;
    }

    public ArrayList<UDBQuestionNo> questionNoes() {
        return mQuestionNoes;
    }

    public int answerModeType() {
        return mAnswerModeType;
    }

    public String examTitle() {
        return MTestMApplication.sContext.getString(R.string.my_question_db);
    }

    public Date handedIn() {
        return mExamAnswer.ended();
    }

    public String duration() {
        return MTODataConverter.localizedDuration(mExamAnswer.duration());
    }

    public String score() {
        return MTODataConverter.localizedScore(mMyScore, !mHasScore);
    }

    public boolean hasScore() {
        return mHasScore;
    }

    public int questionsCount() {
        if (mQuestionNoes == null) {
            return 0;
        }
        return mQuestionNoes.size();
    }

    public int getResult(int index) {
        // An index outside the array, or a report not yet loaded, reads as unanswered. getScore
        // returns 0 in the same cases.
        if (mResults == null || index < 0 || index >= mResults.length) {
            return Result_Unanswered;
        }

        return mResults[index];
    }

    public float getScore(int index) {
        if (mScores == null || index < 0 || index >= mScores.length) {
            return 0f;
        }

        return mScores[index];
    }

    public String fullScore() {
        // A zero full score is shown as the literal "100%". This includes the case where
        // reloadData forces zero because mHasScore is false.
        if (mFullScore == 0) {
            return "100%";
        }
        return MTODataConverter.localizedScore(mFullScore, false);
    }

    void reloadData() {
        // Only one reload runs at a time. onPostExecute clears mLoading.
        if (mLoading) {
            return;
        }
        mLoading = true;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                mSections = null;

                // With no questions, the result and score arrays keep their earlier contents,
                // which are null before any load. The getters then return their defaults.
                if (mQuestionNoes == null || mQuestionNoes.size() == 0) {
                    return null;
                }

                mResults = new int[mQuestionNoes.size()];
                mScores = new float[mQuestionNoes.size()];

                mFullScore = 0f;
                mMyScore = 0f;
                mHasScore = true;
                for (int i = 0; i < mQuestionNoes.size(); i++) {
                    MTOQuestion question = Globals.examManager().udbLocalGetQuestion(
                            mQuestionNoes.get(i).questionId(), mQuestionNoes.get(i).questionNo(), i);
                    MTOQuestionAnswer questionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswerId, i);

                    float score = 0f;
                    int result = Result_Unsupported;
                    // Example: two graded questions worth 2 and 3, the first answered correctly
                    // for 2 and the second unanswered. This gives mFullScore 5, mMyScore 2,
                    // results [Correct, Unanswered] and scores [2, 0].
                    if (question.type() != 0 && question.type() != 7) { // answerable questions
                        mFullScore += question.getScore();
                        if (question.getScore() == 0) {
                            mHasScore = false;
                        }

                        result = Result_Unanswered;
                        if (questionAnswer != null && questionAnswer.isAnswered()) {
                            score = questionAnswer.getScore();
                            mMyScore += score;

                            if (questionAnswer.isCorrect()) {
                                result = Result_Correct;
                            } else {
                                result = Result_Wrong;
                            }
                        }
                    }

                    mResults[i] = result;
                    mScores[i] = score;
                }

                // Example: question scores 2, 3 and 0 clear mHasScore at the third question.
                // mFullScore then becomes 0, shown as "100%", and mMyScore is replaced by
                // mExamAnswer.score().
                if (!mHasScore) {
                    mFullScore = 0f;
                    mMyScore = mExamAnswer.score();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mLoading = false;

                showView();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onBindView(@NonNull IUDBAnswerReportView view) {
        super.attachView(view);

        reloadData();
    }

    void showView() {
        if (getView() == null) {
            return;
        }

        getView().show();
    }

    /**
     * One header position sits before each section's questions, so each section passed subtracts
     * one from the position. Example with sections starting at 0 (3 questions) and 3 (2
     * questions): grid position 5 becomes 4 after the first section and fails 4 < 3. It becomes 3
     * after the second section and passes 3 < 5, giving question 3.
     */
    public int gridGetQuestionNo(int position) {
        if (mSections == null) {
            return position;
        }

        for (QuestionCategory category : mSections) {
            position--;

            if (position < category.startQuestionNo + category.questionCount) {
                return position;
            }
        }

        return position;
    }

    /**
     * Returns the section index for a header position and -1 otherwise. In the same example,
     * position 4 differs from start 0, becomes 3 and fails 3 < 3, then equals the second start 3,
     * so it is the header of section 1. Position 2 becomes 1, passes 1 < 3 and returns -1.
     */
    public int gridSectionNo(int position) {
        if (mSections == null) {
            return -1;
        }

        int sectionNo = 0;
        for (QuestionCategory category : mSections) {
            if (position == category.startQuestionNo) {
                return sectionNo;
            }
            sectionNo++;

            position--;
            if (position < category.startQuestionNo + category.questionCount) {
                return -1;
            }
        }

        return -1;
    }

    public int gridTotalCount() {
        // Only answer mode types 5 and 6 use the grid; every other mode reports zero cells.
        if (mAnswerModeType != 5 &&
                mAnswerModeType != 6) {
            return 0;
        }

        if (mQuestionNoes == null) {
            return 0;
        }

        return mQuestionNoes.size();
    }

    public String sectionTitle(int index) {
        if (mSections == null) {
            return "";
        }

        return mSections.get(index).title;
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the mode under answer_mode_type, the same key onCreate reads from its arguments.
        outState.putInt("answer_mode_type", mAnswerModeType);
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
