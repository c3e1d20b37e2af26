/*
 * Runs the question screen for one exam. onCreate reads launch arguments and saved state, loads
 * the exam and an answer record through the global exam manager, builds a page list of section
 * headers and questions, and picks the starting page. Each move between pages goes through save():
 * it asks the view to fill data back through the mark* callbacks, which leave the answer in the
 * shared mQuestionAnswer field, and then stores that answer. Test time is the wall-clock time
 * since start minus the recorded pause time, capped at the exam limit, and turnIn turns the stored
 * totals into a final score. The class also handles favorites, notes, wrong-question lists, the
 * font scale and the description height for each orientation.
 */
package com.quasavo.mtestm.viewmodel;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOAnswerDesc;
import com.quasavo.mtestm.common.MTOCorrectAnswerDesc;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTODouble;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOHomeworkAnswerMark;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.common.MTOQuestionAnswerMM;
import com.quasavo.mtestm.common.MTOQuestionSection;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.model.GroupHomework;
import com.quasavo.mtestm.model.QuestionPage;
import com.quasavo.mtestm.viewinterface.ITakeQuestionView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Binds to ITakeQuestionView; getView() can be null while no view is attached, so every call into
 * the view is guarded by a null check.
 */
public class TakeQuestionViewModel extends AbstractViewModel<ITakeQuestionView> {
    static final String TAG = "TakeQuestionViewModel";

    /**
     * Bundle keys read in onCreate. Only the goto number, question type, wrong-practice flag and
     * batch mode type are checked with containsKey; the other keys fall back to the Bundle
     * defaults (null or 0) when absent.
     */
    public static final String ARG_BATCH_MODE_TYPE = "ARG_BATCH_MODE_TYPE";
    public static final String ARG_EXAM_ID = "ARG_EXAM_ID";
    public static final String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    public static final String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";
    public static final String ARG_QUESTION_NOES = "ARG_QUESTION_NOES";
    public static final String ARG_GOTO_QUESTION_NO = "ARG_GOTO_QUESTION_NO";
    public static final String ARG_QUESTION_NO = "ARG_QUESTION_NO";
    public static final String ARG_MTOQUESTION_TYPE = "ARG_MTOQUESTION_TYPE";
    public static final String ARG_HOMEWORK = "ARG_HOMEWORK";
    public static final String ARG_GROUP_MEMBER_ID = "ARG_GROUP_MEMBER_ID";
    public static final String ARG_IS_WRONG_PRACTICE = "ARG_IS_WRONG_PRACTICE";

    /**
     * Answer modes. The three batch modes page through an explicit list of question numbers in
     * mQuestionNoes instead of the whole exam, and several methods switch on them to map page
     * index and list position.
     */
    public static final int MTOQuestionAnswerModeType_Testing = 0,
            MTOQuestionAnswerModeType_Practicing = 1,
            MTOQuestionAnswerModeType_Viewing = 2,
            MTOQuestionAnswerModeType_TurnedIn = 3,
            MTOQuestionAnswerModeType_Batch_Practicing = 4,
            MTOQuestionAnswerModeType_Batch_Testing = 5,
            MTOQuestionAnswerModeType_Batch_TurnedIn = 6;

    /**
     * Selects the key under which batch-practice progress is stored: Favorites uses "-2", Notes
     * "-3", and any other value "-1".
     */
    public static final int MTOBatchModeType_Favorites = 0, MTOBatchModeType_Notes = 1, MTOBatchModeType_Wrongs = 2;

    /**
     * Answer and MarkAnswer read a group member's answers, using the homework id and the member
     * id, instead of the local exam answer; ModifyScore and MarkAnswer skip local answer saving in
     * save().
     */
    public static final int MTOQuestionType_Normal = 0,
            MTOQuestionType_Answer = 1,
            MTOQuestionType_Homework = 2,
            MTOQuestionType_UploadHomework = 3,
            MTOQuestionType_ModifyScore = 4,
            MTOQuestionType_MarkAnswer = 5;

