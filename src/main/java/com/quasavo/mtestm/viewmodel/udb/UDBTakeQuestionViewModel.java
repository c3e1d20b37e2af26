/*
 * Pages through a list of user-database question numbers, loading each question through the exam
 * manager and reading or writing its stored answer under one exam answer. onCreate takes the list,
 * start page and answer mode, builds one QuestionPage per list entry and, in modes 4 and 5, starts
 * a fresh in-memory exam answer that save writes to storage on first use. Navigation saves the
 * current page before moving. save relies on the view's fillData calling back into the mark
 * methods, which leave their result in the shared mQuestionAnswer field. Deleting, marking
 * mastered and the origin-exam lookup run on the AsyncTask thread pool, and the mProcessing flag
 * lets only one of them run at a time.
 */
package com.quasavo.mtestm.viewmodel.udb;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.MainListener;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOAnswerDesc;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTODouble;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.common.MTOQuestionSection;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUDBEditQuestion;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;
import com.quasavo.mtestm.model.QuestionPage;
import com.quasavo.mtestm.model.UDBQuestionNo;
import com.quasavo.mtestm.model.UDBQuestionProperty;
import com.quasavo.mtestm.questionview.BaseQuestionView;
import com.quasavo.mtestm.viewinterface.udb.IUDBTakeQuestionView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class UDBTakeQuestionViewModel extends AbstractViewModel<IUDBTakeQuestionView> {

    /**
     * Bundle keys for the creation arguments that onCreate reads.
     */
    public static final String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    public static final String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";
    public static final String ARG_QUESTION_NO = "ARG_QUESTION_NO";
    public static final String ARG_QUESTION_NOES = "ARG_QUESTION_NOES";

    static final String TAG = "UDBTakeQuestionVM";

    /**
     * Holds one page per entry of mQuestionNoes, with the page number equal to the list index.
     * createPages rebuilds it whenever the list is replaced.
     */
    ArrayList<QuestionPage> mPages;
    int mQuestionType, mAnswerModeType;
    /**
     * Index of the current page, used for both mPages and mQuestionNoes. It starts at
     * mQuestionPage, and deleteQuestion and questionUpdated clamp it when the list shrinks.
     */
    int mPageNo;
    /**
     * Shared scratch answer that nearly every method overwrites with a fresh lookup. save clears
     * it and expects the view's fillData to refill it through the mark methods, and goNext reads
     * it right after save returns.
     */
    MTOQuestionAnswer mQuestionAnswer;
    String mExamId, mExamAnswerId;
    /**
     * Exam answer that stored per-page answers are keyed under through Id(). It is loaded by id,
     * replaced by a new batch answer in modes 4 and 5, and reloaded in changeToTurnedIn.
     */
    MTOExamAnswer mExamAnswer;
    boolean mDurationDown;
    /**
     * Counts answered pages in mode 4; once it passes 10, goNext enables the interstitial
     * preference.
     */
    int mAnsweredQuestionCount;
    /**
     * Counts forward page moves in mode 2; once it passes 40, goNext enables the interstitial
     * preference.
     */
    int mViewedQuestionCount;
    /**
     * Set in onCreate from mAnswerModeType: 2 for mode 5, 3 for modes 2 and 6, and 1 for every
     * other mode.
     */
    int mUserAnswerMode;

    /**
     * Starts as the very list object held in Globals.udbNoes. deleteQuestion and questionUpdated
     * assign new filtered lists here, after which the global keeps the old list.
     */
    ArrayList<UDBQuestionNo> mQuestionNoes;
    /**
     * Start page taken from the arguments or from saved state. It seeds mPageNo once in onCreate.
     */
    int mQuestionPage;
    MTOUDBEditQuestion mEditQuestion;
    /**
     * True while an async delete, mastered update or origin lookup is running. It is set before
     * the task starts and cleared at the end of onPostExecute, so a second request made meanwhile
     * is silently ignored.
     */
    boolean mProcessing;

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        // Mode 4 is the default when neither arguments nor saved state supply one.
        mProcessing = false;
        mAnswerModeType = 4;
        if (arguments != null) {
            mExamAnswerId = arguments.getString(ARG_EXAM_ANSWER_ID);
            // Bundle.getInt yields 0 for a missing key, so arguments without these entries give
            // mode 0 and page 0.
            mAnswerModeType = arguments.getInt(ARG_ANSWER_MODE_TYPE);
            mQuestionNoes = Globals.udbNoes;
            mQuestionPage = arguments.getInt(ARG_QUESTION_NO);
        }

        // Saved state is read after the arguments and overrides them. page_no holds mPageNo at
        // save time, so a recreated model returns to the page that was last shown.
        if (savedInstanceState != null) {
            mAnswerModeType = savedInstanceState.getInt("answer_mode_type");
            mQuestionPage = savedInstanceState.getInt("page_no");
            mDurationDown = savedInstanceState.getBoolean("duration_down");
            mExamAnswerId = savedInstanceState.getString("exam_answer_id");
        }

        mPages = new ArrayList<>();
        mPageNo = mQuestionPage;
        mAnsweredQuestionCount = 0;
        mViewedQuestionCount = 0;
        Globals.examManager();
        // Without an answer id, mExamAnswer stays null unless the mode-4/5 block below creates
        // one.
        if (mExamAnswerId != null) {
            mExamAnswer = Globals.examManager().localGetExamAnswer(mExamAnswerId);
        }
        mDurationDown = false;

        // Modes 4 and 5 start a new, not yet saved batch answer
        if (mAnswerModeType == 5 || mAnswerModeType == 4)
        {
            // Any answer loaded above is replaced. save writes this new answer through
            // udbLocalSaveAnswer only while isNewAnswer() reports true, so it is stored lazily
            // when the first page answer is saved.
            mExamAnswer = new MTOExamAnswer();
            mExamAnswer.setExamId("0");
            mExamAnswer.setIsTest(false);
            mExamAnswer.setStarted(new Date());
            mExamAnswer.setDuration(0);
            mExamAnswer.setIsBatchPractice(true);
        }

        // createPages iterates mQuestionNoes, which is only assigned when arguments were supplied.
        createPages();

        // Example: mode 6 gives 3, mode 5 gives 2, and the default mode 4 gives 1.
        if (mAnswerModeType == 5)
            mUserAnswerMode = 2;
        else if (mAnswerModeType == 2 || mAnswerModeType == 6)
            mUserAnswerMode = 3;
        else
            mUserAnswerMode = 1;
    }

    /**
     * Refreshes the view straight after attaching, so a re-attached view draws the current page
     * and state.
     */
    @Override
    public void attachView(@NonNull IUDBTakeQuestionView view) {
        super.attachView(view);
        if (getView() != null) {
            getView().refresh();
        }
    }

    /**
     * getSection always returns null here, so the first branch always runs: favourites are
     * disabled and notes enabled. A null question returns before the note lookup and leaves the
     * noted flag unchanged. Otherwise the current entry's notes are fetched into an MTOString, and
     * any non-empty text marks the note button as noted.
     */
    public void refreshView(MTOQuestion question) {
        MTOQuestionSection section = getSection(mPageNo);
        if (section == null) {
            if (getView() != null) {
                getView().setFavBarButtonEnabled(false);
                getView().setNoteBarButtonEnabled(true);
            }
            if (question == null) {
                return;
            }
            UDBQuestionNo questionNo = mQuestionNoes.get(mPageNo);
            MTOString notes = new MTOString();
            MTOInteger noteId = new MTOInteger();
            Globals.examManager().udbLocalGetQuestionNoted(questionNo.questionId(), questionNo.questionNo(), noteId, notes);
            boolean hasNotes = notes.value.length() > 0;
            if (getView() != null) {
                getView().setNoteBarButtonNoted(hasNotes);
            }
        } else {
            if (getView() != null) {
                getView().setFavBarButtonEnabled(false);
                getView().setNoteBarButtonEnabled(false);
            }
        }
    }

    /**
     * Runs the same note lookup as refreshView for the current page, without the section check or
     * the button-enabling step.
     */
    public void refreshNoted(MTOQuestion question) {
        UDBQuestionNo questionNo = mQuestionNoes.get(mPageNo);
        MTOString notes = new MTOString();
        MTOInteger noteId = new MTOInteger();
        Globals.examManager().udbLocalGetQuestionNoted(questionNo.questionId(), questionNo.questionNo(), noteId, notes);
        boolean hasNotes = notes.value.length() > 0;
        if (getView() != null) {
            getView().setNoteBarButtonNoted(hasNotes);
        }
    }

    /**
     * Each page gets an empty title and index i for both numbers. Example: three entries give
     * pages (0,0), (1,1) and (2,2), which is why page and question indexes are interchangeable
     * elsewhere.
     */
    void createPages() {
        mPages.clear();
        for (int i = 0; i < mQuestionNoes.size(); i++) {
            UDBQuestionNo questionNo = mQuestionNoes.get(i);
            QuestionPage page = new QuestionPage("", i, i);
            mPages.add(page);
        }
    }

    /**
     * Always returns null, so the section branches in refreshView and goNext always take the
     * no-section path.
     */
    public MTOQuestionSection getSection(int pageNo) {
        return null;
    }

    public int getQuestionType() {
        return mQuestionType;
    }

    public int getAnswerModeType() {
        return mAnswerModeType;
    }

    public String getAnswerId() {
        if (mExamAnswer != null) {
            return mExamAnswer.Id();
        }
        return null;
    }

    /**
     * Returns the seconds last stored by updateExamDuration, or 0 for a fresh batch answer.
     */
    public long getExamDuration() {
        return mExamAnswer.duration();
    }

    public int getPagesCount() {
        return mPages.size();
    }

    /**
     * Identity mapping, because createPages numbers pages by list index.
     */
    public int getPageNoWithQuestionNo(int no) {
        return no;
    }

    public ArrayList<UDBQuestionNo> getQuestionNoesAL() {
        return mQuestionNoes;
    }

    /**
     * Returns a new array holding the entries, so changing the array does not change the list.
     */
    public UDBQuestionNo[] getQuestionNoes() {
        return mQuestionNoes.toArray(new UDBQuestionNo[mQuestionNoes.size()]);
    }

    public int getQuestionIndex(int questionNo) {
        return questionNo;
    }


    /**
     * page.no() equals pageNo, so the same index selects the list entry and the stored answer.
     * When an answer already exists, its saved option order is put back on the question so choices
     * appear as they did when answered. Otherwise the options may be shuffled according to the
     * practice preference. With no exam answer, no ordering is applied.
     */
    public MTOQuestion getQuestion(int pageNo) {
        QuestionPage page = mPages.get(pageNo);
        UDBQuestionNo questionNo = mQuestionNoes.get(page.no());
        MTOQuestion question =  Globals.examManager().udbLocalGetQuestion(questionNo.questionId(), questionNo.questionNo(), pageNo);

        if (mExamAnswer != null) {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
            if (mQuestionAnswer != null) {
                question.setChoiceOptionNoes(mQuestionAnswer.getChoiceOptionNoes());
            } else {
                if (MTOPrefs.getPracticeChoiceRandomization()) {
                    question.setRandomizedChoiceOptionNoes();
                }
            }
        }
        return question;
    }

    /**
     * Resolves an attached file for the current page's question id.
     */
    public String getAttachedFilePath(String cid) {
        UDBQuestionNo questionNo = mQuestionNoes.get(mPageNo);
        return Globals.examManager().udbLocalGetQuestionFile(questionNo.questionId(), cid);
    }

    public String getAttachedFilePath(int pageNo, String cid) {
        // A page index at or past the end of the list yields an empty path instead of a lookup.
        if (pageNo < mQuestionNoes.size()) {
            UDBQuestionNo questionNo = mQuestionNoes.get(pageNo);
            return Globals.examManager().udbLocalGetQuestionFile(questionNo.questionId(), cid);
        }
        return "";
    }

    public void canAnswer(int questionNo) {}

    public boolean getCanAnswer(int questionNo) {
        return true;
    }

    public int getQuestionsCount() {
        // A null or empty list gives 0.
        if (mQuestionNoes != null && mQuestionNoes.size() > 0) {
            return mQuestionNoes.size();
        } else {
            return 0;
        }
    }

    /**
     * The lookup fills both stored heights. A result of 1 returns the landscape holder's value,
     * and any other result falls back to 200 dp converted to pixels.
     */
    public float getMainDescHeight(int questionNo, String url) {
        UDBQuestionNo qno = mQuestionNoes.get(questionNo);
        int orientation = MTestMApplication.sContext.getResources().getConfiguration().orientation;
        MTOFloat portraitHeight = new MTOFloat();
        MTOFloat landscapeHeight = new MTOFloat();
        int ret = Globals.examManager().udbLocalGetMainDescHeight(qno.questionId(), orientation, portraitHeight, landscapeHeight);
        if (ret == 1) {
            return landscapeHeight.value;
        } else {
            return Globals.dpToPx(200);
        }
    }

    public void setMainDescHeight(int questionNo, String url, float height) {
        UDBQuestionNo qno = mQuestionNoes.get(questionNo);
        int orientation = MTestMApplication.sContext.getResources().getConfiguration().orientation;
        MTOFloat portraitHeight = new MTOFloat();
        MTOFloat landscapeHeight = new MTOFloat();
        // Existing heights are read first so the stored portrait value is written back unchanged,
        // while height replaces the landscape value.
        Globals.examManager().udbLocalGetMainDescHeight(qno.questionId(), orientation, portraitHeight, landscapeHeight);
        Globals.examManager().udbLocalSetMainDescHeight(qno.questionId(), orientation, portraitHeight.value, height);
    }

    public void addToWrongs(MTOQuestion question) {}

    public void removeFromWrongs(MTOQuestion question) {}

    public boolean isWrongQuestion(MTOQuestion question) {
        return false;
    }

    public void toggleFavorited(MTOQuestion question) {}

    public String examTitle() {
        return "";
    }

    public void startUserAnswerPause() {}

    public void endUserAnswerPause() {}

    public void endExamRankPause() {}

    private void addUserAnswerQuestion() {}

    void showDuration() {
        // Formats the duration stored by updateExamDuration and pushes it to the view.
        String strDuration = MTODataConverter.localizedTimerDuration(mExamAnswer.duration());
        if (getView() != null) {
            getView().showDuration(strDuration, false);
        }
    }

    public void endAnswerPause() {
        // Pausing applies only in mode 5 and only before the answer is handed in.
        if (mAnswerModeType == 5 && !mExamAnswer.handedIn()) {
            Globals.examManager().udbLocalEndAnswerPause();
        }
    }

    public void startAnswerPause() {
        if (mAnswerModeType == 5 && !mExamAnswer.handedIn()) {
            Globals.examManager().udbLocalStartAnswerPause();
        }
    }

    public boolean updateExamDuration() {
        // Measures the elapsed seconds since the answer started. In mode 5 the stored pause time
        // is subtracted. Example: started 600 s ago with 120 s paused gives 480. The result is
        // narrowed to int before it is stored, and the method always returns true.
        long duration = (new Date().getTime() - mExamAnswer.started().getTime()) / 1000;
        MTOInteger pauseDuration = new MTOInteger();
        if (mAnswerModeType == 5) {
            Globals.examManager().udbLocalGetAnswerPauseDuration(pauseDuration);
            duration -= pauseDuration.value;
        }
        mExamAnswer.setDuration((int) duration);
        showDuration();
        return true;
    }

    public boolean canSeeCorrectAnswer(int pageNo) {
        // Modes 2 and 6 always show the correct answer. Mode 4 shows it only once the stored
        // answer has progress or was marked as seen. All other modes, including 5, never show it.
        if (mAnswerModeType == 2 || mAnswerModeType == 6) {
            return true;
        }
        else if (mAnswerModeType == 4) {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
            if (mQuestionAnswer == null) {
                return false;
            }
            if (!mQuestionAnswer.isSeenAnswer() && mQuestionAnswer.answerProgress() <= 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    public boolean canSeeResult(int pageNo) {
        // Mode 4 uses the same progress-or-seen test as canSeeCorrectAnswer. Mode 6 always shows
        // results. Unlike canSeeCorrectAnswer, mode 2 returns false here.
        if (mAnswerModeType == 4) {
            mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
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
        if (mAnswerModeType == 6) {
            return true;
        }
        return false;
    }

    public String stringOfOptionNo(int choiceOptionNo) {
        MTOExamUtil examUtil = new MTOExamUtil();
        return examUtil.stringOfOptionNo(choiceOptionNo);
    }

    public int answerModeType() {
        return mAnswerModeType;
    }

    /**
     * With no stored answer for the page, every option reads as unselected.
     */
    public boolean isChoiceAnswered(int pageNo, MTOQuestion question, int selNo) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            return false;
        }
        return mQuestionAnswer.isChoiceAnswered(selNo);
    }

    /**
     * Returns null when nothing is stored for the page. The fill-in-blank, true/false and matching
     * getters below follow the same pattern.
     */
    public int[] getChoiceAnswers(int pageNo, MTOQuestion question) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            return null;
        }
        return mQuestionAnswer.getChoiceAnswers();
    }

    public String[] getFillInBlankAnswers(int pageNo, MTOQuestion question) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            return null;
        }
        return mQuestionAnswer.getFillInBlankAnswers();
    }

    public String[] getTrueFalseAnswers(int pageNo, MTOQuestion question) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            return null;
        }
        return mQuestionAnswer.getTrueFalseAnswers();
    }

    public int[] getMatchingAnswers(int pageNo, MTOQuestion question) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            return null;
        }
        return mQuestionAnswer.getMatchingAnswers();
    }

    /**
     * Reuses the stored answer for the page, or starts a new one bound to this page and question
     * number. The question then fills it from the view's selection. Nothing is persisted here: the
     * result stays in mQuestionAnswer for save to write, which is how save's fillData step
     * collects input. The other mark methods below work the same way.
     */
    public void markChoiceAnswers(int pageNo, MTOQuestion question, int[] selNoes) {
        if (question == null) {
            return;
        }
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(pageNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }
        Log.d(TAG, question.no() + " markChoiceAnswers getChoiceOptionNoes = " + question.getChoiceOptionNoes());
        question.markChoiceAnswers(selNoes, mQuestionAnswer);
    }

    public void markFillInBlankAnswers(int pageNo, MTOQuestion question, String[] answers) {
        if (question == null) {
            return;
        }
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(pageNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }
        question.markFillInBlankAnswers(answers, mQuestionAnswer);
    }

    public void markTrueFalseAnswers(int pageNo, MTOQuestion question, String[] answers) {
        if (question == null) {
            return;
        }
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(pageNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }
        question.markTrueFalseAnswers(answers, mQuestionAnswer);
    }

    public void markMatchingAnswers(int pageNo, MTOQuestion question, int[] answers) {
        if (question == null) {
            return;
        }
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(pageNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }
        Log.d(TAG, question.no() + " markMatchingAnswers getChoiceOptionNoes = " + question.getChoiceOptionNoes());
        question.markMatchingAnswers(answers, mQuestionAnswer);
    }

    /**
     * Short answers are marked with the given language and simplification flag in place of a
     * selection array.
     */
    public void markShortAnswer(int pageNo, MTOQuestion question, String language, boolean isSimplified) {
        if (question == null) {
            return;
        }
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(pageNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }
        question.markShortAnswer(language, mQuestionAnswer, isSimplified);
    }

    /**
     * Unanswered when nothing is stored for the page.
     */
    public boolean isAnswered(int pageNo, MTOQuestion question) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            return false;
        }
        return mQuestionAnswer.isAnswered();
    }

    public boolean isCorrect(int pageNo, MTOQuestion question) {
        return isCorrect(pageNo, question, 0);
    }

    /**
     * Blank-based types are judged one blank at a time, and an empty answer for that blank is
     * never correct. Example: stored answers ["a", ""] with blankNo 1 give "" and return false.
     * blankNo past either array also returns false. Every other type uses the stored answer's
     * overall result.
     */
    public boolean isCorrect(int pageNo, MTOQuestion question, int blankNo) {
        if (question == null) {
            return false;
        }
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        if (mQuestionAnswer == null) {
            return false;
        }
        // Blank-based question types are judged per blank
        if (question.type() == 3 || question.type() == 6
                || question.type() == 10
                || question.type() == 11
                || question.type() == 14) {
            String[] answers = mQuestionAnswer.getFillInBlankAnswers();
            String answer = "";
            if (blankNo < answers.length) {
                answer = answers[blankNo];
            }
            MTOAnswerDesc[] answerDescs = mQuestionAnswer.answers();
            if (answer.length() > 0 && answerDescs != null && answerDescs.length > blankNo) {
                return answerDescs[blankNo].isCorrect();
            }
            return false;
        }
        return mQuestionAnswer.isCorrect();
    }

    public String answerResult(int pageNo, MTOQuestion question) {
        return answerResult(pageNo, question, 0);
    }

    public String answerResult(int pageNo, MTOQuestion question, int blankNo) {
        if (question == null) {
            return "";
        }
        // Every branch reads strings through the application context, so the method works without
        // an attached view.
        Context context = MTestMApplication.sContext;
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        // Choice-style types report not answered, correct, or both option lists. The question's
        // own choice answers fill the first format slot and the stored answer's choices fill the
        // second.
        if (question.type() == 2 || question.type() == 1
                || question.type() == 8 || question.type() == 9
                || question.type() == 12 || question.type() == 13) {
            if (mQuestionAnswer == null) {
                return context.getString(R.string.did_not_answer);
            }
            if (!mQuestionAnswer.isAnswered()) {
                return context.getString(R.string.did_not_answer);
            }
            if (mQuestionAnswer.isCorrect()) {
                return context.getString(R.string.answer_is_correct);
            }
            int[] answers = question.getChoiceAnswers();
            int[] correctOptionNoes = mQuestionAnswer.getChoiceAnswers();
            MTOExamUtil examUtil = new MTOExamUtil();
            String strAnswers = examUtil.stringOfOptionNoes(answers);
            String strCorrectOptionNoes = examUtil.stringOfOptionNoes(correctOptionNoes);
            return String.format(context.getString(R.string.correct_is_your_answer_is), strAnswers, strCorrectOptionNoes);
        } else if (question.type() == 3 || question.type() == 6
                || question.type() == 10
                || question.type() == 11) {
            if (mQuestionAnswer == null) {
                return context.getString(R.string.did_not_answer);
            }
            String[] correctAnswers = mQuestionAnswer.getFillInBlankAnswers();
            String correctAnswer = "";
            if (blankNo < correctAnswers.length) {
                correctAnswer = correctAnswers[blankNo];
            }
            MTOAnswerDesc[] correctDesc = mQuestionAnswer.answers();
            if (correctAnswer.length() > 0 && correctDesc != null && correctDesc.length > blankNo) {
                if (correctDesc[blankNo].isCorrect()) {
                    if (question.type() == 10 || question.type() == 11) {
                        return String.format(context.getString(R.string.correct_your_answer_is), correctAnswer);
                    }
                    return context.getString(R.string.answer_is_correct);
                } else {
                    return String.format(context.getString(R.string.wrong_your_answer_is), correctAnswer);
                }
            } else {
                return context.getString(R.string.did_not_answer);
            }

        }
        else if (question.type() == 14) {
            if (mQuestionAnswer == null) {
                return context.getString(R.string.did_not_answer);
            }
            String[] correctAnswers = mQuestionAnswer.getFillInBlankAnswers();
            String correctAnswer = "";
            if (blankNo < correctAnswers.length) {
                correctAnswer = correctAnswers[blankNo];
            }
            MTOAnswerDesc[] correctDesc = mQuestionAnswer.answers();
            if (correctAnswer.length() > 0 && correctDesc != null && correctDesc.length > blankNo) {
                if (correctDesc[blankNo].isCorrect()) {
                    return context.getString(R.string.answer_is_correct);
                } else {
                    return context.getString(R.string.answer_is_wrong);
                }
            } else {
                return context.getString(R.string.did_not_answer);
            }

        }
        else if (question.type() == 5) {
            if (mQuestionAnswer == null) {
                return context.getString(R.string.did_not_answer);
            }
            if (mQuestionAnswer.answerProgress() > 0) {
                if (mQuestionAnswer.isCorrect()) {
                    return context.getString(R.string.answer_is_correct);
                } else {
                    int[] correctOptionNoes = question.getMatchingAnswers();
                    int[] answerOptionNoes = mQuestionAnswer.getMatchingAnswers();
                    MTOExamUtil examUtil = new MTOExamUtil();
                    String strCorrectOptionNoes = examUtil.stringOfOptionNoes(correctOptionNoes);
                    String strAnswerOptionNoes = examUtil.stringOfOptionNoes(answerOptionNoes);
                    return String.format(context.getString(R.string.correct_is_your_answer_is), strCorrectOptionNoes, strAnswerOptionNoes);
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
                String[] correctAnswers = question.getTrueFalseAnswers();
                String[] correctResultAnswers = mQuestionAnswer.getTrueFalseAnswers();
                String correctAnswer = "";
                if (correctAnswers.length > 0) {
                    correctAnswer = correctAnswers[0].compareToIgnoreCase("T") == 0 ? context.getString(R.string._true)
                            : context.getString(R.string._false);
                }
                String correctResultAnswer = "";
                if (correctResultAnswers.length > 0) {
                    correctResultAnswer = correctResultAnswers[0].compareToIgnoreCase("T") == 0 ? context
                            .getString(R.string._true) : context.getString(R.string._false);
                }
                return String.format(context.getString(R.string.correct_is_your_answer_is), correctAnswer, correctResultAnswer);
            }
        }
        // Question types not listed above produce no message.
        return "";
    }

    /**
     * Goes through goNext with seeAnswer set, so in mode 4 the page is saved with the seen flag
     * and its answer becomes visible.
     */
    public void seeAnswer(int pageNo, MTOQuestion question) {
        goNext(pageNo, question, true);
    }

    public void goToPageForPageScroll(int pageNo, MTOQuestion question) {
        // save runs while mPageNo still names the page the view fills data from. Only afterwards
        // does mPageNo move to pageNo.
        save(pageNo, question);

        mPageNo = pageNo;
        saveProgress();
        if (getView() != null) {
            // Only modes 5 and 2 ask the view to reload the new page.
            if (mAnswerModeType == 5 || mAnswerModeType == 2) {
                getView().reloadData(mPageNo);
            }
        }

        if (question != null && getView() != null) {
            getView().refresh();
        }
    }

    public void goToPage(int pageNo) {
        endExamRankPause();
        mPageNo = pageNo;
        saveProgress();

        // The value is not read, but mPages.get throws for an index outside the list before the
        // view is moved. By then mPageNo has already been changed.
        QuestionPage qPage = mPages.get(pageNo);
        if (getView() != null) {
            getView().goToPage(mPageNo);
            if (mAnswerModeType == 5 || mAnswerModeType == 2) {
                getView().reloadData(mPageNo);
            }
        }
        // startExamRankPause calls the exam manager's pause start in every mode, unlike
        // startAnswerPause, which is limited to mode 5.
        startExamRankPause();
        addUserAnswerQuestion();
    }

    public void goNext(int pageNo, MTOQuestion question) {
        goNext(pageNo, question, false);
    }

    /**
     * With no section (always, since getSection returns null), mode 4 compares the page's progress
     * before and after saving. If the page just became answered, or seeAnswer was requested, the
     * method stays on the page: it counts the answer, may play a sound, refreshes, and schedules a
     * plain goNext after a preference delay. That later call finds the progress already present
     * and falls through to the paging code below.
     */
    public void goNext(final int pageNo, final MTOQuestion question, boolean seeAnswer) {
        MTOQuestionSection section = getSection(mPageNo);
        if (section == null) {
            if (mAnswerModeType == 4) {

                mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
                boolean oldAnswerProgress = true;
                if (mQuestionAnswer == null || mQuestionAnswer.answerProgress() <= 0) {
                    oldAnswerProgress = false;
                }

                // Cleared so that a null value after save means the view supplied no answer and
                // nothing was stored.
                mQuestionAnswer = null;
                save(pageNo, question, seeAnswer);

                boolean newAnswerProgress = true;
                if (mQuestionAnswer == null || mQuestionAnswer.answerProgress() <= 0) {
                    newAnswerProgress = false;
                }

                // At this point mQuestionAnswer is never null: with seeAnswer, save always creates
                // an answer, and otherwise newAnswerProgress being true requires one.
                if (seeAnswer || (!oldAnswerProgress && newAnswerProgress)) {
                    mAnsweredQuestionCount++;
                    // The interstitial preference is enabled from the 11th counted answer onward.
                    if (mAnsweredQuestionCount > 10) {
                        MTOPrefs.setCanShowInterstitialWhenAnswer(true);
                    }

                    float timerInterval = MTOPrefs.getPracticeCorrectInterval();
                    boolean goNext = true;
                    if (MTOPrefs.getSoundEffect()) {
                        playAudio(mQuestionAnswer.isCorrect());
                    }
                    // A wrong answer uses the wrong-answer delay and advances only if auto
                    // page-down is enabled. A correct answer always advances after the
                    // correct-answer delay.
                    if (!mQuestionAnswer.isCorrect()) {
                        timerInterval = MTOPrefs.getPracticeWrongInterval();
                        goNext = MTOPrefs.getPracticeAutoPageDown();
                    }
                    if (goNext) {
                        // Handler() binds to the calling thread's Looper, so goNext must run on a
                        // thread that has one, such as the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UDBTakeQuestionViewModel.this.goNext(pageNo, question);
                            }
                        }, (long) (timerInterval * 1000));
                    }

                    if (getView() != null) {
                        getView().refresh();
                    }
                    return;
                }
            }

        }
        // Moves forward only when another page exists. Modes 4 and 5 save first. On the last page,
        // those modes open the answer sheet instead, and other modes do nothing.
        if (mPageNo + 1 < getPagesCount()) {
            if (mAnswerModeType == 2) {
                mViewedQuestionCount++;
                // The interstitial preference is enabled from the 41st forward move in mode 2.
                if (mViewedQuestionCount > 40) {
                    MTOPrefs.setCanShowInterstitialWhenAnswer(true);
                }
            }

            if (mAnswerModeType == 4 || mAnswerModeType == 5) {
                save(pageNo, question);
            }
            goToPage(mPageNo + 1);
        } else {
            if (mAnswerModeType == 4 || mAnswerModeType == 5) {
                if (getView() != null) {
                    getView().goToAnswerSheet();
                }
            }
        }
    }

    public void goPrev(int pageNo, MTOQuestion question) {
        // On page 0 nothing happens, not even a save.
        if (mPageNo > 0) {
            if (mAnswerModeType == 4 || mAnswerModeType == 5) {
                save(pageNo, question);
            }
            goToPage(mPageNo - 1);
        }
    }

    /**
     * Switching to mode 6 makes canSeeCorrectAnswer and canSeeResult true for every page. The
     * stored pause time is dropped, and the answer is reloaded under its new id before the view
     * refreshes.
     */
    public void changeToTurnedIn(String answerId) {
        mAnswerModeType = 6;
        Globals.examManager().udbLocalDeleteAnswerPauseDuration();
        mExamAnswerId = answerId;
        mExamAnswer = Globals.examManager().localGetExamAnswer(mExamAnswerId);
        if (getView() != null) {
            getView().refresh();
        }
    }

    void saveProgress() {}

    private void saveUserAnswerStatistics() {}

    public void exit(int pageNo, MTOQuestion question) {
        // Saves the current page's input before leaving.
        save(pageNo, question);
        saveProgress();
        saveUserAnswerStatistics();
    }

    public String scoreMessage(int pageNo, MTOQuestion question) {
        // Shows nothing unless the correct answer may be seen. Mode 2 shows the question's full
        // score, plus the partial score when both are positive. Other modes show the earned score
        // against the full score once results are visible and a stored answer exists. Locale.US
        // keeps a decimal point in the numbers whatever the device locale.
        if (!canSeeCorrectAnswer(pageNo)) {
            return "";
        }
        if (question == null) {
            return "";
        }

        String message = "";
        Context context = MTestMApplication.sContext;
        if (mAnswerModeType == 2) {
            float score = question.getScore();
            float partScore = question.getPartScore();
            if (score > 0 && partScore > 0) {
                message = String.format(Locale.US, context.getString(R.string.full_score_part_score), score, partScore);
            } else if (score > 0) {
                message = String.format(Locale.US, context.getString(R.string.full_score_is), score);
            }
        } else {
            if (canSeeResult(pageNo)) {
                float score = question.getScore();
                if (score > 0) {
                    MTOQuestionAnswer questionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
                    if (questionAnswer == null) {
                        return "";
                    }
                    float answerScore = questionAnswer.getScore();
                    message = String.format(Locale.US, context.getString(R.string.your_score_is), answerScore, score);
                }
            }
        }
        return message;
    }

    /**
     * The manager fills the holder with the stored ratio, or 1.0 when none is stored.
     */
    public double getFontSizeRatio() {
        MTODouble fontSizeRatio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(fontSizeRatio, 1.0);
        return fontSizeRatio.value;
    }

    /**
     * The ratio is kept in the range 0.7 to 1.9 in steps of 0.1. These checks try the step and
     * refuse it when it would leave that range.
     */
    public boolean canDecreaseExamFontSizeRatio() {
        MTODouble fontSizeRatio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(fontSizeRatio, 1.0);
        fontSizeRatio.value -= 0.1;
        return !(fontSizeRatio.value < 0.7);
    }

    public boolean canIncreaseExamFontSizeRatio() {
        MTODouble fontSizeRatio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(fontSizeRatio, 1.0);
        fontSizeRatio.value += 0.1;
        return !(fontSizeRatio.value > 1.9);
    }

    public double decreaseExamFontSizeRatio() {
        MTODouble fontSizeRatio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(fontSizeRatio, 1.0);
        // At the limit the current value is returned unchanged and nothing is stored. Otherwise
        // the stepped value is stored and returned. increaseExamFontSizeRatio below mirrors this
        // at the upper bound.
        if (fontSizeRatio.value - 0.1 < 0.7) {
            return fontSizeRatio.value;
        }
        fontSizeRatio.value -= 0.1;
        Globals.examManager().localSetPreferenceExamFontSizeRatio(fontSizeRatio.value);
        return fontSizeRatio.value;
    }

    public double increaseExamFontSizeRatio() {
        MTODouble fontSizeRatio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(fontSizeRatio, 1.0);
        if (fontSizeRatio.value + 0.1 > 1.9) {
            return fontSizeRatio.value;
        }
        fontSizeRatio.value += 0.1;
        Globals.examManager().localSetPreferenceExamFontSizeRatio(fontSizeRatio.value);
        return fontSizeRatio.value;
    }

    /**
     * Creates and starts the player on a thread-pool thread, choosing the clip by correctness. The
     * completion listener releases each player after playback. If create returns null, only a log
     * line is written.
     */
    void playAudio(final boolean isCorrect) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                MediaPlayer mMediaPlayer = null;
                if (isCorrect) {
                    mMediaPlayer = MediaPlayer.create(MTestMApplication.sContext, R.raw.answer_right);
                } else {
                    mMediaPlayer = MediaPlayer.create(MTestMApplication.sContext, R.raw.answer_error);
                }
                if (mMediaPlayer != null) {
                    Log.d("playAudio", "player is not null");
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.setVolume(100, 100);
                    mMediaPlayer.start();
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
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
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startExamRankPause() {
        Globals.examManager().udbLocalStartAnswerPause();
    }

    public void durationDown() {}

    /**
     * Returns true only when the stored mastered value is exactly 1. It returns false when the
     * list is missing or the current page is at or past the list's end.
     */
    public boolean getQuestionMastered(int questionNo) {
        if (mQuestionNoes == null || mPageNo >= mQuestionNoes.size()) {
            return false;
        }
        UDBQuestionNo qno = mQuestionNoes.get(questionNo);
        MTOInteger mastered = new MTOInteger();
        Globals.examManager().udbLocalGetQuestionMastered(qno.questionId(), mastered);

        boolean bMastered = false;
        if (mastered.value == 1) {
            bMastered = true;
        }
        return bMastered;
    }

    /**
     * Ignored while another async operation runs or when the current page is outside the list. The
     * entry is captured before the background thread starts.
     */
    public void deleteQuestion() {
        if (mProcessing) {
            return;
        }
        if (mQuestionNoes == null || mPageNo >= mQuestionNoes.size()) {
            return;
        }

        final UDBQuestionNo qno = mQuestionNoes.get(mPageNo);
        mProcessing = true;

        if (getView() != null) {
            getView().startIndicatorWithMessage();
        }
        AsyncTask<Void, Void, Void > task = new AsyncTask<Void, Void, Void>() {
            int ret = -1;
            String errorMessage = "";
            @Override
            protected Void doInBackground(Void... params) {
                // A result of 0 means success. The rebuilt list then drops every entry with this
                // question id, including all of its sub-question numbers. Example: five entries
                // with the current page at 4, where entries 3 and 4 share the deleted id, leave
                // three entries and clamp the page to 2. If the list becomes empty, mPageNo is
                // left as it was.
                ret = Globals.examManager().udbDeleteQuestion(qno.questionId());
                if (ret == 0) {
                    ArrayList<UDBQuestionNo> noes = new ArrayList<>();
                    for (int i = 0; i < mQuestionNoes.size(); i++) {
                        UDBQuestionNo no = mQuestionNoes.get(i);
                        if (no.questionId() != qno.questionId()) {
                            noes.add(no);
                        }
                    }

                    mQuestionNoes = noes;
                    if (mPageNo >= mQuestionNoes.size() && mQuestionNoes.size() > 0) {
                        mPageNo = mQuestionNoes.size() - 1;
                    }

                    createPages();
                } else {
                    // On failure the manager's error text is kept for the alert shown on the main
                    // thread.
                    errorMessage = Globals.examManager().getError().getLocalizedMessage();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread. The change callback and the success
                // notice are sent only while a view is attached, and mProcessing is cleared in
                // every outcome.
                if (getView() != null) {
                    getView().stopIndicator();
                }
                if (ret == 0) {
                    if (getView() != null) {
                        MainListener.getInstance().postUDBQuestionChangedCallback();
                        getView().onDeleteQuestionSuccess();
                    }
                } else {
                    if (getView() != null) {
                        getView().alertMessage(errorMessage);
                    }
                }
                mProcessing = false;
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void questionUpdated(int questionId) {
        MTOInteger qCount = new MTOInteger();
        // Continues only when the count lookup returns 1 with a non-zero count. A count of 1 posts
        // the change callback and stops without touching the list.
        if (Globals.examManager().udbGetQuestionQCount(questionId, qCount) != 1 || qCount.value == 0) {
            return;
        }
        MainListener.getInstance().postUDBQuestionChangedCallback();
        if (qCount.value == 1) {
            return;
        }

        // Drop sub-question numbers of this question that no longer exist
        ArrayList<UDBQuestionNo> noes = new ArrayList<>();
        for (int i = 0; i < mQuestionNoes.size(); i++) {
            UDBQuestionNo no = mQuestionNoes.get(i);
            // Entries of other questions stay, and this question keeps only sub-numbers below the
            // new count. Example: a count of 2 with stored numbers 0 to 3 keeps 0 and 1.
            if (no.questionId() != questionId || no.questionNo() < qCount.value) {
                noes.add(no);
            }
        }

        mQuestionNoes = noes;
        if (mPageNo >= mQuestionNoes.size() && mQuestionNoes.size() > 0) {
            mPageNo = mQuestionNoes.size() - 1;
        }

        createPages();
    }

    /**
     * Acts on the question at mPageNo; the questionNo argument is not used to choose it. The
     * listener is called only on success, on the main thread, after the change callback has been
     * posted.
     */
    public void updateQuestionMastered(int questionNo, final boolean mastered, final BaseQuestionView.OnUpdateQuestionMasteredListener listener) {
        if (mProcessing) {
            return;
        }
        if (mQuestionNoes == null || mPageNo >= mQuestionNoes.size()) {
            return;
        }

        final UDBQuestionNo qno = mQuestionNoes.get(mPageNo);
        mProcessing = true;

        if (getView() != null) {
            getView().startIndicatorWithMessage();
        }
        AsyncTask<Void, Void, Void > task = new AsyncTask<Void, Void, Void>() {
            int ret = -1;
            String errorMessage = "";
            @Override
            protected Void doInBackground(Void... params) {
                ret = Globals.examManager().udbUpdateQuestionMastered(qno.questionId(), mastered);
                if (ret != 0) {
                    errorMessage = Globals.examManager().getError().getLocalizedMessage();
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
                    MainListener.getInstance().postUDBQuestionChangedCallback();
                    listener.onUpdateQuestionMasteredSuccess();
                } else {
                    if (getView() != null) {
                        getView().alertMessage(errorMessage);
                    }
                }
                mProcessing = false;
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up the exam with this server id in the background. Success is defined by a non-null
     * exam, and only then is the listener given its title, version, author id and author name. The
     * owner holder is filled but not used.
     */
    public void getQuestionUDBOriginExam(final String serverId, final BaseQuestionView.OnGetQuestionUDBOriginExamListener listener) {
        if (mProcessing) {
            return;
        }
        mProcessing = true;

        if (getView() != null) {
            getView().startIndicatorWithMessage();
        }

        AsyncTask<Void, Void, Void > task = new AsyncTask<Void, Void, Void>() {
            int ret = -1;
            String errorMessage = "";
            String examTitle, examVersion, examAuthor, examAuthorId;
            @Override
            protected Void doInBackground(Void... params) {
                MTOInteger owner =new MTOInteger();
                MTOExam exam = Globals.examManager().udbGetOriginExam(serverId, owner);
                if (exam != null) {
                    ret = 0;
                    examTitle = exam.title();
                    examTitle = exam.title();
                    examVersion = exam.version();
                    examAuthor = exam.authorName(Globals.account().userId());
                    examAuthorId = exam.authorId();
                } else {
                    errorMessage = Globals.examManager().getError().getLocalizedMessage();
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
                    listener.onGetQuestionUDBOriginExamSuccess(examTitle, examVersion, examAuthorId, examAuthor);
                } else {
                    if (getView() != null) {
                        getView().alertMessage(errorMessage);
                    }
                }
                mProcessing = false;
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fills the caller's holders with the note count and text for the given list entry.
     */
    public void getQuestionNoted(int questionNo, MTOInteger count, MTOString notes) {
        UDBQuestionNo qno = mQuestionNoes.get(questionNo);
        Globals.examManager().udbLocalGetQuestionNoted(qno.questionId(), qno.questionNo(), count, notes);
    }

    /**
     * Returns null when the list is missing, the current page is out of range, or the property
     * lookup does not return 1. An owner of 1 marks the question as the user's own, and origin 4
     * marks it as updated.
     */
    public UDBQuestionProperty getQuestionUDBProperties(int questionNo) {
        if (mQuestionNoes == null || mPageNo >= mQuestionNoes.size()) {
            return null;
        }

        UDBQuestionNo qno = mQuestionNoes.get(questionNo);
        MTOInteger category = new MTOInteger();
        MTOInteger difficult = new MTOInteger();
        MTOInteger origin = new MTOInteger();
        MTOString serverId = new MTOString();
        MTOInteger owner = new MTOInteger();
        MTOInteger number = new MTOInteger();
        MTOInteger deleted = new MTOInteger();
        int ret = Globals.examManager().udbLocalGetQuestionProperties(qno.questionId(), category, difficult, origin, serverId, owner, number);
        if (ret != 1) {
            return null;
        }
        UDBQuestionProperty property = new UDBQuestionProperty();
        property.originType = origin.value;
        property.categoryId = category.value;
        property.category = "";
        // The category title stays empty when no category matches the stored id.
        MTOUDBQuestionCategory questionCategory = Globals.examManager().udbLocalGetCategory(property.categoryId);
        if (questionCategory != null) {
            property.category = questionCategory.title();
        }

        property.difficultLevel = "";
        Resources res = MTestMApplication.getInstance().getResources();
        String[] difficults = res.getStringArray(R.array.udb_difficult_level);
        // The difficulty value indexes the resource label array. Example: value 2 with five labels
        // picks the third label; a value past the end leaves the label empty.
        if (difficults != null && difficult.value < difficults.length) {
            property.difficultLevel = difficults[difficult.value];
        }
        property.isMine = false;
        if (owner.value == 1) {
            property.isMine = true;
        }
        property.examServerId = serverId.value;
        property.examTitle = "";
        property.examVersion = "";
        property.examQuestionNo = number.value;
        property.examAuthor = "";
        property.examAuthorId = "";
        property.isUpdated = false;
        if (origin.value == 4) {
            property.isUpdated = true;
        }
        property.isDeleted = false;
        if (deleted.value == 1) {
            property.isDeleted = true;
        }

        // Origins 3 and 4 trigger a local lookup of the source exam. That lookup refills deleted
        // and may set isDeleted, and exam details are filled in only when the exam is found.
        if (property.originType == 3 || property.originType == 4) {
            MTOExam exam = Globals.examManager().udbLocalGetOriginExam(serverId.value, deleted);
            if (deleted.value == 1) {
                property.isDeleted = true;
            }
            if (exam != null) {
                property.examTitle = exam.title();
                property.examVersion = exam.version();
                property.examAuthor = exam.authorName(Globals.account().userId());
                property.examAuthorId = exam.authorId();
            }
        }

        return property;
    }

    public int getCurrentPageNo() {
        return mPageNo;
    }

    /**
     * Returns null when the list is missing or the current page is past its end.
     */
    public UDBQuestionNo getCurrentQuestionNo() {
        if (mQuestionNoes == null) {
            return null;
        }
        if (mPageNo >= mQuestionNoes.size()) {
            return null;
        }
        return mQuestionNoes.get(mPageNo);
    }

    /**
     * Keeps the loaded edit question in mEditQuestion and returns its instance handle.
     */
    public long getEditQuestionHandle() {
        UDBQuestionNo questionNo = mQuestionNoes.get(mPageNo);
        mEditQuestion =  Globals.examManager().udbLocalGetEditQuestion(questionNo.questionId());
        return mEditQuestion.getInstanceHandle();
    }

    public void save(int pageNo, MTOQuestion question) {
        save(pageNo, question, false);
    }

    /**
     * Stores answers only in modes 4 and 5 and does nothing for a null question. The page's
     * progress is looked up first, before the scratch answer is cleared.
     */
    void save(int pageNo, MTOQuestion question, boolean seenAnswerParam) {
        if (question == null) {
            return;
        }
        if (mAnswerModeType != 4 && mAnswerModeType != 5) {
            return;
        }
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), pageNo);
        boolean oldAnswerProgress = false;
        if (mQuestionAnswer != null && mQuestionAnswer.answerProgress() > 0) {
            oldAnswerProgress = true;
        } else if (mQuestionAnswer != null && mQuestionAnswer.isSeenAnswer()) {
            oldAnswerProgress = true;
        }

        // The view refills mQuestionAnswer from its current input
        mQuestionAnswer = null;
        // fillData drives the view to call the mark methods, which put the page's input into
        // mQuestionAnswer. With no view attached, nothing is filled.
        if (getView() != null) {
            getView().fillData(mPageNo);
        }

        // No input and no seen request means nothing is stored. A seen request with no input
        // stores an empty answer, marked as seen, for this page.
        if (mQuestionAnswer == null) {
            if (!seenAnswerParam) {
                return;
            }
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(pageNo);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        if (seenAnswerParam) {
            mQuestionAnswer.seenAnswer();
        }

        if (mQuestionAnswer != null && mQuestionAnswer.answerProgress() > 0) {
            oldAnswerProgress = true;
        } else if (mQuestionAnswer != null && mQuestionAnswer.isSeenAnswer()) {
            oldAnswerProgress = true;
        }

        UDBQuestionNo questionNo = mQuestionNoes.get(pageNo);
        // A new exam answer is written before its Id() is copied into the question answer, so the
        // stored page answer refers to a stored exam answer.
        if (mExamAnswer.isNewAnswer()) {
            Globals.examManager().udbLocalSaveAnswer(mExamAnswer);
        }
        mQuestionAnswer.setExamAnswerId(mExamAnswer.Id());
        Log.d(TAG, question.no() + " save getChoiceOptionNoes = " + question.getChoiceOptionNoes());
        // The option order is saved with the answer so getQuestion can restore a shuffled order
        // later.
        mQuestionAnswer.setChoiceOptionNoes(question.getChoiceOptionNoes());
        Globals.examManager().udbLocalSaveQuestionAnswer(questionNo.questionId(), questionNo.questionNo(), mQuestionAnswer);
    }

    public void onAnswerEvent(final int pageNo, final MTOQuestion question) {
        if (question == null) {
            return;
        }

        // Types 1, 8 and 4 advance automatically 250 ms after an answer. Other types wait for
        // explicit navigation.
        if (question.type() == 1 || question.type() == 8
                || question.type() == 4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UDBTakeQuestionViewModel.this.goNext(pageNo, question);
                }
            }, 250);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads. The page stored is mPageNo, the page currently
        // shown.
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
