/*
 * Builds the data for an exam answer report. onCreate reads the exam id, answer id, mode type and
 * start position from the arguments, takes the question list from Globals.noes, and loads the exam
 * and its answer record from the local exam manager. Attaching a view runs reloadData, which walks
 * each question and its stored answer on a pool thread to fill per-question result codes, scores
 * and totals, then calls the view's show on the main thread. Before that load finishes, the
 * getters fall back to zero.
 */
package com.quasavo.mtestm.viewmodel;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.model.ExamQuestionNo;
import com.quasavo.mtestm.model.QuestionCategory;
import com.quasavo.mtestm.viewinterface.IAnswerReportView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;
import java.util.Date;

public class MEAnswerReportViewModel extends AbstractViewModel<IAnswerReportView> {

    public static final String ARG_EXAM_ID = "ARG_EXAM_ID";
    public static final String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    public static final String ARG_QUESTION_NOES = "ARG_QUESTION_NOES";
    public static final String ARG_FIRST_POSITION = "ARG_FIRST_POSITION";
    public static final String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";

    /**
     * Codes stored per question in mResults. Unsupported marks question types that cannot be
     * scored.
     */
    public static final int Result_Unanswered = 0;
    public static final int Result_Correct = 1;
    public static final int Result_Wrong = -1;
    public static final int Result_Unsupported = -2;

    /**
     * Blocks a second attachView from starting another load while one is running. onPostExecute
     * clears it.
     */
    boolean mLoading = false;
    String mExamId;
    String mExamAnswerId;
    MTOExam mExam;
    MTOExamAnswer mExamAnswer;

    ArrayList<ExamQuestionNo> mQuestionNoes;
    int mAnswerModeType;

    /**
     * Indexed in parallel with mQuestionNoes and filled by reloadData. Both stay null until a load
     * runs over a non-empty list.
     */
    int[] mResults;
    float[] mScores;
    float mMyScore;
    float mFullScore;
    /**
     * Starts true on each load and becomes false if any scorable question has a zero score. The
     * totals are then replaced in reloadData.
     */
    boolean mHasScore;

    /**
     * Read by the grid methods. reloadData sets it to null, and a null value makes the grid treat
     * each position as a plain question index with no section headers.
     */
    ArrayList<QuestionCategory> mSections;
    int mFirstPosition;

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        mQuestionNoes = null;

        mFirstPosition = 0;
        if (arguments != null) {
            mAnswerModeType = arguments.getInt(ARG_ANSWER_MODE_TYPE);
            mExamId = arguments.getString(ARG_EXAM_ID);
            mExamAnswerId = arguments.getString(ARG_EXAM_ANSWER_ID);
            // The question list comes from the shared Globals.noes field, not from the bundle. If
            // it is null, the report has no questions.
            mQuestionNoes = Globals.noes;
            mFirstPosition = arguments.getInt(ARG_FIRST_POSITION);
        }