    /**
     * When non-null and non-empty, these numbers become the pages in the same order, so page index
     * equals list position.
     */
    int[] mQuestionNoes;
    /**
     * Each QuestionPage is either a section header, whose no() is a section index, or a question,
     * whose no() is a question number.
     */
    ArrayList<QuestionPage> mPages;
    /**
     * mPageNo is the current index into mPages; most page-based lookups assume it is in range.
     */
    int mAnswerModeType, mPageNo;
    /**
     * True when the timer shows the time left (limit minus elapsed) rather than the time elapsed.
     */
    boolean mDurationDown;
    String mExamId, mExamAnswerId;
    MTOExam mExam;
    MTOExamAnswer mExamAnswer;
    /**
     * Shared scratch answer: nearly every lookup method overwrites it, and save() depends on the
     * view's mark* callbacks setting it during fillData, so the order of calls matters.
     */
    MTOQuestionAnswer mQuestionAnswer;
    /**
     * Counters that switch on MTOPrefs.setCanShowInterstitialWhenAnswer once they pass 10 answered
     * questions and 40 viewed questions.
     */
    int mAnsweredQuestionCount, mViewedQuestionCount;
    int mBatchModeType;
    int mGotoQuestionNo, mQuestionType;
    /**
     * Starting page for non-normal question types, taken from ARG_QUESTION_NO.
     */
    int mQuestionPage;
    /**
     * Mode code passed to the user-answer statistics calls; it is set only for the normal question
     * type.
     */
    int mUserAnswerMode;
    String mGroupMemberId;
    GroupHomework mHomework;
    boolean mIsWrongPractice;
    /**
     * Lazily created list with one flag per exam question, recording which questions had a score
     * set in the question view.
     */
    ArrayList<Boolean> mQuestionScoreUpdates = null;

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedState) {
        super.onCreate(arguments, savedState);

        // Defaults set before the arguments are read; -1 means the goto question or the batch mode
        // type was not given.
        mIsWrongPractice = false;
        mBatchModeType = -1;
        mGotoQuestionNo = -1;

        if (arguments != null) {
            Log.d(TAG, "arguments is not null");
            mExamId = arguments.getString(ARG_EXAM_ID);
            mExamAnswerId = arguments.getString(ARG_EXAM_ANSWER_ID);
            mAnswerModeType = arguments.getInt(ARG_ANSWER_MODE_TYPE);
            mQuestionNoes = arguments.getIntArray(ARG_QUESTION_NOES);
            if (arguments.containsKey(ARG_GOTO_QUESTION_NO)) {
                mGotoQuestionNo = arguments.getInt(ARG_GOTO_QUESTION_NO);
            }
            mQuestionPage = arguments.getInt(ARG_QUESTION_NO);
            if (arguments.containsKey(ARG_MTOQUESTION_TYPE)) {
                mQuestionType = arguments.getInt(ARG_MTOQUESTION_TYPE);
            } else {
                mQuestionType = MTOQuestionType_Normal;
            }
            // Yields null when no homework was passed; the Answer and MarkAnswer paths below and
            // in the lookup methods call mHomework.Id(), so those types need this argument.
            mHomework = (GroupHomework) arguments.getSerializable(ARG_HOMEWORK);
            mGroupMemberId = arguments.getString(ARG_GROUP_MEMBER_ID);
            if (arguments.containsKey(ARG_IS_WRONG_PRACTICE)) {
                mIsWrongPractice = arguments.getBoolean(ARG_IS_WRONG_PRACTICE, false);
            }
            if (arguments.containsKey(ARG_BATCH_MODE_TYPE)) {
                mBatchModeType = arguments.getInt(ARG_BATCH_MODE_TYPE);
            }
        } else {
            Log.d(TAG, "arguments is null");
        }
        mPages = new ArrayList<>();
        mPageNo = 0;
        mAnsweredQuestionCount = 0;
        mViewedQuestionCount = 0;
        // Saved state takes priority over the arguments for mode, page, timer direction, question
        // list and answer id, and it is applied before the answer record is loaded, so a recreated
        // screen reopens the same record.
        if (savedState != null) {
            mAnswerModeType = savedState.getInt("answer_mode_type");
            mPageNo = savedState.getInt("page_no");
            mDurationDown = savedState.getBoolean("duration_down");
            mQuestionNoes = savedState.getIntArray("question_noes");
            mExamAnswerId = savedState.getString("exam_answer_id");
        }

        // mExam is used without a null check by createPages, getQuestion, the timer code and
        // turnIn, so mExamId must name an exam stored locally.
        MTOExamManager examManager = Globals.examManager();
        mExam = examManager.localGetExam(mExamId);
        if (mExamAnswerId != null) {
            // Answer and MarkAnswer load the member's answer for the homework; the value read from
            // ARG_EXAM_ANSWER_ID then only controls whether any loading happens.
            if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
                mExamAnswer = examManager.localGetMTGroupMemberAnswer(mHomework.Id(), mGroupMemberId);
            } else {
                mExamAnswer = Globals.examManager().localGetExamAnswer(mExamAnswerId);
            }
        }
        // The timer starts counting up; the second restore further down puts back a saved
        // direction.
        this.mDurationDown = false;
        // Testing replaces any answer loaded above with whatever localExamIsHandedIn returns. Only
        // on null is the question order reshuffled (if the homework or the exam asks for random
        // order) or reset, and a new test answer is created.
        if (mAnswerModeType == MTOQuestionAnswerModeType_Testing) {
            mExamAnswer = Globals.examManager().localExamIsHandedIn(mExamId, true);
            if (mExamAnswer == null) {
                if (mHomework != null && mHomework.randomQuestions()) {
                    Globals.examManager().localRandomExamQuestionNoes(mExamId);
                } else if (mExam.randomQuestions()) {
                    Globals.examManager().localRandomExamQuestionNoes(mExamId);
                } else {
                    Globals.examManager().localUnRandomExamQuestionNoes(mExamId);
                }
                mExamAnswer = new MTOExamAnswer();
                mExamAnswer.setExamId(mExamId);
                mExamAnswer.setIsTest(true);
                mExamAnswer.setStarted(new Date());
                mExamAnswer.setDuration(0);
                // Saved at once; the batch answer below stays unsaved until save() or
                // saveExamAnswerImageFile sees isNewAnswer.
                Globals.examManager().localSaveExamAnswer(mExamAnswer, MTOPrefs.getARWContCorrectTimes());
            }
        } else if (mAnswerModeType == MTOQuestionAnswerModeType_Practicing) {
            // Practicing keeps an answer that was already loaded by id; otherwise it uses the same
            // lookup-or-create steps as testing, with isTest false.
            if (mExamAnswer == null) {
                mExamAnswer = Globals.examManager().localExamIsHandedIn(mExamId, false);
                if (mExamAnswer == null) {
                    mExamAnswer = new MTOExamAnswer();
                    mExamAnswer.setExamId(mExamId);
                    mExamAnswer.setIsTest(false);
                    mExamAnswer.setStarted(new Date());
                    mExamAnswer.setDuration(0);
                    Globals.examManager().localSaveExamAnswer(mExamAnswer, MTOPrefs.getARWContCorrectTimes());
                }
            }
        } else if (mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing) {
            // Both batch answering modes always start from a fresh in-memory answer flagged as a
            // batch practice, even when a saved answer id was restored.
            mExamAnswer = new MTOExamAnswer();
            mExamAnswer.setExamId(mExamId);
            mExamAnswer.setIsTest(false);
            mExamAnswer.setStarted(new Date());
            mExamAnswer.setDuration(0);
            mExamAnswer.setIsBatchPractice(true);
        }
        // Reapplies the saved mode, page, direction and list after the answer setup; the answer id
        // is not read again here because it was already used above.
        if (savedState != null) {
            mAnswerModeType = savedState.getInt("answer_mode_type");
            mPageNo = savedState.getInt("page_no");
            mDurationDown = savedState.getBoolean("duration_down");
            mQuestionNoes = savedState.getIntArray("question_noes");
        }
        // The page list must exist before the resume logic below and getPageNoWithQuestionNo,
        // which index into mPages.
        this.createPages();
        // Practicing and testing resume at the last page stored under the answer's id; a nonzero
        // return from the lookup leaves mPageNo unchanged.
        if ((mAnswerModeType == MTOQuestionAnswerModeType_Practicing || mAnswerModeType == MTOQuestionAnswerModeType_Testing) && mExamAnswer.Id() != null) {
            MTOInteger lastQuestionNo = new MTOInteger();
            if (Globals.examManager().localGetExamAnswerLastQuestionNo(mExamAnswer.Id(), mExamId, lastQuestionNo) == 0) {
                mPageNo = lastQuestionNo.value;
            }
        }
        // Viewing the whole exam, with no explicit list, resumes from progress stored under key
        // "0", the same key saveProgress writes.
        if (mAnswerModeType == MTOQuestionAnswerModeType_Viewing && mQuestionNoes == null) {
            MTOInteger lastQuestionNo = new MTOInteger();
            if (Globals.examManager().localGetExamAnswerLastQuestionNo("0", mExamId, lastQuestionNo) == 0) {
                mPageNo = lastQuestionNo.value;
            }
        }
        // Batch practicing stores progress per list kind. A stored page beyond the list is reset:
        // for example, stored page 7 with a list of 5 numbers gives page 0.
        if (mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing && mQuestionNoes != null && mBatchModeType != -1) {
            MTOInteger lastQuestionNo = new MTOInteger();
            String key = "-1";
            if (mBatchModeType == MTOBatchModeType_Favorites) {
                key = "-2";
            } else if (mBatchModeType == MTOBatchModeType_Notes) {
                key = "-3";
            }
            if (Globals.examManager().localGetExamAnswerLastQuestionNo(key, mExamId, lastQuestionNo) == 0) {
                mPageNo = lastQuestionNo.value;
            }
            if (mPageNo >= mQuestionNoes.length) {
                mPageNo = 0;
            }
        }
        // Non-normal question types ignore any stored progress and open on the page given in
        // ARG_QUESTION_NO.
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer
                || mQuestionType == MTOQuestionType_Homework ||
                mQuestionType == MTOQuestionType_UploadHomework || mQuestionType == MTOQuestionType_ModifyScore
                ) {
            mPageNo = mQuestionPage;
        }
        // Testing modes get code 2, viewing and turned-in modes 3, and practicing modes 1; other
        // question types never set it and also skip the statistics calls that use it.
        if (mQuestionType == MTOQuestionType_Normal) {
            if (mAnswerModeType == MTOQuestionAnswerModeType_Testing || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing) {
                mUserAnswerMode = 2;
            } else if (mAnswerModeType == MTOQuestionAnswerModeType_Viewing
                    || mAnswerModeType == MTOQuestionAnswerModeType_TurnedIn
                    || mAnswerModeType == MTOQuestionAnswerModeType_Batch_TurnedIn) {
                mUserAnswerMode = 3;
            } else {
                mUserAnswerMode = 1;
            }
        }
        // The goto question applies only while no earlier rule has moved off page 0; for example,
        // a resumed page 3 wins over a goto. An unknown question number maps back to page 0.
        if (mPageNo == 0 && mGotoQuestionNo >= 0) {
            mPageNo = getPageNoWithQuestionNo(mGotoQuestionNo);
        }
    }

    @Override
    public void attachView(@NonNull ITakeQuestionView view) {
        super.attachView(view);

        // Refreshes at once so a newly attached view shows the page and state prepared in
        // onCreate.
        if (getView() != null) {
            getView().refresh();
        }
    }

    /**
     * Favorite and note buttons apply only to question pages; a section page disables both. The
     * section is looked up from mPageNo, while the question comes from the view.
     */
    public void refreshView(MTOQuestion question) {
        MTOQuestionSection section = this.getSection(mPageNo);
        if (section == null) {
            if (getView() != null) {
                getView().setFavBarButtonEnabled(true);
                getView().setNoteBarButtonEnabled(true);
            }
            if (question == null) {
                return;
            }
            MTOInteger favorited = new MTOInteger();
            Globals.examManager().localGetQuestionFavorited(mExamId, question.no(), favorited);
            // Only a stored value of 1 counts as favorited; any other value shows the button as
            // not favorited.
            boolean f = favorited.value == 1;
            if (getView() != null) {
                getView().setFavBarButtonFavorited(f);
            }
            MTOInteger notedFlag = new MTOInteger();
            MTOString notedText = new MTOString();
            Globals.examManager().localGetQuestionNoted(mExamId, question.no(), notedFlag, notedText);
            boolean noted = notedFlag.value == 1;
            if (getView() != null) {
                getView().setNoteBarButtonNoted(noted);
            }
        } else {
            if (getView() != null) {
                getView().setFavBarButtonEnabled(false);
                getView().setNoteBarButtonEnabled(false);
            }
        }
    }

    /**
     * Reads the stored flag and writes back its opposite: a stored 0 becomes favorited, and any
     * other value (such as 1) becomes not favorited. The button then shows the new state.
     */
    public void toggleFavorited(MTOQuestion question) {
        if (question == null) {
            return;
        }
        MTOInteger favorited = new MTOInteger();
        Globals.examManager().localGetQuestionFavorited(mExamId, question.no(), favorited);
        boolean f = (favorited.value == 0);
        Globals.examManager().localSetQuestionFavorited(mExamId, question.no(), f);
        if (getView() != null) {
            getView().setFavBarButtonFavorited(f);
        }
    }

    /**
     * Reloads only the note flag, for example after the note editor closes; the note text is read
     * but not used.
     */
    public void refreshNoted(int questionNo) {
        MTOInteger notedFlag = new MTOInteger();
        MTOString notedText = new MTOString();
        Globals.examManager().localGetQuestionNoted(mExamId, questionNo, notedFlag, notedText);
        boolean noted = notedFlag.value == 1;
        if (getView() != null) {
            getView().setNoteBarButtonNoted(noted);
        }
    }
    public int getQuestionType() {
        return mQuestionType;
    }

    public GroupHomework getHomework() {
        return mHomework;
    }

    public String getMemberId() {
        return mGroupMemberId;
    }

    /**
     * Warns during a timed test once elapsed seconds pass the limit minus 600 (ten minutes): with
     * a 3600-second limit, 3001 elapsed warns and 3000 does not. The countdown shows the limit
     * minus elapsed.
     */
    void showDuration() {
        boolean warning = false;
        if (mAnswerModeType == MTOQuestionAnswerModeType_Testing &&
                mExam.duration() > 0 && mExamAnswer.duration() > mExam.duration() - 10 * 60) {
            warning = true;
        }
        if (mDurationDown) {
            String s = MTODataConverter.localizedTimerDuration(mExam.duration() - mExamAnswer.duration());
            if (getView() != null) {
                getView().showDuration(s, warning);
            }
        } else {
            String s = MTODataConverter.localizedTimerDuration(mExamAnswer.duration());
            if (getView() != null) {
                getView().showDuration(s, warning);
            }
        }
    }

    /**
     * The timer direction can be toggled only in testing mode; other modes ignore the request.
     */
    public void durationDown() {
        if (mAnswerModeType != MTOQuestionAnswerModeType_Testing) {
            return;
        }
        mDurationDown = !mDurationDown;
        this.showDuration();
    }

    /**
     * Pause bookkeeping runs only for an open test that has not been handed in; the stored pause
     * total is subtracted from elapsed time in updateExamDuration and turnIn.
     */
    public void endAnswerPause() {
        if (mAnswerModeType != MTOQuestionAnswerModeType_Testing || this.mExamAnswer.handedIn()) {
            return;
        }
        Globals.examManager().localEndAnswerPause(mExamId);
    }

    public void startAnswerPause() {
        if (mAnswerModeType != MTOQuestionAnswerModeType_Testing || this.mExamAnswer.handedIn()) {
            return;
        }
        Globals.examManager().localStartAnswerPause(mExamId);
    }

    /**
     * Called on each timer tick. The return value tells the caller whether to keep ticking, and it
     * is false once a timed test reaches its limit.
     */
    public boolean updateExamDuration() {
        Date now = new Date();
        // Elapsed whole seconds since the answer started, from millisecond timestamps.
        long durationSeconds = (long) ((now.getTime() - mExamAnswer.started().getTime()) / 1000);
        MTOInteger value = new MTOInteger();
        if (mAnswerModeType == MTOQuestionAnswerModeType_Testing) {
            Globals.examManager().localGetAnswerPauseDuration(mExamId, value);
            // Pause time is removed and the result is capped at the limit: started 3900 seconds
            // ago with 200 paused gives 3700, capped to 3600 for a one-hour test.
            durationSeconds -= value.value;
            if (mExam.duration() > 0 && durationSeconds > mExam.duration()) {
                durationSeconds = mExam.duration();
            }
            mDurationDown = false;
            // Forces the countdown in the last ten minutes. It compares the duration stored on the
            // previous tick, because setDuration runs only after this check.
            if (mExam.duration() > 0 && mExamAnswer.duration() > mExam.duration() - 10 * 60) {
                mDurationDown = true;
            }
        }
        // Outside testing, the raw wall-clock elapsed time is stored with no pause deduction and
        // no cap.
        mExamAnswer.setDuration((int) durationSeconds);
        this.showDuration();

        if (mAnswerModeType == MTOQuestionAnswerModeType_Testing &&
                mExam.duration() > 0 && !mExamAnswer.handedIn() && mExamAnswer.duration() >= mExam.duration()) {

            //限时考试，时间到时，就交卷了
            if (getView() != null) {
                getView().timeToHandedIn();
            }
            return false;
        }
        return true;
    }

    /**
     * Marks the answer handed in and stamps the end time, then works out the final duration with
     * the same pause-and-cap rule as the timer.
     */
    public void turnIn() {
        this.mExamAnswer.setHandedIn(true);
        this.mExamAnswer.setEnded(new Date());

        Date now = new Date();
        long durationSeconds = (long) ((now.getTime() - this.mExamAnswer.started().getTime()) / 1000);
        MTOInteger value = new MTOInteger();
        if (mAnswerModeType == MTOQuestionAnswerModeType_Testing) {
            Globals.examManager().localGetAnswerPauseDuration(mExamId, value);
            durationSeconds -= value.value;
            if (mExam.duration() > 0 && durationSeconds > mExam.duration()) {
                durationSeconds = mExam.duration();
            }
        }
        this.mExamAnswer.setDuration((int) durationSeconds);

        // Clears the pause record after its total has been used for the final duration.
        Globals.examManager().localDeleteAnswerPauseDuration(mExamId);
        MTOInteger unsupportedCount = new MTOInteger(), totalCount = new MTOInteger(), wrongCount = new MTOInteger(), correctCount = new MTOInteger();
        MTOFloat totalScore = new MTOFloat();
        Globals.examManager().localGetExamAnswerTotal(
                this.mExamAnswer.Id(),
                totalCount,
                wrongCount,
                correctCount,
                totalScore);
        Globals.examManager().localGetExamAnswerUnsupportedCount(mExamId, unsupportedCount);
        this.mExamAnswer.setCorrects(correctCount.value);
        this.mExamAnswer.setWrongs(wrongCount.value);
        // Unanswered is whatever is left after correct, wrong and unsupported: 50 questions with
        // 30 correct, 12 wrong and 3 unsupported give 5.
        this.mExamAnswer.setUnanswers(mExam.questionsCount() - correctCount.value - wrongCount.value - unsupportedCount.value);
        // Without a maximum score, the score is the percentage of correct answers over all
        // questions (30 of 50 gives 60.0); otherwise it is the summed question score from the
        // stored totals.
        if (mExam.maximumScore() == 0) {
            this.mExamAnswer.setScore((float) (100.0 * correctCount.value / mExam.questionsCount()));
        } else {
            this.mExamAnswer.setScore(totalScore.value);
        }
        Globals.examManager().localSaveExamAnswer(this.mExamAnswer, MTOPrefs.getARWContCorrectTimes());
        // Keeps the id in step so onSaveInstanceState stores the submitted answer.
        mExamAnswerId = this.mExamAnswer.Id();
    }

    /**
     * Builds the pages from the first source that applies: the explicit question list, then the
     * member's answer marks for MarkAnswer, then the exam's sections interleaved with question
     * numbers.
     */
    void createPages() {
        mPages.clear();
        if (mQuestionNoes != null && mQuestionNoes.length > 0) {
            for (int i = 0; i < mQuestionNoes.length; i++) {
                QuestionPage page = new QuestionPage(false, mQuestionNoes[i]);
                mPages.add(page);
            }
            return;
        }
        if (mQuestionType == MTOQuestionType_MarkAnswer) {
            MTOHomeworkAnswerMark[] marks = Globals.examManager().localGetHomeworkMemberAnswerMarks(mHomework.Id(), mGroupMemberId);
            // A null marks array leaves the page list empty.
            for (int i = 0; marks != null && i < marks.length; i++) {
                QuestionPage page = new QuestionPage(false, marks[i].no());
                mPages.add(page);
            }
            return;
        }

        // Walks the sections in order until the lookup returns null. For 10 questions with
        // sections starting at 0 and 4, the pages are S0, Q0 to Q3, S1, Q4 to Q9, which makes 12
        // pages.
        int sectionIndex = 0, questionNo = 0;
        while (true) {
            MTOQuestionSection section = Globals.examManager().localGetExamQuestionSection(mExam.Id(), sectionIndex);
            if (section == null) {
                for (; questionNo < mExam.questionsCount(); questionNo++) {
                    QuestionPage page = new QuestionPage(false, questionNo);
                    mPages.add(page);
                }
                break;
            }
            // Questions numbered below this section's start are added before its header, so they
            // follow the previous header.
            if (section.startQuestionNo() > questionNo) {
                for (; questionNo < section.startQuestionNo(); questionNo++) {
                    QuestionPage page = new QuestionPage(false, questionNo);
                    mPages.add(page);
                }
            }
            QuestionPage page = new QuestionPage(true, sectionIndex);
            mPages.add(page);
            ++sectionIndex;
        }
        Log.d(TAG, "createPages end");
    }

    public String getExamId() {
        return mExamId;
    }

    public int getAnswerModeType() {
        return mAnswerModeType;
    }

    /**
     * Requires mExamAnswer, which is null for modes and types that never load or create one.
     */
    public String getAnswerId() {
        return mExamAnswer.Id();
    }

    /**
     * Elapsed seconds as last stored by updateExamDuration or turnIn.
     */
    public long getExamDuration() {
        return mExamAnswer.duration();
    }

    public int[] getQuestionNoes() {
        return mQuestionNoes;
    }

    public int getPagesCount() {
        return this.mPages.size();
    }

    /**
     * Returns null for question pages; an index outside mPages throws from ArrayList.get.
     */
    public MTOQuestionSection getSection(int pageNo) {
        QuestionPage page = mPages.get(pageNo);
        if (page.isSection()) {
            return Globals.examManager().localGetExamQuestionSection(mExam.Id(), page.no());
        }
        return null;
    }

    /**
     * Returns null for section pages and for numbers outside 0 to questionsCount minus 1. It also
     * overwrites mQuestionAnswer with the stored answer for that question.
     */
    public MTOQuestion getQuestion(int pageNo) {
        QuestionPage page = mPages.get(pageNo);
        if (page == null || page.isSection()) {
            return null;
        }
        int no = page.no();
        if (no < 0 || no >= mExam.questionsCount()) {
            return null;
        }
        MTOQuestion question;
        // Testing and TurnedIn resolve the page number through localGetExamQuestionFromVirtualNo;
        // other modes look the question up by its plain number.
        if (mAnswerModeType == MTOQuestionAnswerModeType_Testing || mAnswerModeType == MTOQuestionAnswerModeType_TurnedIn) {
            question = Globals.examManager().localGetExamQuestionFromVirtualNo(mExam.Id(), no);
        } else {
            question = Globals.examManager().localGetExamQuestion(mExam.Id(), no);
        }
        if (mExamAnswer != null) {
            if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
                mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
            } else {
                mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
            }
            // A stored answer carries the option order the question was shown with, so reapplying
            // it shows the choices in the same order as when they were answered.
            if (mQuestionAnswer != null) {
                Log.d(TAG, question.no() + " mQuestionAnswer!=null setChoiceOptionNoes = " + mQuestionAnswer.getChoiceOptionNoes());
                question.setChoiceOptionNoes(mQuestionAnswer.getChoiceOptionNoes());
            } else {
                // With no stored answer, testing always shuffles the options, the three
                // practice-style modes shuffle only when the preference is on, and the remaining
                // modes keep the default order.
                if (mAnswerModeType == MTOQuestionAnswerModeType_Testing) {
                    question.setRandomizedChoiceOptionNoes();
                    Log.d(TAG, question.no() + " Randomized setChoiceOptionNoes = " + question.getChoiceOptionNoes());
                } else if (mAnswerModeType == MTOQuestionAnswerModeType_Practicing ||
                        mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing ||
                        mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing) {
                    if (MTOPrefs.getPracticeChoiceRandomization()) {
                        question.setRandomizedChoiceOptionNoes();
                        Log.d(TAG, question.no() + " Randomized setChoiceOptionNoes = " + question.getChoiceOptionNoes());
                    }
                }
            }
        }
        return question;
    }

    /**
     * Member-answer types read the member's media by order number even when no exam answer is
     * loaded; otherwise media needs a loaded exam answer, and the result is null without one.
     */
    public MTOQuestionAnswerMM getQuestionAnswerMM(int orderNo) {
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            return Globals.examManager().localGetMTGroupMemberQuestionAnswerMM(mHomework.Id(), mGroupMemberId, orderNo);
        }
        if (mExamAnswer != null) {
            return Globals.examManager().localGetExamQuestionAnswerMM(mExamAnswer.Id(), orderNo);
        }
        return null;
    }

    /**
     * Batch modes map through the number's position in the given list, because page index equals
     * list position there. Otherwise the page list is searched, skipping section pages. Not found
     * returns 0, which is the same as the first page.
     */
    public int getPageNoWithQuestionNo(int questionNo) {
        if (mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing ||
                mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing ||
                mAnswerModeType == MTOQuestionAnswerModeType_Batch_TurnedIn
                ) {
            // For example, with the list {7, 2, 9}, question 9 gives page 2; a number not in the
            // list comes back as index 0.
            int index = getQuestionIndex(questionNo);
            if (index < mPages.size()) {
                return index;
            }
            return 0;
        }
        for (int i = 0; i < mPages.size(); ++i) {
            QuestionPage page = mPages.get(i);
            if (!page.isSection()) {
                if (page.no() == questionNo) {
                    return i;
                }
            }
        }
        return 0;
    }

    public String getAttachedFilePath(String fileName) {
        return Globals.examManager().localGetExamAttachedFile(mExamId, fileName);
    }

    /**
     * Member-answer types key the media file by member id, while the others key it by the local
     * answer id.
     */
    public String getAnswerMMFilePath(String fileName) {
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            return Globals.examManager().localGetExamAnswerMMFile(mExamId, mGroupMemberId, fileName);
        }
        return Globals.examManager().localGetExamAnswerMMFile(mExamId, mExamAnswer.Id(), fileName);
    }

    /**
     * A new, unsaved answer such as a batch answer is saved first so the media file is filed under
     * its answer id; 1 marks the file kind as image.
     */
    public void saveExamAnswerImageFile(String filePath, int questionNo, MTOString localFileName) {
        if (this.mExamAnswer.isNewAnswer()) {
            Globals.examManager().localSaveExamAnswer(mExamAnswer, MTOPrefs.getARWContCorrectTimes());
        }
        // 1 = image
        Globals.examManager().localSaveExamAnswerMMFile(filePath, mExamId, this.mExamAnswer.Id(), questionNo, 1, localFileName);
    }

    public void saveExamAnswerAudioFile(String filePath, int questionNo, MTOString localFileName) {
        // 2 = audio
        Globals.examManager().localSaveExamAnswerMMFile(filePath, mExamId, this.mExamAnswer.Id(), questionNo, 2, localFileName);
    }

    /**
     * In batch modes with a list, returns the number's position (2 in {7, 2, 9} gives 1) and 0
     * when it is not found; otherwise the question number is returned as the index.
     */
    public int getQuestionIndex(int questionNo) {
        if ((mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing ||
                mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing ||
                mAnswerModeType == MTOQuestionAnswerModeType_Batch_TurnedIn) &&
                mQuestionNoes != null && mQuestionNoes.length > 0) {
            for (int i = 0; i < mQuestionNoes.length; ++i) {
                if (mQuestionNoes[i] == questionNo) {
                    return i;
                }
            }
            return 0;
        }
        return questionNo;
    }

    /**
     * Batch modes with a list count only the listed questions; every other case counts the whole
     * exam.
     */
    public int getQuestionsCount() {
        if ((mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing ||
                mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing ||
                mAnswerModeType == MTOQuestionAnswerModeType_Batch_TurnedIn) &&
                mQuestionNoes != null && mQuestionNoes.length > 0) {
            return mQuestionNoes.length;
        }
        return mExam.questionsCount();
    }

    /**
     * The height is stored per exam, description name and screen orientation; a lookup result of 1
     * means a value exists, and otherwise the default is 200 dp converted to pixels.
     */
    public float getMainDescHeight(String descName) {
        int orientation = MTestMApplication.sContext.getResources().getConfiguration().orientation;
        MTOFloat width = new MTOFloat();
        MTOFloat height = new MTOFloat();
        if (Globals.examManager().localGetPreferenceMainDescHeight(mExamId, descName, orientation, width, height) == 1) {
            return height.value;
        }
        return Globals.dpToPx(200);
    }

    /**
     * Reads the stored width first so replacing the height keeps the width unchanged.
     */
    public void setMainDescHeight(String descName, float height) {
        int orientation = MTestMApplication.sContext.getResources().getConfiguration().orientation;
        MTOFloat oldWidth = new MTOFloat();
        MTOFloat oldHeight = new MTOFloat();
        Globals.examManager().localGetPreferenceMainDescHeight(mExamId, descName, orientation, oldWidth, oldHeight);

        Globals.examManager().localSetPreferenceMainDescHeight(mExamId, descName, orientation, oldWidth.value, height);
    }

    /**
     * Viewing and turned-in modes always show the answer, testing never does, and practice shows
     * it once the question has answer progress or its answer was revealed. The check refreshes
     * mQuestionAnswer.
     */
    public boolean canSeeCorrectAnswer(int questionNo) {
        if (mAnswerModeType == MTOQuestionAnswerModeType_Viewing ||
                mAnswerModeType == MTOQuestionAnswerModeType_TurnedIn ||
                mAnswerModeType == MTOQuestionAnswerModeType_Batch_TurnedIn) {
            return true;
        }
        if (mAnswerModeType == MTOQuestionAnswerModeType_Practicing || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing) {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
            if (mQuestionAnswer == null) {
                return false;
            }
            if (mQuestionAnswer.isSeenAnswer()) {
                return true;
            } else if (mQuestionAnswer.answerProgress() > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Unlike canSeeCorrectAnswer, plain Viewing returns false here; practice needs progress or a
     * revealed answer, and turned-in modes always return true.
     */
    public boolean canSeeResult(int questionNo) {
        if (mAnswerModeType == MTOQuestionAnswerModeType_Practicing || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing) {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
            if (mQuestionAnswer == null) {
                return false;
            }
            if (mQuestionAnswer.answerProgress() > 0) {
                return true;
            } else if (mQuestionAnswer.isSeenAnswer()) {
                return true;
            }
        }
        if (mAnswerModeType == MTOQuestionAnswerModeType_TurnedIn || mAnswerModeType == MTOQuestionAnswerModeType_Batch_TurnedIn) {
            return true;
        }
        return false;
    }

    public String stringOfOptionNo(int optionNo) {
        return mExam.stringOfOptionNo(optionNo);
    }

    public int answerModeType() {
        return  mAnswerModeType;
    }

    /**
     * Each answer accessor below reloads mQuestionAnswer for the question (from the member store
     * for Answer and MarkAnswer) and returns false or null when nothing is stored.
     */
    public boolean isChoiceAnswered(int selectedIndex, MTOQuestion question, int choiceIndex) {
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            return false;
        }
        return mQuestionAnswer.isChoiceAnswered(choiceIndex);
    }

    public int[] getChoiceAnswers(int selectedIndex, MTOQuestion question) {
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            return null;
        }

        return mQuestionAnswer.getChoiceAnswers();
    }

    public String[] getFillInBlankAnswers(int selectedIndex, MTOQuestion question) {
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            return null;
        }
        return mQuestionAnswer.getFillInBlankAnswers();
    }

    public String[] getTrueFalseAnswers(int selectedIndex, MTOQuestion question) {
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            return null;
        }
        return mQuestionAnswer.getTrueFalseAnswers();
    }

    public int[] getMatchingAnswers(int selectedIndex, MTOQuestion question) {
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            return null;
        }

        return mQuestionAnswer.getMatchingAnswers();
    }

    /**
     * The mark* methods are the callbacks the view uses inside fillData. Each leaves an existing
     * or new answer in mQuestionAnswer with the user's input recorded by the question, and save()
     * stores it afterwards; nothing is written here.
     */
    public void markChoiceAnswers(int selectedIndex, MTOQuestion question, int[] selectedChoices) {
        if (question == null) {
            return;
        }
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            // A new answer gets both its number and its question number from the question, which
            // save() and the batch update rely on.
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(question.no());
            mQuestionAnswer.setQuestionNo(question.no());
        }
        Log.d(TAG, question.no() + " markChoiceAnswers getChoiceOptionNoes = " + question.getChoiceOptionNoes());
        question.markChoiceAnswers(selectedChoices, mQuestionAnswer);
    }

    public void markFillInBlankAnswers(int selectedIndex, MTOQuestion question, String[] blankAnswers) {
        if (question == null) {
            return;
        }
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(question.no());
            mQuestionAnswer.setQuestionNo(question.no());
        }
        question.markFillInBlankAnswers(blankAnswers, mQuestionAnswer);
    }

    public void markTrueFalseAnswers(int selectedIndex, MTOQuestion question, String[] blankAnswers) {
        if (question == null) {
            return;
        }
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(question.no());
            mQuestionAnswer.setQuestionNo(question.no());
        }
        question.markTrueFalseAnswers(blankAnswers, mQuestionAnswer);
    }

    public void markMatchingAnswers(int selectedIndex, MTOQuestion question, int[] matches) {
        if (question == null) {
            return;
        }
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(question.no());
            mQuestionAnswer.setQuestionNo(question.no());
        }
        Log.d(TAG, question.no() + " markMatchingAnswers getChoiceOptionNoes = " + question.getChoiceOptionNoes());
        question.markMatchingAnswers(matches, mQuestionAnswer);
    }

    public void markShortAnswer(int selectedIndex, MTOQuestion question, String blankAnswer, boolean correct) {
        if (question == null) {
            return;
        }
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(question.no());
            mQuestionAnswer.setQuestionNo(question.no());
        }
        question.markShortAnswer(blankAnswer, mQuestionAnswer, correct);
    }

    public boolean isAnswered(int selectedIndex, MTOQuestion question) {
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            return false;
        }
        return mQuestionAnswer.isAnswered();
    }

    public boolean isCorrect(int selectedIndex, MTOQuestion question) {
        return isCorrect(selectedIndex, question, 0);
    }
    /**
     * For the per-blank types, a blank index past the stored blanks counts as an empty blank and
     * gives false; for example, with 2 stored blanks, index 3 gives false. A filled blank also
     * needs a matching answers entry.
     */
    public boolean isCorrect(int selectedIndex, MTOQuestion question, int blankIndex) {
        if (question == null) {
            return false;
        }
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        if (mQuestionAnswer == null) {
            return false;
        }
        // question types whose answers are judged per blank
        if (question.type() == 3
                || question.type() == 6
                || question.type() == 10
                || question.type() == 11
                || question.type() == 14
                ) {
            String[] blanks = mQuestionAnswer.getFillInBlankAnswers();
            String blank = "";
            if (blankIndex < blanks.length) {
                blank = blanks[blankIndex];
            }
            MTOAnswerDesc[] answers = mQuestionAnswer.answers();
            if (blank.length() > 0 && answers != null && answers.length > blankIndex) {
                return answers[blankIndex].isCorrect();
            } else {
                return false;
            }
        } else {
            return mQuestionAnswer.isCorrect();
        }
    }

    public String answerResult(int selectedIndex, MTOQuestion question) {
        return answerResult(selectedIndex, question, 0);
    }

    /**
     * Builds the result text shown under a question. Unanswered cases give the did-not-answer
     * text, and types not handled below give an empty string.
     */
    public String answerResult(int selectedIndex, MTOQuestion question, int fillInBlankIndex) {
        if (question == null) {
            return "";
        }
        Context context = MTestMApplication.sContext;
        if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
            mQuestionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
        } else {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        }
        // choice-like question types
        if (question.type() == 2 ||
                question.type() == 1 ||
                question.type() == 8 ||
                question.type() == 9 ||
                question.type() == 12 ||
                question.type() == 13
                ) {
            if (mQuestionAnswer == null) {
                return context.getString(R.string.did_not_answer);
            }
            if (!mQuestionAnswer.isAnswered()) {
                return context.getString(R.string.did_not_answer);
            }

            if (mQuestionAnswer.isCorrect()) {
                return context.getString(R.string.answer_is_correct);
            } else {
                // A wrong choice answer shows the correct option labels and the user's labels,
                // both rendered through the exam's option naming.
                int[] indices = question.getChoiceAnswers();
                int[] answered = mQuestionAnswer.getChoiceAnswers();
                String userAnswer = mExam.stringOfOptionNoes(answered);
                String correct = mExam.stringOfOptionNoes(indices);
                String format = context.getString(R.string.correct_is_your_answer_is);
                return String.format(format, correct, userAnswer);
            }
        } else if (question.type() == 3
                || question.type() == 6
                || question.type() == 10
                || question.type() == 11
                ) {

            if (mQuestionAnswer == null) {
                return context.getString(R.string.did_not_answer);
            }
            String[] blanks = mQuestionAnswer.getFillInBlankAnswers();
            String blank = "";
            if (fillInBlankIndex < blanks.length) {
                blank = blanks[fillInBlankIndex];
            }
            MTOAnswerDesc[] answers = mQuestionAnswer.answers();
            // A blank counts only when it is non-empty and has an answers entry at its index;
            // otherwise the question is shown as not answered.
            if (blank.length() > 0 && answers != null && answers.length > fillInBlankIndex) {
                if (answers[fillInBlankIndex].isCorrect()) {
                    // For types 10 and 11, a correct blank always shows the user's text with the
                    // correct-answer wording.
                    if (question.type() == 10
                            || question.type() == 11
                            ) {
                        String format = context.getString(R.string.correct_your_answer_is);
                        return String.format(format, blank);
                    }
                    // For the other per-blank types, the plain correct text appears only when the
                    // stored correct answer matches exactly (equals is case-sensitive); an answer
                    // accepted as correct in another form shows the user's text instead.
                    MTOCorrectAnswerDesc[] corrects = question.correctAnswers();
                    if (corrects != null
                            && fillInBlankIndex < corrects.length
                            && corrects[fillInBlankIndex].answer().equals(answers[fillInBlankIndex].answer())) {
                        return context.getString(R.string.answer_is_correct);
                    } else {
                        String format = context.getString(R.string.correct_your_answer_is);
                        return String.format(format, blank);
                    }
                } else {
                    String format = context.getString(R.string.wrong_your_answer_is);
                    return String.format(format, blank);
                }
            } else {
                return context.getString(R.string.did_not_answer);
            }
        } else if (question.type() == 14) {
            if (mQuestionAnswer == null) {
                return context.getString(R.string.did_not_answer);
            }
            String[] blanks = mQuestionAnswer.getFillInBlankAnswers();
            String blank = "";
            if (fillInBlankIndex < blanks.length) {
                blank = blanks[fillInBlankIndex];
            }
            MTOAnswerDesc[] answers = mQuestionAnswer.answers();
            if (blank.length() > 0 && answers != null && answers.length > fillInBlankIndex) {
                if (answers[fillInBlankIndex].isCorrect()) {
                    return context.getString(R.string.answer_is_correct);
                } else {
                    return context.getString(R.string.answer_is_wrong);
                }
            } else {
                return context.getString(R.string.did_not_answer);
            }
        } else if (question.type() == 5) {
            if (mQuestionAnswer == null) {
                return context.getString(R.string.did_not_answer);
            }
            // Matching questions count as answered by answer progress above 0 rather than by
            // isAnswered.
            if (mQuestionAnswer.answerProgress() > 0) {
                if (mQuestionAnswer.isCorrect()) {
                    return context.getString(R.string.answer_is_correct);
                } else {
                    int[] indices = question.getMatchingAnswers();
                    int[] answered = mQuestionAnswer.getMatchingAnswers();
                    String correct = mExam.stringOfOptionNoes(indices);
                    String userAnswer = mExam.stringOfOptionNoes(answered);
                    String format = context.getString(R.string.correct_is_your_answer_is);
                    return String.format(format, correct, userAnswer);
                }
            } else {
                return context.getString(R.string.did_not_answer);
            }
        } else if (question.type() == 4) {
            if (mQuestionAnswer == null) {
                return context.getString(R.string.did_not_answer);
            }
            if (!mQuestionAnswer.isAnswered()) {
                return context.getString(R.string.did_not_answer);
            }
            if (mQuestionAnswer.isCorrect()) {
                return context.getString(R.string.answer_is_correct);
            } else {
                String correct, userAnswer;
                String[] indices = question.getTrueFalseAnswers();
                String trueText = context.getString(R.string._true);
                String falseText = context.getString(R.string._false);
                // Only the first entry counts: "T" or "t" shows the true text and any other value
                // the false text, while an empty array gives an empty string.
                if (indices.length > 0) {
                    correct = indices[0].compareToIgnoreCase("T") == 0 ? trueText : falseText;
                } else {
                    correct = "";
                }
                String[] answered = mQuestionAnswer.getTrueFalseAnswers();
                if (answered.length > 0) {
                    userAnswer = answered[0].compareToIgnoreCase("T") == 0 ? trueText : falseText;
                } else {
                    userAnswer = "";
                }
                String format = context.getString(R.string.correct_is_your_answer_is);
                return String.format(format, correct, userAnswer);
            }
        }
        return "";
    }

    public int getCurrentPageNo() {
        return mPageNo;
    }

    public void save(MTOQuestion question) {
        save(question, false);
    }
    /**
     * Stores the current question's answer. showAnswer true also stores an empty answer flagged as
     * revealed when the user entered nothing.
     */
    void save(MTOQuestion question, boolean showAnswer) {
        // Score editing and answer marking only ask the view to flush its data; no local answer is
        // written.
        if (mQuestionType == MTOQuestionType_ModifyScore || mQuestionType == MTOQuestionType_MarkAnswer) {
            if (getView() != null) {
                getView().fillData(mPageNo);
            }
            return;
        }
        // Only the four answering modes store answers; viewing and turned-in modes leave the data
        // as it is.
        if (!(mAnswerModeType == MTOQuestionAnswerModeType_Testing || mAnswerModeType == MTOQuestionAnswerModeType_Practicing || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing
                || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing)) {
            return;
        }
        if (question == null) {
            return;
        }
        // oldAnswered means progress above 0 or a revealed answer, and it is taken before the view
        // refills the answer.
        boolean oldAnswered = false, newAnswered = false;
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
        if (mQuestionAnswer != null) {
            oldAnswered = (mQuestionAnswer.answerProgress() > 0) || mQuestionAnswer.isSeenAnswer();
        }
        // Clearing it first means that if the view marks nothing, an answer left over from an
        // earlier lookup cannot be saved by mistake.
        mQuestionAnswer = null;
        // the view fills mQuestionAnswer through the mark* callbacks
        if (getView() != null) {
            getView().fillData(mPageNo);
        }
        if (mQuestionAnswer == null && !showAnswer) {
            return;
        }
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(question.no());
            mQuestionAnswer.setQuestionNo(question.no());
        }
        if (showAnswer) {
            mQuestionAnswer.seenAnswer();
        }
        if (mQuestionAnswer != null) {
            newAnswered = (mQuestionAnswer.answerProgress() > 0) || mQuestionAnswer.isSeenAnswer();
        }
        // A new exam answer, such as a fresh batch answer, is saved first so the question answer
        // can carry its id.
        if (this.mExamAnswer.isNewAnswer()) {
            Globals.examManager().localSaveExamAnswer(this.mExamAnswer, MTOPrefs.getARWContCorrectTimes());
        }
        mQuestionAnswer.setExamAnswerId(this.mExamAnswer.Id());

        Log.d(TAG, question.no() + " save getChoiceOptionNoes = " + question.getChoiceOptionNoes());
        // Stores the option order now on screen so a shuffled question reopens in the same order.
        mQuestionAnswer.setChoiceOptionNoes(question.getChoiceOptionNoes());

        Globals.examManager().localSaveExamQuestionAnswer(mExamId, mQuestionAnswer, MTOPrefs.getARWContCorrectTimes());

        // The batch question record is updated only when a question first becomes answered, so
        // saving the same question again does not count it twice.
        if (mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing) {
            if (!oldAnswered && newAnswered) {
                Globals.examManager().localUpdateBatchQuestion(mExamId, mQuestionAnswer.questionNo(), mQuestionAnswer.isCorrect());
            }
        }
    }

    /**
     * For question types 1, 8 and 4, picking an option moves on after 250 ms; the delay is posted
     * through a Handler on the calling thread's looper and goes through goNext, so practice may
     * still stay to show the result.
     */
    public void onAnswerEvent(final int selectedChoice, final MTOQuestion question) {

        if (question == null) {
            return;
        }
        if (question.type() == 1 || question.type() == 8 ||
                question.type() == 4
                ) {

            if (mAnswerModeType != MTOQuestionAnswerModeType_Testing) {

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goNext(selectedChoice, question);
                }
            }, 250);
        }
    }

    /**
     * Reveals the answer: save marks it as seen and goNext stays on the page to show the result.
     */
    public void seeAnswer(int selectedChoice, MTOQuestion question) {
        goNext(selectedChoice, question, true);
    }

    /**
     * Records the question on the current page for user-answer statistics; this is done only for
     * the normal question type.
     */
    private void addUserAnswerQuestion() {
        if (mQuestionType != MTOQuestionType_Normal) {
            return;
        }
        MTOQuestion question = this.getQuestion(mPageNo);
        if (question == null) {
            return;
        }
        Globals.examManager().localAddUserAnswerQuestion(mUserAnswerMode, mExamId, question.no());
    }
    private void saveUserAnswerStatistics() {
        if (mQuestionType != MTOQuestionType_Normal)
        {
            return;
        }
        Globals.examManager().localSaveUserAnswerStatistics(mUserAnswerMode);
    }
    /**
     * Used after a swipe, when the view has already moved. It saves the question being left, then
     * updates the page, statistics and stored progress; test and viewing modes also reload the new
     * page.
     */
    public void goToPageForPageScroll(int pageNo, MTOQuestion question) {
        save(question);
        this.mPageNo = pageNo;
        this.addUserAnswerQuestion();
        this.saveProgress();
        if (getView() != null && (mAnswerModeType == MTOQuestionAnswerModeType_Testing || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing
                || mAnswerModeType == MTOQuestionAnswerModeType_Viewing
                )) {
            getView().reloadData(mPageNo);
        }
        if (question != null) {
            if (getView() != null) {
                getView().refresh();
            }
        }
    }
    /**
     * Programmatic move that does not save; callers such as goNext and goPrev save first. The view
     * is told to change page before any reload.
     */
    public void goToPage(int pageNo) {
        this.mPageNo = pageNo;
        this.addUserAnswerQuestion();
        this.saveProgress();
        if (getView() != null) {
            getView().goToPage(this.mPageNo);
            if (mAnswerModeType == MTOQuestionAnswerModeType_Testing || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing
                    || mAnswerModeType == MTOQuestionAnswerModeType_Viewing
                    ) {
                getView().reloadData(mPageNo);
            }
        }
    }

    public void goNext(final int selectedChoice, final MTOQuestion question) {
        goNext(selectedChoice, question, false);
    }
    /**
     * In practice modes on a question page, the answer is saved first. If the save just made the
     * question answered, or showAnswer is set, the screen stays to show the result instead of
     * advancing.
     */
    public void goNext(final int selectedChoice, final MTOQuestion question, boolean showAnswer) {
        if (this.getSection(mPageNo) == null &&
                (mAnswerModeType == MTOQuestionAnswerModeType_Practicing || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing)) {

            boolean oldAnswered = false, newAnswered = false;
            // question must be non-null here, because its number is read before save() gets to
            // check for null.
            this.mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
            oldAnswered = (mQuestionAnswer != null) && (mQuestionAnswer.answerProgress() > 0);
            mQuestionAnswer = null;
            this.save(question, showAnswer);

            newAnswered = (mQuestionAnswer != null) && (mQuestionAnswer.answerProgress() > 0);

            // a freshly answered question stays on screen to show its result
            if (showAnswer || (!oldAnswered && newAnswered)) {
                // Counts results shown in this session; the eleventh one sets the preference flag.
                ++mAnsweredQuestionCount;
                if (mAnsweredQuestionCount > 10) {
                    MTOPrefs.setCanShowInterstitialWhenAnswer(true);
                }
                final float interval;
                if (MTOPrefs.getSoundEffect()) {
                    playAudio(this.mQuestionAnswer.isCorrect());
                }
                boolean autoPageDown = false;
                // Both branches read the same auto page-down preference; only the wait time
                // differs between correct and wrong answers.
                if (this.mQuestionAnswer.isCorrect()) {
                    interval = MTOPrefs.getPracticeCorrectInterval();
                    autoPageDown = MTOPrefs.getPracticeAutoPageDown();
                } else {
                    interval = MTOPrefs.getPracticeWrongInterval();
                    autoPageDown = MTOPrefs.getPracticeAutoPageDown();
                }
                if (autoPageDown) {
                    final int pageNo = mPageNo;
                    // The interval is in seconds: 1.5 gives a 1500 ms delay. The stored page check
                    // drops the move if the user has already left the page. The second goNext
                    // finds the question already answered and so advances.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pageNo == mPageNo) {
                                goNext(selectedChoice, question);
                            }
                        }
                    }, (long) (interval * 1000));
                }
                if (getView() != null) {
                    getView().refresh();
                }
                return;
            }
        }
        // Not on the last page: viewing counts pages (the flag is set after 40), answering modes
        // save, and then the next page opens.
        if (mPageNo + 1 < this.getPagesCount()) {
            if (mAnswerModeType == MTOQuestionAnswerModeType_Viewing) {
                ++mViewedQuestionCount;
                if (mViewedQuestionCount > 40) {
                    MTOPrefs.setCanShowInterstitialWhenAnswer(true);
                }
            }
            if (mQuestionType == MTOQuestionType_ModifyScore || mQuestionType == MTOQuestionType_MarkAnswer) {
                this.save(question);
                goToPage(mPageNo + 1);
                return;
            }
            if (mAnswerModeType == MTOQuestionAnswerModeType_Testing || mAnswerModeType == MTOQuestionAnswerModeType_Practicing || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing
                    || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing) {
                this.save(question);
            }
            goToPage(mPageNo + 1);
        } else {
            if (mQuestionType == MTOQuestionType_ModifyScore || mQuestionType == MTOQuestionType_MarkAnswer) {
                this.save(question);
            }
            if (mAnswerModeType == MTOQuestionAnswerModeType_Testing || mAnswerModeType == MTOQuestionAnswerModeType_Practicing || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing
                    || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing) {
                if (getView() != null) {
                    getView().goToAnswerSheet();
                }
            }
        }
    }

    /**
     * At the first page nothing happens; otherwise it uses the same save rules as goNext and moves
     * back one page.
     */
    public void goPrev(final MTOQuestion question) {
        if (mPageNo > 0) {
            if (mQuestionType == MTOQuestionType_ModifyScore || mQuestionType == MTOQuestionType_MarkAnswer) {
                this.save(question);
                goToPage(mPageNo - 1);
                return;
            }
            if (mAnswerModeType == MTOQuestionAnswerModeType_Testing || mAnswerModeType == MTOQuestionAnswerModeType_Practicing || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing
                    || mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing) {
                this.save(question);
            }
            goToPage(mPageNo - 1);
        }
    }
    /**
     * Switches to the matching turned-in mode after hand-in and reloads the submitted answer by
     * id, so later lookups read the final record; the pause record is removed.
     */
    public void changeToTurnedIn(String examAnswerId) {
        if (mAnswerModeType == MTOQuestionAnswerModeType_Batch_Testing) {
            mAnswerModeType = MTOQuestionAnswerModeType_Batch_TurnedIn;
        } else {
            mAnswerModeType = MTOQuestionAnswerModeType_TurnedIn;
        }
        Globals.examManager().localDeleteAnswerPauseDuration(mExamId);
        mExamAnswerId = examAnswerId;
        mExamAnswer = Globals.examManager().localGetExamAnswer(mExamAnswerId);
        if (getView() != null) {
            getView().refresh();
        }
    }

    /**
     * Writes progress under the same keys the resume code in onCreate reads ("0" for viewing, "-1"
     * to "-3" for batch), so the two must stay in step.
     */
    void saveProgress() {
        if (mAnswerModeType == MTOQuestionAnswerModeType_Testing || mAnswerModeType == MTOQuestionAnswerModeType_Practicing) {
            if (mExamAnswer != null) {
                Globals.examManager().localSaveExamAnswerLastQuestionNo(mExamAnswer.Id(), mExamId, mPageNo);
            }
        }
        if (mAnswerModeType == MTOQuestionAnswerModeType_Viewing && mQuestionNoes == null) {
            Globals.examManager().localSaveExamAnswerLastQuestionNo("0", mExamId, mPageNo);
        }
        if (mAnswerModeType == MTOQuestionAnswerModeType_Batch_Practicing && mQuestionNoes != null && mBatchModeType != -1) {
            String key = "-1";
            if (mBatchModeType == MTOBatchModeType_Favorites) {
                key = "-2";
            } else if (mBatchModeType == MTOBatchModeType_Notes) {
                key = "-3";
            }
            Globals.examManager().localSaveExamAnswerLastQuestionNo(key, mExamId, mPageNo);
        }
    }

    /**
     * The order matters: the answer and progress are stored before the pause starts, so leaving
     * the screen does not count as test time; the statistics are stored last.
     */
    public void exit(MTOQuestion question) {
        this.save(question);
        this.saveProgress();

        this.startAnswerPause();
        this.saveUserAnswerStatistics();
    }

    /**
     * Returns an empty string when the correct answer may not be shown. Viewing shows the full and
     * partial scores, and other modes show the earned score over the full score once the result is
     * visible.
     */
    public String scoreMessage(int radio, MTOQuestion question) {
        if (question == null) {
            return "";
        }
        if (!this.canSeeCorrectAnswer(question.no())) {
            return "";
        }
        Context context = MTestMApplication.sContext;
        String message = "";
        if (mAnswerModeType == MTOQuestionAnswerModeType_Viewing) {
            float score = question.getScore();
            float partScore = question.getPartScore();
            if (score > 0 && partScore > 0) {
                String format = context.getString(R.string.full_score_part_score);
                // Locale.US keeps a dot as the decimal separator whatever the device locale.
                message = String.format(Locale.US, format, score, partScore);
            } else if (score > 0) {
                String format = context.getString(R.string.full_score_is);
                message = String.format(Locale.US, format, score);
            }
        } else {
            if (this.canSeeResult(question.no())) {
                float fullScore = question.getScore();
                if (fullScore > 0) {
                    MTOQuestionAnswer questionAnswer;
                    if (mQuestionType == MTOQuestionType_Answer || mQuestionType == MTOQuestionType_MarkAnswer) {
                        questionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, question.no());
                    } else {
                        questionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
                    }
                    if (questionAnswer == null) {
                        return "";
                    }
                    float score = questionAnswer.getScore();
                    String format = context.getString(R.string.your_score_is);
                    message = String.format(Locale.US, format, score, fullScore);
                } else {
                    message = "";
                }
            }
        }
        return message;
    }

    /**
     * The ratio is stored app-wide, not per exam, and is read fresh on each call with 1 passed as
     * the second argument.
     */
    public double getFontSizeRatio() {
        MTODouble examFontSizeRatio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(examFontSizeRatio, 1);
        return examFontSizeRatio.value;
    }
    /**
     * Uses the same bound as decreaseExamFontSizeRatio so the button state matches what the action
     * will do.
     */
    public boolean canDecreaseExamFontSizeRatio() {
        MTODouble examFontSizeRatio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(examFontSizeRatio, 1);

        examFontSizeRatio.value = examFontSizeRatio.value - 0.1;
        if (examFontSizeRatio.value < 0.7) {
            return false;
        }
        return true;
    }
    public boolean canIncreaseExamFontSizeRatio() {
        MTODouble examFontSizeRatio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(examFontSizeRatio, 1);

        examFontSizeRatio.value = examFontSizeRatio.value + 0.1;
        if (examFontSizeRatio.value > 1.9) {
            return false;
        }
        return true;
    }
    /**
     * Steps down by 0.1 and never below 0.7; a step that would cross the bound returns the current
     * ratio unchanged and stores nothing.
     */
    public double decreaseExamFontSizeRatio() {
        MTODouble examFontSizeRatio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(examFontSizeRatio, 1);

        if (examFontSizeRatio.value - 0.1 < 0.7) {
            return examFontSizeRatio.value;
        }

        examFontSizeRatio.value -= 0.1;
        Globals.examManager().localSetPreferenceExamFontSizeRatio(examFontSizeRatio.value);

        return examFontSizeRatio.value;
    }
    /**
     * Steps up by 0.1 and never above 1.9: for example, 1.0 becomes 1.1 and is stored.
     */
    public double increaseExamFontSizeRatio() {
        MTODouble examFontSizeRatio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(examFontSizeRatio, 1);

        if (examFontSizeRatio.value + 0.1 > 1.9 ) {
            return examFontSizeRatio.value;
        }

        examFontSizeRatio.value += 0.1;
        Globals.examManager().localSetPreferenceExamFontSizeRatio(examFontSizeRatio.value);

        return examFontSizeRatio.value;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("answer_mode_type", mAnswerModeType);
        outState.putInt("page_no", mPageNo);
        outState.putBoolean("duration_down", mDurationDown);
        outState.putIntArray("question_noes", mQuestionNoes);
        outState.putString("exam_answer_id", mExamAnswerId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates and starts the player on a pool thread; the player releases itself when playback
     * ends, and a failed create is only logged.
     */
    void playAudio(boolean isRight) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                MediaPlayer player;
                if (isRight) {
                    player = MediaPlayer.create(MTestMApplication.sContext, R.raw.answer_right);
                } else {
                    player = MediaPlayer.create(MTestMApplication.sContext, R.raw.answer_error);
                }
                if (player != null) {
                    Log.d("playAudio", "player is not null");
                    player.setLooping(false);
                    player.setVolume(100, 100);
                    player.start();
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.release();
                        }
                    });
                } else {
                    Log.d("playAudio", "player is null");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Any nonzero stored flag means the wrong question can be answered.
     */
    public boolean getCanAnswer(int no) {
        MTOInteger flag = new MTOInteger();
        Globals.examManager().getWrongQuestionCanAnswer(mExamId, no, flag);
        return flag.value != 0;
    }

    /**
     * Flips the stored can-answer flag of the wrong question.
     */
    public void canAnswer(int no) {
        boolean canAnswer = getCanAnswer(no);
        Globals.examManager().updateWrongQuestionCanAnswer(mExamId, no, !canAnswer);
    }

    /**
     * On first use the list gets one false entry for each exam question; question.no() must be
     * below questionsCount or set() throws.
     */
    public void questionViewSetScore(MTOQuestion question, boolean setScore)
    {
        if (mQuestionScoreUpdates == null)
        {
            mQuestionScoreUpdates = new ArrayList<>();
            for (int i = 0; i < mExam.questionsCount(); i++)
            {
                Boolean boolScore = new Boolean(false);
                mQuestionScoreUpdates.add(i, boolScore);
            }

        }

        if (setScore)
        {
            Boolean boolScore = new Boolean(true);
            mQuestionScoreUpdates.set(question.no(), boolScore);
        }
        else
        {
            Boolean boolScore = new Boolean(false);
            mQuestionScoreUpdates.set(question.no(), boolScore);
        }

    }

    /**
     * True when at least one question was flagged; false before any flag was set.
     */
    public boolean updateSetScore() {
        if (mQuestionScoreUpdates == null || mQuestionScoreUpdates.size() == 0) {
            return false;
        }

        boolean setScore = false;
        for (int i = 0; i < mQuestionScoreUpdates.size(); i++) {
            if (mQuestionScoreUpdates.get(i).booleanValue() == true) {
                setScore = true;
                break;
            }
        }

        return setScore;
    }

    //题目是否从错题中练习
    public boolean isWrongPractice() {
        return mIsWrongPractice;
    }
    /**
     * The question counts as wrong only when a record is found (return value 1) and its flag is 0.
     */
    public boolean isWrongQuestion(MTOQuestion question) {
        MTOInteger flag = new MTOInteger();
        MTOInteger canAnswer = new MTOInteger();
        MTOInteger wrongs = new MTOInteger();
        MTOInteger answereds = new MTOInteger();
        return Globals.examManager().localGetWrongQuestionRecord(question.examId(), question.no(), flag, canAnswer, wrongs, answereds) == 1
                && flag.value == 0;
    }
    public void removeFromWrongs(MTOQuestion question) {
        Globals.examManager().localRemoveFromWrongs(question.examId(), question.no());
    }
    public void addToWrongs(MTOQuestion question) {
        Globals.examManager().localAddToWrongs(question.examId(), question.no());
    }

    /**
     * Shows a busy indicator, deletes the local wrong questions on a pool thread, and then deletes
     * the server copy only if that worked and the exam has a server id.
     */
    public void clearWrongQuestions() {
        if (getView() != null) {
            getView().startIndicatorWithMessage(MTestMApplication.sContext.getString(R.string.processing));
        }
        new AsyncTask<Void, Void, Void>() {
            MTOError error = null;
            int ret;

            @Override
            protected Void doInBackground(Void... voids) {
                ret = Globals.examManager().localDeleteExamWrongQuestions(mExam.Id());
                if (ret == 0 && mExam.serverId().length() > 0) {
                    ret = Globals.examManager().deleteExamWrongQuestions(mExam.serverId());
                }
                // Any nonzero result, local or remote, captures the manager's last error for the
                // alert.
                if (ret != 0) {
                    error = Globals.examManager().getError();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (getView() != null) {
                    getView().stopIndicator();
                }
                if (ret == 0) {
                    if (getView() != null) {
                        getView().clearWrongQuestionsSuccess();
                    }
                }else{
                    if (getView() != null) {
                        getView().alertMessage(error);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rank and user-answer pause calls apply only to the normal question type.
     */
    public void startExamRankPause() {
        if (mQuestionType != MTOQuestionType_Normal) {
            return;
        }
        Globals.examManager().localStartExamRankPause(mExamId);
    }
    public void endExamRankPause() {
        if (mQuestionType != MTOQuestionType_Normal) {
            return;
        }
        Globals.examManager().localEndExamRankPause(mExamId);
    }

    public void startUserAnswerPause() {
        if (mQuestionType != MTOQuestionType_Normal) {
            return;
        }
        Globals.examManager().localStartUserAnswerPause(mUserAnswerMode);
    }
    public void endUserAnswerPause() {
        if (mQuestionType != MTOQuestionType_Normal) {
            return;
        }
        Globals.examManager().localEndUserAnswerPause(mUserAnswerMode);
    }
    /**
     * Adds the version when one is set: title "Algebra" with version "2" gives "Algebra v2"; with
     * no exam loaded the title is empty.
     */
    public String examTitle() {
        if (mExam == null) {
            return "";
        }
        if (TextUtils.isEmpty(mExam.version())) {
            return mExam.title();
        } else {
            return mExam.title() + " v" + mExam.version();
        }
    }
    /**
     * Fills the passed holders with the stored note flag and text for the question.
     */
    public void getQuestionNoted(int questionNo, MTOInteger noted, MTOString noteContent) {
        Globals.examManager().localGetQuestionNoted(mExamId, questionNo, noted, noteContent);
    }
    public boolean questionIsUDBQuestion(int questionNo) {
        return Globals.examManager().udbLocalIsUDBQuestion(mExamId, questionNo);
    }
}
