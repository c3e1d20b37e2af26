/*
 * Backs an answer-sheet screen for one exam answer. onCreate restores the exam id, answer mode,
 * answer id and question-number list, then loads the exam and its answer from
 * Globals.examManager(). attachView runs reloadData on a background thread, which fills
 * per-question progress, correctness flags and answered, correct and unsupported counters for the
 * grid and section accessors to read. Modes 4 and 5 show only the numbers in mQuestionNoes as a
 * flat sheet; other modes show every exam question grouped into sections, with one header cell per
 * section in the grid. turnIn completes and saves the answer, and updateHomework uploads it for
 * the attached homework.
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
import com.quasavo.mtestm.MainListener;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.common.MTOQuestionSection;
import com.quasavo.mtestm.model.GroupHomework;
import com.quasavo.mtestm.model.QuestionCategory;
import com.quasavo.mtestm.viewinterface.IAnswerSheetView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class AnswerSheetViewModel extends AbstractViewModel<IAnswerSheetView> {
    public static final String ARG_EXAM_ID = "ARG_EXAM_ID";
    public static final String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";
    public static final String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    public static final String ARG_QUESTION_NOES = "ARG_QUESTION_NOES";
    public static final String ARG_FIRST_POSITION = "ARG_FIRST_POSITION";

    MTOExam mExam;
    String mExamId;
    int mAnswerModeType;
    String mExamAnswerId;
    MTOExamAnswer mExamAnswer;
    /**
     * Question numbers shown in modes 4 and 5, where sheet index i stands for mQuestionNoes[i].
     */
    int[] mQuestionNoes;
    /**
     * Section headers with running start indexes; null means a flat sheet without headers, which
     * reloadData sets in modes 4 and 5.
     */
    ArrayList<QuestionCategory> mSections;
    /**
     * Questions that cannot be answered on this sheet (progress -1); subtracted when counting
     * unanswered ones.
     */
    int mAnswerUnsupported;
    int mFirstPosition;
    GroupHomework mHomework;
    /**
     * Set while updateHomework's upload runs, so a second call returns at once.
     */
    boolean mLoading;

    /**
     * dynamic data
     */
    float[] mProgresses;        //-1 for not support question
    /**
     * Set only for answered questions marked correct; same length as mProgresses.
     */
    boolean[] mCorrected;
    int mAnswered, mAnswerCorreted;
    /**
     * True while answered plus unsupported falls short of the exam's question count; false after a
     * reload in mode 1 triggers turnIn.
     */
    boolean mExistingUnanswered;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable Bundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        mQuestionNoes = null;
        mFirstPosition = 0;
        // Saved instance state uses the ARG_ keys and also carries the homework and first
        // position; persistentState uses the lowercase keys written by onSaveInstanceState and
        // leaves those two unset.
        if (savedInstanceState != null) {
            mExamId = savedInstanceState.getString(ARG_EXAM_ID);
            mAnswerModeType = savedInstanceState.getInt(ARG_ANSWER_MODE_TYPE);
            mExamAnswerId = savedInstanceState.getString(ARG_EXAM_ANSWER_ID);
            mQuestionNoes = savedInstanceState.getIntArray(ARG_QUESTION_NOES);
            mHomework = (GroupHomework) savedInstanceState.getSerializable("ARG_HOMEWORK");
            mFirstPosition = savedInstanceState.getInt(ARG_FIRST_POSITION);
        } else if (persistentState != null) {
            mAnswerModeType = persistentState.getInt("answer_mode_type");
            mExamId = persistentState.getString("exam_id");
            mExamAnswerId = persistentState.getString("answer_answer_id");
            mQuestionNoes = persistentState.getIntArray("question_noes");
        }
        MTOExamManager manager = Globals.examManager();
        mExam = manager.localGetExam(mExamId);
        // With no answer id, mExamAnswer stays null until turnIn loads it.
        if (mExamAnswerId != null) {
            mExamAnswer = manager.localGetExamAnswer(mExamAnswerId);
        }
    }

    public String getExamAnswerId() {
        return mExamAnswerId;
    }
    public int getFirstPosition() {
        return mFirstPosition;
    }

    public int getAnswerModeType() {
        return mAnswerModeType;
    }
    public GroupHomework getHomework() {
        return mHomework;
    }

    /**
     * Only mode 4 maps through mQuestionNoes; an index past its end, or any other mode, returns
     * the index itself. For example, mQuestionNoes {7, 12} gives 12 for index 1 and 2 for index 2.
     */
    public int getQuestionNo(int index) {
        if (mAnswerModeType == 4 && index < mQuestionNoes.length)
            return mQuestionNoes[index];
        else
            return index;
    }

    /**
     * Recomputes progress, correctness and counters off the main thread, then refreshes the title
     * on the main thread; the counters are reset first, so each run starts from zero.
     */
    void reloadData() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                mAnswerUnsupported = 0;
                mAnswered = 0;
                mAnswerCorreted = 0;
                if (mAnswerModeType == 4 || mAnswerModeType == 5) {
                    mSections = null;
                    // Returns before mExistingUnanswered is updated and leaves the arrays from any
                    // earlier run in place.
                    if (mQuestionNoes == null || mQuestionNoes.length == 0)
                        return null;
                    mProgresses = new float[mQuestionNoes.length];
                    mCorrected = new boolean[mQuestionNoes.length];
                    for (int index = 0; index < mQuestionNoes.length; index++) {
                        int progress = 0;
                        MTOQuestion question;
                        question = Globals.examManager().localGetExamQuestion(mExam.Id(), mQuestionNoes[index]);
                        mCorrected[index] = false;
                        MTOQuestionAnswer answer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswerId, mQuestionNoes[index]);
                        // Types 0 and 7 count as unsupported with progress -1; this branch does
                        // not consult manual-marking settings.
                        if (question.type() != 0 && question.type() != 7) {
                            if (answer != null && answer.isAnswered()) {
                                if (answer.isCorrect()) {
                                    mCorrected[index] = true;
                                    mAnswerCorreted++;
                                }
                                mAnswered++;
                            }
                            if (answer != null)
                                progress = answer.answerProgress();
                        } else {
                            progress = -1;
                            mAnswerUnsupported++;
                        }
                        mProgresses[index] = progress;
                    }
                } else {
                    // Section starts are running sums of section sizes: sizes 3 and 2 give
                    // categories starting at 0 and 3. With no sections the list is empty rather
                    // than null, so hasSections still returns true.
                    ArrayList<QuestionCategory> newSections = new ArrayList<>();
                    MTOInteger freeQuestionsCount = new MTOInteger();
                    MTOQuestionSection[] sections = Globals.examManager().localGetExamSectionsNatural(mExamId, freeQuestionsCount);
                    int noStart = 0;
                    if (sections == null || sections.length == 0) {
                        newSections = new ArrayList<>();
                    } else {
                        for (int i = 0; i < sections.length; i++) {
                            QuestionCategory category = new QuestionCategory(sections[i].sectionTitle(), noStart, sections[i].questionsCount());
                            newSections.add(category);
                            noStart += sections[i].questionsCount();
                        }
                    }
                    mSections = newSections;

                    mProgresses = new float[mExam.questionsCount()];
                    mCorrected = new boolean[mExam.questionsCount()];
                    for (int index = 0; index < mExam.questionsCount(); index++) {
                        int progress = 0;
                        // Mode 2 skips all lookups, leaving every progress at 0, no correct flags
                        // and no counters.
                        if (mAnswerModeType != 2) {
                            MTOQuestion question;
                            // Mode 0 looks questions up by virtual number; other modes use the
                            // index as the question number.
                            if (mAnswerModeType == 0)
                                question = Globals.examManager().localGetExamQuestionFromVirtualNo(mExamId, index);
                            else
                                question = Globals.examManager().localGetExamQuestion(mExam.Id(), index);
                            boolean allowAnswer = Globals.examManager().localGetQuestionManualMarking(mExamId, question.no()).allowAnswer();
                            MTOQuestionAnswer answer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswerId, question.no());
                            // A manual-marking allowAnswer flag makes types 0 and 7 answerable
                            // too; otherwise those types are unsupported.
                            if (allowAnswer || (question.type() != 0 && question.type() != 7)) {
                                if (answer != null && answer.isAnswered()) {
                                    if (answer.isCorrect()) {
                                        mCorrected[index] = true;
                                        mAnswerCorreted++;
                                    }
                                    mAnswered++;
                                }
                                if (answer != null)
                                    progress = answer.answerProgress();
                            } else {
                                progress = -1;
                                mAnswerUnsupported++;
                            }
                        }
                        mProgresses[index] = progress;
                    }
                }
                // Compared against the exam's full question count in every mode, including modes 4
                // and 5 where only the numbers in mQuestionNoes were counted.
                mExistingUnanswered = true;
                if (mExam.questionsCount() - mAnswered - mAnswerUnsupported == 0)
                    mExistingUnanswered = false;
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showView();
                // Mode 1 hands the answer in automatically once every supported question is
                // answered.
                if (mAnswerModeType == 1 && !mExistingUnanswered)
                    turnIn();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * grid operation
     */

    public int gridGetQuestionNo(int position) {
        // Grid positions include one header cell before each section's questions, and each section
        // passed subtracts one header. With sections of 3 and 2 questions, position 5 becomes 4,
        // fails 4 < 3, then becomes 3 and passes 3 < 5, giving question 3. Position 0 gives -1.
        if (mSections == null)
            return position;    //flat answer sheet
        
        Iterator<QuestionCategory> iterator = mSections.iterator();
        while (iterator.hasNext()) {
            QuestionCategory category = iterator.next();
            position--;
            if (position < category.startQuestionNo + category.questionCount)
                return position;
        }
        return position;
    }

    /**
     * Takes a grid position and returns the section index when it is a header cell, else -1. With
     * sections of 3 and 2 questions, position 0 returns 0, position 4 returns 1 because after one
     * header 3 equals the second start, and position 2 returns -1.
     */
    public int gridSectionNo(int questionNo) {
        if (mSections == null) {
            return -1;
        }
        int section = 0;
        Iterator<QuestionCategory> iterator = mSections.iterator();
        while (iterator.hasNext()) {
            QuestionCategory category = iterator.next();
            if (questionNo == category.startQuestionNo)
                return section;
            section++;
            questionNo--;
            if (questionNo < category.startQuestionNo + category.questionCount)
                break;
        }
        return -1;
    }

    /**
     * Before reloadData has filled mProgresses, the count comes from the question list or the
     * exam. Once sectioned, each header adds one cell, so 5 questions in 2 sections give 7.
     */
    public int gridTotalCount() {
        if (mProgresses == null) {
            if (mAnswerModeType == 4 || mAnswerModeType == 5)
                return mQuestionNoes.length;
            else
                return mExam.questionsCount();
        } else if (mSections == null) {
            return mProgresses.length;
        }
        return mProgresses.length + mSections.size();
    }

    /**
     * sections opeation
     */
    public int getIndex(int section, int question) {
        // Converts a section-relative question to a sheet index: question 1 of a section starting
        // at 3 gives 4.
        if (mSections == null) {
            return question;
        }
        return mSections.get(section).startQuestionNo + question;
    }

    public String sectionTitle(int i) {
        if (mSections == null) {
            return "";
        }
        return mSections.get(i).title;
    }

    public int sectionsCount() {
        if (mSections == null)
            return 0;
        return mSections.size();
    }

    public boolean hasSections() {
        return mSections != null;
    }

    public int questionsCount() {
        if (mProgresses == null)
            return 0;
        return mProgresses.length;
    }

    public int questionsCount(int section) {
        // Without sections the whole sheet counts as one section.
        if (mSections == null)
            return questionsCount();
        return mSections.get(section).questionCount;
    }

    public float getProgress(int index) {
        // Returns -1 for unsupported questions, and 0 for unanswered, not yet loaded or
        // out-of-range indexes; otherwise returns the answer's own progress value.
        if (mProgresses == null)
            return 0;
        if (index < 0 || index >= mProgresses.length) {
            return 0;
        }
        return mProgresses[index];
    }

    public boolean answerIsCorrect(int index) {
        if (mCorrected == null)
            return false;
        if (index < 0 || index >= mCorrected.length) {
            return false;
        }
        return mCorrected[index];
    }

    @Override
    public void attachView(@NonNull IAnswerSheetView view) {
        super.attachView(view);
        Log.d("TAG", "onBindView");
        // Every attach, including a reattach, reruns reloadData.
        reloadData();
        Log.d("TAG", "onBindView End");
    }

    void showView() {
        if (getView() == null) {
            return;
        }
        Context context = MTestMApplication.sContext;
        int count;
        if (mProgresses == null) {
            if (mAnswerModeType == 4)
                count = mQuestionNoes.length;
            count = mExam.questionsCount();
        } else
            count = mProgresses.length;
        // The third value is the unanswered count: questions minus answered minus unsupported.
        getView().showTitle(mAnswered, mAnswerCorreted, count - mAnswered - mAnswerUnsupported);
    }

    public boolean existingUnanswered() {
        return mExistingUnanswered;
    }

    /**
     * Fills the answer's results on the calling thread, then saves it on a background thread; the
     * view's indicator stays up for the duration of the save.
     */
    public void turnIn() {
        // mExamAnswer is null when no answer id was given at creation, so it is loaded here from
        // the current id.
        if (mExamAnswer == null)
            mExamAnswer = Globals.examManager().localGetExamAnswer(mExamAnswerId);
        mExamAnswer.setHandedIn(true);
        mExamAnswer.setEnded(new Date());

        MTOInteger unsupported = new MTOInteger(), total = new MTOInteger();
        MTOInteger corrects = new MTOInteger(), wrongs = new MTOInteger();
        MTOFloat score = new MTOFloat();
        Globals.examManager().localGetExamAnswerTotal(mExamAnswer.Id(), total, wrongs, corrects, score);
        Globals.examManager().localGetExamAnswerUnsupportedCount(mExamId, unsupported);
        mExamAnswer.setCorrects(corrects.value);
        mExamAnswer.setWrongs(wrongs.value);
        // Unanswered is what remains after corrects, wrongs and unsupported: 10 questions with 6
        // correct, 2 wrong and 1 unsupported leave 1.
        mExamAnswer.setUnanswers(mExam.questionsCount() - corrects.value - wrongs.value - unsupported.value);

        // Elapsed seconds since the start. Only mode 0 subtracts the recorded pause time and caps
        // the result at the exam's duration: 1900 s elapsed, 200 s paused and a 1500 s exam give
        // 1500.
        long duration = (new Date().getTime() - mExamAnswer.started().getTime()) / 1000;
        MTOInteger pauseDurationInteger = new MTOInteger();
        if (mAnswerModeType == 0) {
            Globals.examManager().localGetAnswerPauseDuration(mExamId, pauseDurationInteger);
            duration = duration - pauseDurationInteger.value;
            if (duration > mExam.duration())
                duration = mExam.duration();
        }
        // The pause record is cleared in every mode, so later reads of this exam's pause duration
        // start empty.
        Globals.examManager().localDeleteAnswerPauseDuration(mExamId);
        mExamAnswer.setDuration((int) duration);

        // Without a maximum score, the score is the correct share as a percentage, so 8 of 10
        // gives 80.0; otherwise the manager's computed score is used.
        if (mExam.maximumScore() == 0)
            mExamAnswer.setScore((float) (100.0 * corrects.value / mExam.questionsCount()));
        else
            mExamAnswer.setScore(score.value);

        if (getView() != null)
            getView().startIndicatorWithMessage();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Globals.examManager().localSaveExamAnswer(mExamAnswer, MTOPrefs.getARWContCorrectTimes());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Re-read from the answer after the save completes.
                mExamAnswerId = mExamAnswer.Id();
                if (getView() != null) {
                    getView().stopIndicator();
                    getView().turnInFinished();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * upload homework
     */
    public void updateHomework() {
        // Blocks overlapping uploads; cleared in onPostExecute whatever the outcome.
        if (mLoading)
            return;
        mLoading = true;
        if (getView() != null)
            getView().startIndicatorWithMessage();
        new AsyncTask<Void, Void, Void>() {

            MTOError error = null;

            @Override
            protected Void doInBackground(Void... params) {
                MTOExamManager mgr = Globals.examManager();
                // The answer is first recorded as not yet uploaded for the homework, then the
                // upload is attempted; a nonzero result counts as failure and keeps the manager's
                // error.
                mgr.localSaveHomeworkExamAnswerUnUploaded(mHomework.Id(), mExamAnswerId);
                if (mgr.uploadMTGroupHomeworkAnswer(mHomework.Id()) != 0)
                    error = mgr.getError();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mLoading = false;
                // Without a bound view, only the indicator, the messages and the view callbacks are
                // skipped.
                if (getView() != null)
                    getView().stopIndicator();
                    // On failure the view is asked to offer a retry, showing the error's message.
                    if (error != null) {
                        if (getView() != null)
                            getView().reUploadHomework(error.getLocalizedMessage());
                    } else {
                        if (getView() != null)
                            getView().toastMessage(MTestMApplication.sContext.getString(R.string.success_upload_scores));
                        // The homework is marked handed in, its redo is ended and the MainListener
                        // callback is posted before the view's success callback.
                        mHomework.setIsHandedIn(true);
                        Globals.examManager().localMTRedoGroupHomeworkEnd(mHomework.Id());
                        MainListener.getInstance().postHomeworkHandedInSuccessCallback();
                        if (getView() != null)
                            getView().uploadHomeworkSuccess();
                    }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        super.onSaveInstanceState(state);
        // These lowercase keys are the ones onCreate reads from persistentState.
        state.putInt("answer_mode_type", mAnswerModeType);
        state.putString("exam_id", mExamId);
        state.putString("answer_answer_id", mExamAnswerId);
        state.putIntArray("question_noes", mQuestionNoes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