        // Runs even without arguments, in which case both lookups get null ids.
        MTOExamManager examManager = Globals.examManager();
        mExam = examManager.localGetExam(mExamId);
        mExamAnswer = examManager.localGetExamAnswer(mExamAnswerId);
        // A restored mode type overrides the one from the arguments.
        if (savedInstanceState != null) {
            mAnswerModeType = savedInstanceState.getInt("answer_mode_type");
        }
    }

    public int getFirstPosition() {
        return mFirstPosition;
    }

    public int getAnswerModeType() {
        return mAnswerModeType;
    }

    /**
     * These counts come from the stored exam answer record, such as the values
     * MEAnswerSheetViewModel.turnIn writes, not from the results built by reloadData.
     */
    public int corrects() {
        return mExamAnswer.corrects();
    }

    public int wrongs() {
        return mExamAnswer.wrongs();
    }

    public int unanswers() {
        return mExamAnswer.unanswers();
    }

    public String examId() {
        return mExamId;
    }

    public String examAnswerId() {
        return mExamAnswerId;
    }

    public ArrayList<ExamQuestionNo> questionNoes() {
        return mQuestionNoes;
    }

    public int answerModeType() {
        return mAnswerModeType;
    }

    public String examTitle() {
        return mExam.title();
    }

    public Date handedIn() {
        return mExamAnswer.ended();
    }

    public String duration() {
        Log.e("sdf", MTODataConverter.localizedDuration(mExamAnswer.duration()));
        return MTODataConverter.localizedDuration(mExamAnswer.duration());
    }

    /**
     * When mHasScore is false, mMyScore holds the record's overall score, and the second argument
     * tells the converter that per-question scores were not used.
     */
    public String score() {
        return MTODataConverter.localizedScore(mMyScore, !mHasScore);
    }

    public boolean hasScore() {
        return mHasScore;
    }

    public int questionsCount() {
        if(mQuestionNoes == null) {
            return 0;
        }
        return mQuestionNoes.size();
    }


    /**
     * Returns 0 (Result_Unanswered) before the load or for an index out of range.
     */
    public int getResult(int index) {
        if (mResults == null) return 0;
        if (index < 0 || index >= mResults.length) return 0;
        return mResults[index];
    }

    public float getScore(int index) {
        if (mScores == null) return 0;
        if (index < 0 || index >= mScores.length) return 0;
        return mScores[index];
    }

    /**
     * mFullScore is zero when there are no scorable questions or when reloadData reset it. The
     * full mark then shows as "100%", which matches the percentage score that turnIn stores.
     */
    public String fullScore() {
        if (mFullScore == 0.0f) {
            return "100%";
        }

        return MTODataConverter.localizedScore(mFullScore, false);
    }

    void reloadData() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        // Fields are written on a pool thread and read on the main thread after onPostExecute.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                mSections = null;
                // An empty or missing list leaves mResults and mScores as they were. onPostExecute
                // still clears mLoading and shows the view.
                if (mQuestionNoes == null || mQuestionNoes.size() == 0) {
                    return null;
                }

                mResults = new int[mQuestionNoes.size()];
                mScores = new float[mQuestionNoes.size()];

                mFullScore = 0;
                mMyScore = 0;
                mHasScore = true;
                for (int i = 0; i < mQuestionNoes.size(); ++i) {
                    MTOQuestion question = Globals.examManager().localGetExamQuestion(mQuestionNoes.get(i).examId(), mQuestionNoes.get(i).questionNo());
                    // The answer is looked up by the question's position i in the list, not by its
                    // question number.
                    MTOQuestionAnswer answer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswerId, i);

                    int result = Result_Unanswered;
                    float score = 0.0f;

                    // question types 0 and 7 cannot be scored
                    if (question.type() == 0 || question.type() == 7) {
                        result = Result_Unsupported;
                    }
                    else {
                        // Example: three scorable questions worth 2, 3 and 5 give mFullScore 10.
                        // If answers earn 2 and 3, mMyScore is 5. A wrong answer still adds
                        // whatever score its record holds.
                        mFullScore += question.getScore();
                        if (question.getScore() == 0.0f) {
                            mHasScore = false;
                        }

                        // A missing or unanswered answer keeps Result_Unanswered with a score of
                        // 0.
                        if (answer != null && answer.isAnswered()) {
                            score = answer.getScore();
                            mMyScore += score;

                            if (answer.isCorrect()) {
                                result = Result_Correct;
                            }
                            else {
                                result = Result_Wrong;
                            }
                        }
                    }
                    mResults[i] = result;
                    mScores[i] = score;
                }

                // If any scorable question had no score, the sums are dropped. fullScore then
                // shows "100%", and score shows the overall score stored on the record.
                if (!mHasScore) {
                    mFullScore = 0.0f;
                    mMyScore = mExamAnswer.score();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Cleared on the main thread so the next attachView can start a fresh load.
                mLoading = false;
                showView();
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void attachView(@NonNull IAnswerReportView view) {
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
     * Maps a grid position to a question index when each section has a header cell before its
     * questions. Example: sections (start 0, count 3) and (start 3, count 2), position 5. The
     * first pass gives 4, which is not below 3. The second gives 3, which is below 5, so the
     * result is question 3.
     */
    public int gridGetQuestionNo(int index) {
        if(mSections == null) {
            return index;
        }

        for (QuestionCategory qc : mSections) {
            index--;
            if (index < qc.startQuestionNo + qc.questionCount) {
                break;
            }
        }

        return index;
    }

    /**
     * Returns the section number when the position is a header cell, otherwise -1. Example: with
     * the sections above, position 4 fails the first check, drops to 3, then matches start 3 and
     * returns section 1.
     */
    public int gridSectionNo(int index) {
        if (mSections == null) {
            return -1;
        }

        int sectionNo = 0;
        for (QuestionCategory qc : mSections) {
            if (index == qc.startQuestionNo) {
                return sectionNo;
            }
            sectionNo++;

            index--;
            if (index < qc.startQuestionNo + qc.questionCount) {
                break;
            }
        }

        return -1;
    }

    /**
     * Grid cells exist only in mode types 5 and 6. In every other mode the grid is empty.
     */
    public int gridTotalCount() {

        if (mAnswerModeType == 5 || mAnswerModeType == 6) {
            if(mQuestionNoes == null) {
                return 0;
            }

            return mQuestionNoes.size();
        }

        return 0;
    }

    /**
     * With sections present, section must be a valid index into mSections.
     */
    public String sectionTitle(int section) {
        if(mSections == null) {
            return "";
        }

        return mSections.get(section).title;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the mode type is kept. On recreation, the ids and question list come again from the
        // arguments and Globals.noes.
        outState.putInt("answer_mode_type", mAnswerModeType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
