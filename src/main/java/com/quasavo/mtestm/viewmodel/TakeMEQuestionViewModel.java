/*
 * Drives a paged question screen for one or more exams: it turns the shared list of exam and
 * question numbers into pages, loads each question and its stored answer from the exam manager,
 * and hands results, scores and durations to the attached view. Most of the behaviour branches on
 * an integer answer mode, which decides whether answers are saved, whether results and correct
 * answers are visible, and whether paging goes on to an answer sheet. Answers reach storage in a
 * set order: save clears the shared scratch answer, asks the view to fill in its data, expects the
 * view to call back into the mark methods that rebuild that answer, and then persists it. In modes
 * 1 and 4 goNext also plays feedback and schedules a delayed second call to itself, which then
 * moves to the next page. Page moves also bracket exam-rank pause timing and record the shown
 * question for per-mode user statistics.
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
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTODouble;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.common.MTOQuestionSection;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.model.ExamQuestionNo;
import com.quasavo.mtestm.model.QuestionPage;
import com.quasavo.mtestm.viewinterface.ITakeMEQuestionView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TakeMEQuestionViewModel extends AbstractViewModel<ITakeMEQuestionView> {
    static final String TAG = "TakeMEQuestionViewModel";

    // View Model arguments
    public static final String ARG_EXAM_ID = "ARG_EXAM_ID";
    public static final String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    public static final String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";
    public static final String ARG_QUESTION_NO = "ARG_QUESTION_NO";
    public static final String ARG_QUESTION_NOES = "ARG_QUESTION_NOES";

    /**
     * Never set in this class, so the getter returns whatever default or outside assignment it
     * has.
     */
    int mQuestionType;

    /**
     * When true, the shown duration counts down from the exam's time limit instead of up from the
     * start.
     */
    boolean mDurationDown;

    String mExamId;
    String mExamAnswerId;
    /**
     * Loaded by id, or built fresh in memory for modes 4 and 5; every answer lookup and save is
     * keyed by its Id.
     */
    MTOExamAnswer mExamAnswer;

    /**
     * Index into mPages of the page now shown; a pages index, not a question number.
     */
    int mPageNo;
    /**
     * One page per entry of mQuestionNoes, in the same order, so the two lists share indexes.
     */
    ArrayList<QuestionPage> mPages;

    /**
     * Shared scratch record overwritten by nearly every lookup below; save depends on the mark
     * methods leaving their record here.
     */
    MTOQuestionAnswer mQuestionAnswer;
    /**
     * Integer mode that selects saving, visibility and paging rules throughout; defaults to 4 when
     * no arguments are given.
     */
    int mAnswerModeType;
    /**
     * Start page taken from the arguments or restored state, copied into mPageNo at the end of
     * onCreate.
     */
    int mQuestionPage;
    /**
     * The same list object held in Globals, not a copy, so outside changes show up here.
     */
    ArrayList<ExamQuestionNo> mQuestionNoes;
    MTOExam mExam;
    /**
     * Counts questions answered for the first time in modes 1 and 4; the 11th turns on
     * interstitial display.
     */
    int mAnsweredQuestionCount;
    /**
     * Counts forward page moves in mode 2; the 41st turns on interstitial display.
     */
    int mViewedQuestionCount;

    /**
     * Statistics bucket derived from the answer mode in onCreate: modes 0 and 5 map to 2, modes 2,
     * 3 and 6 map to 3, all others to 1.
     */
    int mUserAnswerMode;

    /**
     * Arguments are read first and saved state second, so restored values win; for example a saved
     * page_no of 7 replaces an argument question number of 2. mQuestionNoes is only set when
     * arguments exist, and createPages needs it to be non-null.
     */
    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        mAnswerModeType = 4;

        if(arguments != null) {
            mExamId = arguments.getString(ARG_EXAM_ID);
            mExamAnswerId = arguments.getString(ARG_EXAM_ANSWER_ID);
            mAnswerModeType = arguments.getInt(ARG_ANSWER_MODE_TYPE);
            mQuestionNoes = com.quasavo.mtestm.Globals.noes;
            mQuestionPage = arguments.getInt(ARG_QUESTION_NO);
        }

        if (savedInstanceState != null) {
            mAnswerModeType = savedInstanceState.getInt("answer_mode_type");
            mQuestionPage = savedInstanceState.getInt("page_no");
            mDurationDown = savedInstanceState.getBoolean("duration_down");
            mExamAnswerId = savedInstanceState.getString("exam_answer_id");
        }

        mPages = new ArrayList<QuestionPage>();

        mPageNo = mQuestionPage;
        mAnsweredQuestionCount = 0;
        mViewedQuestionCount = 0;

        // Loaded before createPages and later replaced in goToPage when a page belongs to another
        // exam.
        mExam = com.quasavo.mtestm.Globals.examManager().localGetExam(mExamId);

        if (mExamAnswerId != null) {
            mExamAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamAnswer(mExamAnswerId);
        }

        mDurationDown = false;

        // Modes 4 and 5 always work on a new in-memory answer started now with zero duration,
        // replacing any answer loaded by id above.
        if(mAnswerModeType == 5 || mAnswerModeType == 4) {
            mExamAnswer = new MTOExamAnswer();
            mExamAnswer.setExamId(mExamId);
            mExamAnswer.setIsTest(false);
            mExamAnswer.setStarted(new Date());
            mExamAnswer.setDuration(0);
            mExamAnswer.setIsBatchPractice(true);
        }

        createPages();

        // Must run after the mode is final, because arguments and saved state can both change
        // mAnswerModeType.
        if(mAnswerModeType == 0 || mAnswerModeType == 5) {
            mUserAnswerMode = 2;
        } else if(mAnswerModeType == 2 || mAnswerModeType == 3 || mAnswerModeType == 6) {
            mUserAnswerMode = 3;
        } else {
            mUserAnswerMode = 1;
        }
    }

    /**
     * Refreshes the view at once, so the view can read state set up in onCreate as soon as it
     * attaches.
     */
    @Override
    public void attachView(@NonNull ITakeMEQuestionView iView) {
        super.attachView(iView);

        if(getView() != null) {
            getView().refresh();
        }
    }

    /**
     * Section pages disable both favourite and note buttons; question pages enable them and show
     * the stored flags. The page type comes from mPageNo rather than from the question passed in.
     */
    public void refreshView(MTOQuestion question) {
        MTOQuestionSection section = getSection(mPageNo);
        if(section == null) {
            if(getView() != null) {
                getView().setFavBarButtonEnabled(true);
                getView().setNoteBarButtonEnabled(true);
            }

            if (question == null) {
                return;
            }

            // The exam manager fills the holder object; a value of exactly 1 counts as favourited.
            MTOInteger favorited = new MTOInteger();
            com.quasavo.mtestm.Globals.examManager().localGetQuestionFavorited(mExamId, question.no(), favorited);
            boolean isFavorited = (favorited.value == 1);
            if(getView() != null) {
                getView().setFavBarButtonFavorited(isFavorited);
            }

            MTOInteger noted = new MTOInteger();
            MTOString note = new MTOString();
            com.quasavo.mtestm.Globals.examManager().localGetQuestionNoted(mExamId, question.no(), noted, note);

            boolean isNoted = (noted.value == 1);
            if(getView() != null) {
                getView().setNoteBarButtonNoted(isNoted);
            }
        } else {
            if(getView() != null) {
                getView().setFavBarButtonEnabled(false);
                getView().setNoteBarButtonEnabled(false);
            }
        }
    }

    /**
     * Reads the stored flag and writes its opposite, then mirrors that on the button. A stored 0
     * becomes favourited, and any other value becomes not favourited.
     */
    public void toggleFavorited(MTOQuestion question) {
        if (question == null) {
            return;
        }

        MTOInteger favorited = new MTOInteger();
        com.quasavo.mtestm.Globals.examManager().localGetQuestionFavorited(mExamId, question.no(), favorited);

        boolean favTaged = false;
        if(favorited.value == 0) {
            favTaged = true;
        }

        com.quasavo.mtestm.Globals.examManager().localSetQuestionFavorited(mExamId, question.no(), favTaged);
        if(getView() != null) {
            getView().setFavBarButtonFavorited(favTaged);
        }
    }

    /**
     * Same note lookup as in refreshView, but it does not check for a null question first.
     */
    public void refreshNoted(MTOQuestion question) {
        MTOInteger noted = new MTOInteger();
        MTOString note = new MTOString();
        com.quasavo.mtestm.Globals.examManager().localGetQuestionNoted(mExamId, question.no(), noted, note);

        boolean isNoted = (noted.value == 1);
        if(getView() != null) {
            getView().setNoteBarButtonNoted(isNoted);
        }
    }

    /**
     * Rebuilds the pages from scratch, each keeping its list index as page number along with the
     * entry's exam id and question number. With three entries the pages get numbers 0, 1 and 2.
     */
    void createPages() {
        mPages.clear();

        for (int i=0; i<mQuestionNoes.size(); i++) {
            ExamQuestionNo questionNo = mQuestionNoes.get(i);
            QuestionPage page = new QuestionPage(questionNo.examId(), i, questionNo.questionNo());
            mPages.add(page);
        }
    }

    public int getQuestionType() {
        return mQuestionType;
    }
    
    public String getExamId() {
        return mExamId;
    }
    
    public int getAnswerModeType() {
        return mAnswerModeType;
    }

    /**
     * Both accessors require mExamAnswer to be set; in modes other than 4 and 5 it is null when no
     * answer id was supplied.
     */
    public String getAnswerId() {
        return mExamAnswer.Id();
    }

    public long getExamDuration() {
        return mExamAnswer.duration();
    }

    public int getPagesCount() {
        return mPages.size();
    }

    public ArrayList<ExamQuestionNo> getQuestionNoesAL() {
        return mQuestionNoes;
    }

    /**
     * Copies the list into a new array sized to fit, so changes to the array do not touch the
     * list.
     */
    public ExamQuestionNo[] getQuestionNoes() {
        return mQuestionNoes.toArray(new ExamQuestionNo[mQuestionNoes.size()]);
    }

    /**
     * Returns a section only for section pages and null for question pages; callers use null to
     * mean "question page". An index outside mPages throws.
     */
    public MTOQuestionSection getSection(int sri) {
        QuestionPage page = mPages.get(sri);
        if(page.isSection()) {
            return com.quasavo.mtestm.Globals.examManager().localGetExamQuestionSection(mExam.Id(), page.no());
        }
        return null;
    }

    /**
     * Loads the question by the page's exam id and question number, then restores its option
     * order. A stored answer carries the order used before, so it is reapplied and the options
     * keep their earlier positions; with no stored answer the order is shuffled only if the
     * randomization preference is on. No order work is done when mExamAnswer is null.
     */
    public MTOQuestion getQuestion(int qi) {
        MTOQuestion question = null;

        QuestionPage page = mPages.get(qi);
        int no = page.no();
        int questionNo = page.questionNo();
        String exampleId = page.examId();

        Log.d(TAG, "getQuestion, no=" + no + ", examId=" + exampleId + ", questionNo=" + questionNo);

        question = com.quasavo.mtestm.Globals.examManager().localGetExamQuestion(exampleId, questionNo);

        if(mExamAnswer != null) {
            // The answer is keyed by the page number, not by the question number, and the lookup
            // also replaces the shared scratch answer.
            mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
            if (mQuestionAnswer != null) {
                Log.d(TAG, question.no() + " mQuestionAnswer!=null setChoiceOptionNoes = " + mQuestionAnswer.getChoiceOptionNoes());
                question.setChoiceOptionNoes(mQuestionAnswer.getChoiceOptionNoes());
            } else {
                if (MTOPrefs.getPracticeChoiceRandomization()) {
                    question.setRandomizedChoiceOptionNoes();
                    Log.d(TAG, question.no() + " Randomized setChoiceOptionNoes = " + question.getChoiceOptionNoes());
                }
            }
        }

        return question;
    }

    /**
     * Linear scan that skips section pages and matches the page number. When nothing matches it
     * returns 0, the same as a match on the first page.
     */
    public int getPageNoWithQuestionNo(int questionNo) {
        for (int i = 0; i < mPages.size(); i++) {
            QuestionPage page = mPages.get(i);
            if(page.isSection()) {
                continue;
            }

            if (page.no() == questionNo) {
                return i;
            }
        }

        return 0;
    }

    public String getAttachedFilePath(String name)
    {
        return com.quasavo.mtestm.Globals.examManager().localGetExamAttachedFile(mExamId, name);
    }

    /**
     * Looks up the file under the exam that owns the given entry, which can differ from mExamId;
     * an index past the end yields an empty string.
     */
    public String getAttachedFilePath(int questionIndex, String name)
    {
        if(questionIndex < mQuestionNoes.size()) {
            return com.quasavo.mtestm.Globals.examManager().localGetExamAttachedFile(mQuestionNoes.get(questionIndex).examId(), name);
        } else {
            return "";
        }
    }

    /**
     * Gives 0 both for a null list and for an empty one.
     */
    public int getQuestionsCount() {
        if (mQuestionNoes != null && mQuestionNoes.size() > 0) {
            return mQuestionNoes.size();
        }

        return 0;
    }

    /**
     * Modes 4, 5 and 6 number questions by page position; the other modes use the page's own
     * question number. An index past the end is passed through unchanged.
     */
    public int getQuestionIndex(int qi) {
        if(qi < mPages.size()) {
            if(mAnswerModeType == 4 || mAnswerModeType == 5 || mAnswerModeType == 6) {
                return qi;
            } else {
                return mPages.get(qi).questionNo();
            }
        } else {
            return qi;
        }
    }

    /**
     * Stored heights are kept per exam, content hash and screen orientation. If the page index is
     * out of range or the lookup does not return 1, the default of 200 dp converted to pixels is
     * used.
     */
    public float getMainDescHeight(int pageNo, String md5) {
        if(pageNo < mPages.size()) {
            int orientation = MTestMApplication.sContext.getResources().getConfiguration().orientation;
            MTOFloat width = new MTOFloat();
            MTOFloat height = new MTOFloat();
            if(com.quasavo.mtestm.Globals.examManager().localGetPreferenceMainDescHeight(mPages.get(pageNo).examId(), md5, orientation, width, height) == 1) {
                return height.value;
            }
        }

        return Globals.dpToPx(200);
    }

    public void setMainDescHeight(int pageNo, String md5, float height) {
        if(pageNo < mPages.size()) {
            int orientation = MTestMApplication.sContext.getResources().getConfiguration().orientation;
            MTOFloat width = new MTOFloat();
            MTOFloat oldHeight = new MTOFloat();
            // This read fills in the stored width so that the write below keeps it while only the
            // height changes.
            com.quasavo.mtestm.Globals.examManager().localGetPreferenceMainDescHeight(mPages.get(pageNo).examId(), md5, orientation, width, oldHeight);
            com.quasavo.mtestm.Globals.examManager().localSetPreferenceMainDescHeight(mPages.get(pageNo).examId(), md5, orientation, width.value, height);
        }
    }

    /**
     * Count-down shows the exam limit minus the elapsed time, for example 3600 - 125 = 3475;
     * count-up shows the elapsed 125 directly.
     */
    void showDuration() {
        if (mDurationDown) {
            long remain = mExam.duration() - mExamAnswer.duration();
            String durationString = MTODataConverter.localizedTimerDuration(remain);
            if(getView() != null) {
                getView().showDuration(durationString, false);
            }
        } else {
            String durationString = MTODataConverter.localizedTimerDuration(mExamAnswer.duration());
            if(getView() != null) {
                getView().showDuration(durationString, false);
            }
        }
    }

    /**
     * Only mode 0 lets the user flip between counting up and counting down.
     */
    public void durationDown() {
        if(mAnswerModeType == 0) {
            mDurationDown = !mDurationDown;
            showDuration();
        }
    }

    /**
     * Both pause calls act only in mode 0 and only while the answer has not been handed in.
     */
    public void endAnswerPause() {
        if(mAnswerModeType != 0) {
            return;
        }
        if(!mExamAnswer.handedIn()) {
            com.quasavo.mtestm.Globals.examManager().localEndAnswerPause(mExamId);
        }
    }

    public void startAnswerPause() {
        if(mAnswerModeType != 0) {
            return;
        }
        if(!mExamAnswer.handedIn()) {
            com.quasavo.mtestm.Globals.examManager().localStartAnswerPause(mExamId);
        }
    }

    /**
     * Elapsed seconds since the answer started, with integer division dropping the rest: a start
     * 90,500 ms ago gives 90. Always reports success.
     */
    public boolean updateExamDuration() {
        long duration = (new Date().getTime() - mExamAnswer.started().getTime()) / 1000;
        mExamAnswer.setDuration((int) duration);

        showDuration();

        return true;
    }

    /**
     * Modes 2, 3 and 6 always show the correct answer. Modes 1 and 4 show it only once this
     * question has a stored answer with progress or a seen-answer mark. Every other mode hides it.
     */
    public boolean canSeeCorrectAnswer(int questionNo) {
        if(mAnswerModeType == 2 || mAnswerModeType == 3 || mAnswerModeType == 6) {
            return true;
        } else if(mAnswerModeType == 1 || mAnswerModeType == 4) {
            mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
            return mQuestionAnswer != null && (mQuestionAnswer.answerProgress() > 0 || mQuestionAnswer.isSeenAnswer());
        } else {
            return false;
        }
    }

    /**
     * Differs from canSeeCorrectAnswer in mode 2, which can see the correct answer but not a
     * result. In modes 1 and 4 a stored answer without progress or seen mark still falls through
     * to false.
     */
    public boolean canSeeResult(int questionNo) {
        if(mAnswerModeType == 1 || mAnswerModeType == 4) {
            mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
            if (mQuestionAnswer == null) {
                return false;
            }

            if (mQuestionAnswer.answerProgress() > 0) {
                return true;
            }
            if (mQuestionAnswer.isSeenAnswer()) {
                return true;
            }
        }

        if (mAnswerModeType == 3 || mAnswerModeType == 6) {
            return true;
        }

        return false;
    }

    public String stringOfOptionNo(int optionNo) {
        return mExam.stringOfOptionNo(optionNo);
    }

    public int answerModeType() {
        return mAnswerModeType;
    }

    /**
     * These lookups also leave their record in mQuestionAnswer and return false or null when the
     * question has no stored answer; the question argument is not used.
     */
    public boolean isChoiceAnswered(int questionNo, MTOQuestion question, int choiceOptionNo) {
        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null) {
            return false;
        }

        return mQuestionAnswer.isChoiceAnswered(choiceOptionNo);
    }

    public int[] getChoiceAnswers(int questionNo, MTOQuestion question) {
        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null) {
            return null;
        }

        return mQuestionAnswer.getChoiceAnswers();
    }

    public String[] getFillInBlankAnswers(int questionNo, MTOQuestion question) {
        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null) {
            return null;
        }

        return mQuestionAnswer.getFillInBlankAnswers();
    }

    public String[] getTrueFalseAnswers(int questionNo, MTOQuestion question) {
        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null) {
            return null;
        }

        return mQuestionAnswer.getTrueFalseAnswers();
    }

    public int[] getMatchingAnswers(int questionNo, MTOQuestion question) {
        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null) {
            return null;
        }

        return mQuestionAnswer.getMatchingAnswers();
    }

    /**
     * Fetches the stored answer or starts a new one numbered by page and question, then lets the
     * question write the chosen options into it. The record stays in mQuestionAnswer, which is
     * what save picks up after fillData.
     */
    public void markChoiceAnswers(int questionNo, MTOQuestion question, int[] choiceOptionNos) {
        if (question == null) {
            return;
        }

        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(questionNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        Log.d(TAG, question.no() + " markChoiceAnswers getChoiceOptionNoes = " + question.getChoiceOptionNoes());
        question.markChoiceAnswers(choiceOptionNos, mQuestionAnswer);
    }

    /**
     * Same fetch-or-create step as markChoiceAnswers, for fill-in-the-blank input.
     */
    public void markFillInBlankAnswers(int questionNo, MTOQuestion question, String[] answers) {
        if (question == null) {
            return;
        }

        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(questionNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        question.markFillInBlankAnswers(answers, mQuestionAnswer);
    }

    /**
     * Same fetch-or-create step, for true/false input.
     */
    public void markTrueFalseAnswers(int questionNo, MTOQuestion question, String[] answers) {
        if (question == null) {
            return;
        }

        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(questionNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        question.markTrueFalseAnswers(answers, mQuestionAnswer);
    }

    /**
     * Same fetch-or-create step, for matching input.
     */
    public void markMatchingAnswers(int questionNo, MTOQuestion question, int[] matches) {
        if (question == null) {
            return;
        }

        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(questionNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        Log.d(TAG, question.no() + " markMatchingAnswers getChoiceOptionNoes = " + question.getChoiceOptionNoes());
        question.markMatchingAnswers(matches, mQuestionAnswer);
    }

    /**
     * Same fetch-or-create step; the question decides the result for short answers, and the flag
     * passes on whether checking should be automatic.
     */
    public void markShortAnswer(int questionNo, MTOQuestion question, String mattchingAnswer, boolean autoValidation) {
        if (question == null) {
            return;
        }

        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(questionNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        question.markShortAnswer(mattchingAnswer, mQuestionAnswer, autoValidation);
    }

    public boolean isAnswered(int questionNo, MTOQuestion question) {
        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null){
            return false;
        }

        return mQuestionAnswer.isAnswered();
    }

    /**
     * Checks the first blank for fill-in types and the whole answer for every other type.
     */
    public boolean isCorrect(int questionNo, MTOQuestion question) {
        return isCorrect(questionNo, question, 0);
    }

    /**
     * Fill-in types 3, 6, 10, 11 and 14 are judged one blank at a time: the answer must have a
     * non-empty entry at the index and a matching result entry marked correct. For example, index
     * 1 with entered answers ["a"] gives an empty entry, so the result is false.
     */
    public boolean isCorrect(int questionNo, MTOQuestion question, int index) {
        if (question == null) {
            return false;
        }

        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if (mQuestionAnswer == null) {
            return false;
        }

        if(question.type() == 3 || question.type() == 6 || question.type() == 10
                || question.type() == 11 || question.type() == 14) {
            String[] answeredFillInBlankAnswers = mQuestionAnswer.getFillInBlankAnswers();
            String matchAnswer = (index < answeredFillInBlankAnswers.length ? answeredFillInBlankAnswers[index] : "");
            MTOAnswerDesc[] answers = mQuestionAnswer.answers();
            return matchAnswer.length() > 0 && answers != null && answers.length > index && answers[index].isCorrect();
        } else {
            return mQuestionAnswer.isCorrect();
        }
    }

    /**
     * Builds the localized result line for the first blank, or for the whole answer on non-fill-in
     * types.
     */
    public String answerResult(int questionNo, MTOQuestion question) {
        return answerResult(questionNo, question, 0);
    }

    /**
     * Groups question types the same way isCorrect does, with type 14 split off to give a plain
     * right or wrong message without echoing the entry. Any type outside the listed groups gets an
     * empty string.
     */
    public String answerResult(int questionNo, MTOQuestion question, int index) {
        if (question == null) {
            return "";
        }

        Context context = MTestMApplication.sContext;

        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);

        if(question.type() == 2 || question.type() == 1 || question.type() == 8 || question.type() == 9 ||
                question.type() == 12 || question.type() == 13) {

            if (mQuestionAnswer == null){
                return context.getString(R.string.did_not_answer);
            }

            if (!mQuestionAnswer.isAnswered()) {
                return context.getString(R.string.did_not_answer);
            }

            if (mQuestionAnswer.isCorrect()) {
                return context.getString(R.string.answer_is_correct);
            }

            // Wrong choice answers show both the correct and the chosen option labels, built from
            // the exam's option numbering.
            int[] correctChoiceNoes = question.getChoiceAnswers();
            int[] theirChoiceNoes = mQuestionAnswer.getChoiceAnswers();
            String correctAnswerString = mExam.stringOfOptionNoes(correctChoiceNoes);
            String yourAswwerString = mExam.stringOfOptionNoes(theirChoiceNoes);

            return String.format(context.getString(R.string.correct_is_your_answer_is), correctAnswerString, yourAswwerString);

        } else if (question.type() == 3 || question.type() == 6 || question.type() == 10
                || question.type() == 11) {
            if (mQuestionAnswer == null){
                return context.getString(R.string.did_not_answer);
            }

            String[] answeredFillInBlankAnswers = mQuestionAnswer.getFillInBlankAnswers();
            String matchAnswer = (index < answeredFillInBlankAnswers.length ? answeredFillInBlankAnswers[index] : "");
            MTOAnswerDesc[] answers = mQuestionAnswer.answers();
            if (matchAnswer.length() <= 0 || answers == null || answers.length <= index) {
                return context.getString(R.string.did_not_answer);
            }

            if (answers[index].isCorrect()) {
                // Types 10 and 11 repeat the user's entry even when it is right; the other fill-in
                // types only say correct.
                if(question.type() == 10 || question.type() == 11){
                    return String.format(context.getString(R.string.correct_your_answer_is), matchAnswer);
                }
                return context.getString(R.string.answer_is_correct);
            } else {
                return String.format(context.getString(R.string.wrong_your_answer_is), matchAnswer);
            }
        } else if (question.type() == 14) {
            if (mQuestionAnswer == null){
                return context.getString(R.string.did_not_answer);
            }

            String[] answeredFillInBlankAnswers = mQuestionAnswer.getFillInBlankAnswers();
            String matchAnswer = (index < answeredFillInBlankAnswers.length ? answeredFillInBlankAnswers[index] : "");
            MTOAnswerDesc[] answers = mQuestionAnswer.answers();
            if (matchAnswer.length() <= 0 || answers == null || answers.length <= index) {
                return context.getString(R.string.did_not_answer);
            }

            if (answers[index].isCorrect()) {
                return context.getString(R.string.answer_is_correct);
            } else {
                return context.getString(R.string.answer_is_wrong);
            }
        } else if (question.type() == 5) {
            if (mQuestionAnswer == null){
                return context.getString(R.string.did_not_answer);
            }

            // Matching answers count as answered only when progress is above zero, not through
            // isAnswered.
            if (mQuestionAnswer.answerProgress() > 0) {
                if (mQuestionAnswer.isCorrect()){
                    return context.getString(R.string.answer_is_correct);
                }
                int[] correctChoiceNoes = question.getMatchingAnswers();
                int[] theirChoiceNoes = mQuestionAnswer.getMatchingAnswers();
                String correctAnswerString = mExam.stringOfOptionNoes(correctChoiceNoes);
                String yourAwserString = mExam.stringOfOptionNoes(theirChoiceNoes);

                return String.format(context.getString(R.string.correct_is_your_answer_is), correctAnswerString, yourAwserString);

            }
            return context.getString(R.string.did_not_answer);
        } else if (question.type() == 4) {
            if (mQuestionAnswer == null){
                return context.getString(R.string.did_not_answer);
            }

            if (mQuestionAnswer.isAnswered()) {
                if (mQuestionAnswer.isCorrect()) {
                    return context.getString(R.string.answer_is_correct);
                }
                String[] correctAnswers = question.getTrueFalseAnswers();
                String[] theirAnswers = mQuestionAnswer.getTrueFalseAnswers();
                String correctAnswerString = "";
                // Only the first element of each array is shown; a value equal to "T" ignoring
                // case reads as true, and anything else reads as false.
                if (correctAnswers.length > 0) {
                    correctAnswerString = (correctAnswers[0].compareToIgnoreCase("T") == 0 ? context.getString(R.string._true) : context.getString(R.string._false));
                }

                String yourAswwerString = "";
                if (theirAnswers.length > 0) {
                    yourAswwerString = (theirAnswers[0].compareToIgnoreCase("T") == 0 ? context.getString(R.string._true) : context.getString(R.string._false));
                }

                return String.format(context.getString(R.string.correct_is_your_answer_is), correctAnswerString, yourAswwerString);
            }
            return context.getString(R.string.did_not_answer);
        }

        return "";
    }

    public int getCurrentPageNo() {
        return mPageNo;
    }

    /**
     * Plain saves never mark the answer as seen, so they store only what the user has entered.
     */
    public void save(int questionNo, MTOQuestion question) {
        save(questionNo, question, false);
    }

    /**
     * Records whether the question was answered before, clears the scratch answer, and has the
     * view fill its data so the mark methods rebuild it. If nothing was rebuilt and this is not a
     * seen-answer save, nothing is written. Otherwise the answer is stamped with the exam answer
     * id and the current option order and then stored.
     */
    void save(int questionNo, MTOQuestion question, boolean isSeenAnswer)
    {
        if (question == null) {
            return;
        }

        boolean originAnswered = false;
        mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
        if(mQuestionAnswer != null) {
            originAnswered = mQuestionAnswer.answerProgress() > 0 || mQuestionAnswer.isSeenAnswer();
        }

        mQuestionAnswer = null;

        // the view writes its current input back through the mark* methods
        if(getView() != null) {
            // The view fills the data for mPageNo, not for the questionNo argument, so callers
            // pass the current page.
            getView().fillData(mPageNo);
        }

        if(mQuestionAnswer == null) {
            if(!isSeenAnswer) {
                return;
            }

            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(questionNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        if(isSeenAnswer) {
            mQuestionAnswer.seenAnswer();
        }

        boolean newAnswered = false;
        if(mQuestionAnswer != null) {
            newAnswered = mQuestionAnswer.answerProgress() > 0 || mQuestionAnswer.isSeenAnswer();
        }

        // A new exam answer is persisted first, before its Id is copied onto the question answer
        // below.
        if (mExamAnswer.isNewAnswer()) {
            com.quasavo.mtestm.Globals.examManager().localSaveExamAnswer(mExamAnswer, MTOPrefs.getARWContCorrectTimes());
        }

        mQuestionAnswer.setExamAnswerId(mExamAnswer.Id());
        Log.d(TAG, question.no() + " save getChoiceOptionNoes = " + question.getChoiceOptionNoes());
        // Storing the option order lets getQuestion restore the same shuffle later.
        mQuestionAnswer.setChoiceOptionNoes(question.getChoiceOptionNoes());

        com.quasavo.mtestm.Globals.examManager().localSaveExamQuestionAnswer(mExamId, mQuestionAnswer, MTOPrefs.getARWContCorrectTimes());

        // In mode 4 the batch record is updated only on the first change from unanswered to
        // answered, so saving the same question again does not count it twice.
        if(mAnswerModeType == 4) {
            if(!originAnswered && newAnswered) {
                com.quasavo.mtestm.Globals.examManager().localUpdateBatchQuestion(mExamId, mQuestionAnswer.questionNo(), mQuestionAnswer.isCorrect());
            }
        }
    }

    /**
     * Types 1, 8 and 4 move on 250 ms after an answer. The no-argument Handler posts to the
     * calling thread's Looper, so this must be called on a thread that has one, such as the main
     * thread.
     */
    public void onAnswerEvent(final int questionNo, final MTOQuestion question) {
        if (question == null) {
            return;
        }

        if(question.type() == 1 || question.type() == 8 || question.type() == 4) {
            if(mAnswerModeType != 0) {
            }
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    goNext(questionNo, question);
                }};
            handler.postDelayed(runnable, 250);
        }
    }

    /**
     * Marks the answer as seen and advances through the same path as a normal answer.
     */
    public void seeAnswer(int questionNo, MTOQuestion question) {
        goNext(questionNo, question, true);
    }

    /**
     * Saves the page being left, then makes the new index current and records progress; only modes
     * 0, 5 and 2 reload the page's data.
     */
    public void goToPageForPageScroll(int pageNo, MTOQuestion question) {
        // 每滑过一道题，都记录下来
        save(pageNo, question);

        mPageNo = pageNo;
        saveProgress();

        if(getView() != null) {
            if (mAnswerModeType == 0 || mAnswerModeType == 5 || mAnswerModeType == 2) {
                getView().reloadData(mPageNo);
            }
        }

        if(question != null) {
            if(getView() != null) {
                getView().refresh();
            }
        }
    }

    /**
     * The rank pause ends before mExam may switch to the new page's exam and starts again
     * afterwards, so each call uses the id of the exam it belongs to. The new page is also
     * recorded for user statistics.
     */
    public void goToPage(int pageNo) {
        endExamRankPause();

        mPageNo = pageNo;
        saveProgress();

        QuestionPage page = mPages.get(mPageNo);
        if(!TextUtils.isEmpty(page.examId()) && page.examId().compareTo(mExam.Id()) != 0) {
            mExam = com.quasavo.mtestm.Globals.examManager().localGetExam(page.examId());
        }

        if(getView() != null) {
            getView().goToPage(mPageNo);
            if (mAnswerModeType == 0 || mAnswerModeType == 5 || mAnswerModeType == 2) {
                getView().reloadData(mPageNo);
            }
        }

        startExamRankPause();

        addUserAnswerQuestion();
    }

    public void goNext(final int questionNo, final MTOQuestion question) {
        goNext(questionNo, question, false);
    }

    /**
     * In modes 1 and 4, a question answered for the first time (or a seen answer) plays feedback
     * and schedules a delayed second goNext, then returns without moving. The second call finds
     * the question already answered and falls through to the page move below. Section pages skip
     * this step.
     */
    public void goNext(final int questionNo, final MTOQuestion question, boolean isSeenAnswer) {
        MTOQuestionSection section = getSection(mPageNo);
        if(section == null) {
            if (mAnswerModeType == 1) {
                mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
                boolean answeredBefore = false;
                if(mQuestionAnswer != null) {
                    answeredBefore = (mQuestionAnswer.answerProgress() > 0);
                }

                mQuestionAnswer = null;
                // save leaves the rebuilt record in mQuestionAnswer, so the check just below reads
                // the new state.
                save(questionNo, question, isSeenAnswer);

                boolean answeredNow = false;
                if(mQuestionAnswer != null) {
                    answeredNow = (mQuestionAnswer.answerProgress() > 0);
                }

                if(isSeenAnswer || (!answeredBefore && answeredNow)) {
                    mAnsweredQuestionCount++;
                    if(mAnsweredQuestionCount > 10) {
                        MTOPrefs.setCanShowInterstitialWhenAnswer(true);
                    }

                    // Preference intervals are in seconds: 1.5 becomes a 1500 ms delay. A wrong
                    // answer uses the wrong-answer interval and advances only if auto page-down is
                    // on.
                    float interval = MTOPrefs.getPracticeCorrectInterval();
                    boolean autoGoNext = true;
                    if (MTOPrefs.getSoundEffect()) {
                        // After the first-answer check passes, mQuestionAnswer has a record from
                        // save, so reading isCorrect here is safe.
                        playAudio(mQuestionAnswer.isCorrect());
                    }

                    if (!mQuestionAnswer.isCorrect()) {
                        interval = MTOPrefs.getPracticeWrongInterval();
                        autoGoNext = MTOPrefs.getPracticeAutoPageDown();
                    }

                    if (autoGoNext) {
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                goNext(questionNo, question);
                            }};
                        handler.postDelayed(runnable, (long) (interval * 1000));
                    }

                    if(getView() != null) {
                        getView().refresh();
                    }

                    return;
                }
            } else if (mAnswerModeType == 4) {
                // Same flow as the mode 1 branch above.
                mQuestionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
                boolean answeredBefore = false;
                if(mQuestionAnswer != null) {
                    answeredBefore = (mQuestionAnswer.answerProgress() > 0);
                }

                mQuestionAnswer = null;
                save(questionNo, question, isSeenAnswer);

                boolean answeredNow = false;
                if(mQuestionAnswer != null) {
                    answeredNow = (mQuestionAnswer.answerProgress() > 0);
                }

                if(isSeenAnswer || (!answeredBefore && answeredNow)) {
                    mAnsweredQuestionCount++;
                    if(mAnsweredQuestionCount > 10) {
                        MTOPrefs.setCanShowInterstitialWhenAnswer(true);
                    }

                    float interval = MTOPrefs.getPracticeCorrectInterval();
                    boolean autoGoNext = true;
                    if (MTOPrefs.getSoundEffect()) {
                        playAudio(mQuestionAnswer.isCorrect());
                    }

                    if (!mQuestionAnswer.isCorrect()) {
                        interval = MTOPrefs.getPracticeWrongInterval();
                        autoGoNext = MTOPrefs.getPracticeAutoPageDown();
                    }

                    if (autoGoNext) {
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                goNext(questionNo, question);
                            }};
                        handler.postDelayed(runnable, (long) (interval * 1000));
                    }

                    if(getView() != null) {
                        getView().refresh();
                    }

                    return;
                }
            }
        }

        // Before the last page the current answer is saved in the saving modes and the view moves
        // forward. On the last page, the saving modes open the answer sheet and the other modes
        // stay put.
        if ((mPageNo + 1) < getPagesCount()) {
            if(mAnswerModeType == 2) {
                mViewedQuestionCount++;
                if(mViewedQuestionCount > 40) {
                    MTOPrefs.setCanShowInterstitialWhenAnswer(true);
                }
            }

            if (mAnswerModeType == 0 || mAnswerModeType == 1 || mAnswerModeType == 4 || mAnswerModeType == 5) {
                save(questionNo, question);
            }

            goToPage(mPageNo + 1);

        } else {
            if (mAnswerModeType == 0 || mAnswerModeType == 1 || mAnswerModeType == 4 || mAnswerModeType == 5) {
                if(getView() != null) {
                    getView().goToAnswerSheet();
                }
            }
        }
    }

    /**
     * Does nothing on the first page; otherwise saves in the saving modes and steps back one page.
     */
    public void goPrev(int questionNo, MTOQuestion question) {
        if (mPageNo > 0 ) {
            if (mAnswerModeType == 0 || mAnswerModeType == 1 || mAnswerModeType == 4 || mAnswerModeType == 5) {
                save(questionNo, question);
            }

            goToPage(mPageNo - 1);
        }
    }

    /**
     * Mode 0 becomes 3 and every other mode becomes 6. Both new modes show results and correct
     * answers, based on the handed-in answer loaded next.
     */
    public void changeToTurnedIn(String examAnswerId) {
        if (mAnswerModeType == 0) {
            mAnswerModeType = 3;
        } else {
            mAnswerModeType = 6;
        }

        mExamAnswerId = examAnswerId;
        mExamAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamAnswer(mExamAnswerId);
        if(getView() != null) {
            getView().refresh();
        }
    }

    /**
     * Modes 0 and 1 store the current page index against the exam answer.
     */
    void saveProgress() {
        if (mAnswerModeType == 0 || mAnswerModeType == 1) {
            if (mExamAnswer != null) {
                com.quasavo.mtestm.Globals.examManager().localSaveExamAnswerLastQuestionNo(mExamAnswer.Id(), mExamId, mPageNo);
            }
        }

        if(mAnswerModeType == 2) {

            if (mQuestionNoes == null) {
                com.quasavo.mtestm.Globals.examManager().localSaveExamAnswerLastQuestionNo("0", mExamId, mPageNo);
            }
        }
    }

    /**
     * Saves the shown answer and position, then writes the per-mode user statistics.
     */
    public void exit(int questionNo, MTOQuestion question) {
        save(questionNo, question);
        saveProgress();

        saveUserAnswerStatistics();
    }

    /**
     * Empty when the correct answer is hidden or there is no question. Mode 2 shows the full and
     * partial score values. Other modes show the earned score against the full score, once the
     * result is visible and the full score is above zero.
     */
    public String scoreMessage(int questionNo, MTOQuestion question) {
        if(!canSeeCorrectAnswer(questionNo)) {
            return "";
        }

        if(question == null) {
            return "";
        }

        String score = "";
        Context context = MTestMApplication.sContext;

        if (mAnswerModeType == 2) {
            float full_score = question.getScore();
            float part_score = question.getPartScore();

            if (full_score > 0 && part_score > 0) {
                // Locale.US keeps the decimal point as '.' whatever the device locale is.
                score = String.format(Locale.US, context.getString(R.string.full_score_part_score), full_score, part_score);
            } else if (full_score > 0) {
                score = String.format(Locale.US, context.getString(R.string.full_score_is), full_score);
            }
        } else {
            if (canSeeResult(questionNo)) {
                float full_score = question.getScore();
                if (full_score > 0) {
                    MTOQuestionAnswer questionAnswer = com.quasavo.mtestm.Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), questionNo);
                    if (questionAnswer == null) {
                        return "";
                    }
                    float your_score = questionAnswer.getScore();
                    score = String.format(Locale.US, context.getString(R.string.your_score_is), your_score, full_score);
                }
            }
        }

        return score;
    }

    /**
     * The stored ratio, or 1.0 when none is stored.
     */
    public double getFontSizeRatio() {
        MTODouble ratio = new MTODouble();
        com.quasavo.mtestm.Globals.examManager().localGetPreferenceExamFontSizeRatio(ratio, 1.0);
        return ratio.value;
    }

    /**
     * The ratio stays between 0.7 and 1.9 in steps of 0.1; these checks look one step ahead
     * without writing anything.
     */
    public boolean canDecreaseExamFontSizeRatio() {
        MTODouble ratio = new MTODouble();
        com.quasavo.mtestm.Globals.examManager().localGetPreferenceExamFontSizeRatio(ratio, 1.0);
        ratio.value -= 0.1;
        if (ratio.value < 0.7) {
            return false;
        }

        return true;
    }

    public boolean canIncreaseExamFontSizeRatio() {
        MTODouble ratio = new MTODouble();
        com.quasavo.mtestm.Globals.examManager().localGetPreferenceExamFontSizeRatio(ratio, 1.0);
        ratio.value += 0.1;

        if (ratio.value > 1.9) {
            return false;
        }

        return true;
    }

    /**
     * Changes and stores the ratio only if the next step stays in range, and returns the value in
     * effect. For example 1.0 becomes 0.9, while 0.75 stays, since 0.65 is below 0.7.
     */
    public double decreaseExamFontSizeRatio() {
        MTODouble ratio = new MTODouble();
        com.quasavo.mtestm.Globals.examManager().localGetPreferenceExamFontSizeRatio(ratio, 1.0);

        if ((ratio.value - 0.1) < 0.7) {
            return  ratio.value;
        }

        ratio.value -= 0.1;

        com.quasavo.mtestm.Globals.examManager().localSetPreferenceExamFontSizeRatio(ratio.value);

        return ratio.value;
    }

    /**
     * Mirror of decreaseExamFontSizeRatio with the 1.9 upper bound; 1.0 becomes 1.1.
     */
    public double increaseExamFontSizeRatio() {
        MTODouble ratio = new MTODouble();
        com.quasavo.mtestm.Globals.examManager().localGetPreferenceExamFontSizeRatio(ratio, 1.0);

        if ((ratio.value + 0.1) > 1.9) {
            return ratio.value;
        }

        ratio.value += 0.1;
        com.quasavo.mtestm.Globals.examManager().localSetPreferenceExamFontSizeRatio(ratio.value);

        return ratio.value;
    }

    /**
     * Creates and starts the right or wrong sound on the thread pool so the caller does not wait.
     * Each player frees itself when playback completes, and a player that could not be created is
     * only logged.
     */
    void playAudio(final boolean isCorrect){
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                MediaPlayer player;
                if (isCorrect){
                    player = MediaPlayer.create(MTestMApplication.sContext, R.raw.answer_right);
                } else {
                    player = MediaPlayer.create(MTestMApplication.sContext, R.raw.answer_error);
                }

                if (player != null) {
                    Log.d("playAudio", "player is not null");
                    player.setLooping(false);
                    player.setVolume(100,100);
                    player.start();
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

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
     * Any non-zero stored value means the question can be answered.
     */
    public boolean getCanAnswer(int questionNo) {
        MTOInteger canAnswer = new MTOInteger();
        com.quasavo.mtestm.Globals.examManager().getWrongQuestionCanAnswer(mExamId, questionNo, canAnswer);
        return canAnswer.value != 0;
    }

    /**
     * Flips the stored flag: reads the current value and writes its opposite.
     */
    public void canAnswer(int questionNo) {
        boolean isCanAnswer = getCanAnswer(questionNo);
        com.quasavo.mtestm.Globals.examManager().updateWrongQuestionCanAnswer(mExamId, questionNo, !isCanAnswer);
    }

    /**
     * True only when the record lookup returns 1 and the question has never been answered
     * correctly.
     */
    public boolean isWrongQuestion(MTOQuestion question) {
        MTOInteger correctAnsweredCount = new MTOInteger();
        MTOInteger correctContinuiousAnsweredCount = new MTOInteger();
        MTOInteger wrongAnsweredCount = new MTOInteger();
        MTOInteger canAnswer = new MTOInteger();

        int err = com.quasavo.mtestm.Globals.examManager().localGetWrongQuestionRecord(question.examId(), question.no(), correctAnsweredCount, correctContinuiousAnsweredCount, wrongAnsweredCount, canAnswer);
        if(err == 1 && 0 == correctAnsweredCount.value) {
            return true;
        }

        return false;
    }

    public void removeFromWrongs(MTOQuestion question) {
        com.quasavo.mtestm.Globals.examManager().localRemoveFromWrongs(question.examId(), question.no());

    }

    public void addToWrongs(MTOQuestion question) {
        com.quasavo.mtestm.Globals.examManager().localAddToWrongs(question.examId(), question.no());
    }

    public void startExamRankPause() {
        com.quasavo.mtestm.Globals.examManager().localStartExamRankPause(mExam.Id());
    }

    public void endExamRankPause() {
        com.quasavo.mtestm.Globals.examManager().localEndExamRankPause(mExam.Id());
    }

    public void startUserAnswerPause() {
        com.quasavo.mtestm.Globals.examManager().localStartUserAnswerPause(mUserAnswerMode);
    }

    public void endUserAnswerPause() {
        com.quasavo.mtestm.Globals.examManager().localEndUserAnswerPause(mUserAnswerMode);
    }

    /**
     * Reloads the current question through getQuestion, which also replaces mQuestionAnswer and
     * may reshuffle options, then records it under the current user answer mode.
     */
    private void addUserAnswerQuestion() {
        MTOQuestion question = getQuestion(mPageNo);
        if(question == null) {
            return;
        }
        com.quasavo.mtestm.Globals.examManager().localAddUserAnswerQuestion(mUserAnswerMode, mExam.Id(), question.no());
    }

    private void saveUserAnswerStatistics() {
        com.quasavo.mtestm.Globals.examManager().localSaveUserAnswerStatistics(mUserAnswerMode);
    }

    /**
     * Gives the bare title when there is no version, otherwise the title, a space, "v" and the
     * version; an empty string when no exam is loaded.
     */
    public String examTitle() {
        if(mExam == null) {
            return "";
        }
        if(TextUtils.isEmpty(mExam.version())) {
            return mExam.title();
        }

        return mExam.title() + " " + "v" + mExam.version();
    }

    public void getQuestionNoted(int questionNo, MTOInteger noted, MTOString note) {
        com.quasavo.mtestm.Globals.examManager().localGetQuestionNoted(mExamId, questionNo, noted, note);
    }

    /**
     * Checks by the page's own exam id and question number, so pages from other exams are checked
     * correctly.
     */
    public boolean questionIsUDBQuestion(int qi) {
        QuestionPage page = mPages.get(qi);
        if(com.quasavo.mtestm.Globals.examManager().udbLocalIsUDBQuestion(page.examId(), page.questionNo())) {
            return true;
        }

        return false;
    }

    /**
     * These keys match the ones read back in onCreate; the current page is saved as page_no and
     * restored as the start page.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("answer_mode_type", mAnswerModeType);
        outState.putInt("page_no", mPageNo);
        outState.putBoolean("duration_down", mDurationDown);
        outState.putString("exam_answer_id", mExamAnswerId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
