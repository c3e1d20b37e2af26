/*
 * Backs a screen that pages through the public question set held by Globals.examManager(),
 * tracking the current page in mPageNo and the exam answer record loaded in onCreate. onCreate
 * reads the answer id, mode and page from the argument bundle, then from saved state. It also
 * registers for account callbacks, and onDestroy removes that registration. Per-question answer
 * lookups go through localGetExamQuestionAnswer keyed by the exam answer id and question number,
 * and each lookup overwrites the shared mQuestionAnswer field. Network work runs in AsyncTasks
 * guarded by mProcessing, and results reach the attached view only in onPostExecute on the main
 * thread.
 */
package com.quasavo.mtestm.viewmodel;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.MainListener;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOAnswerDesc;
import com.quasavo.mtestm.common.MTODouble;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOPublicQuestion;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.listenerinterface.AccountListener;
import com.quasavo.mtestm.viewinterface.IPQTakeQuestionView;

import app.mvvm.AbstractViewModel;

import java.util.Locale;

/**
 * Implements AccountListener so that login, logout and profile callbacks arrive through the
 * MainListener registration made in onCreate.
 */
public class PQTakeQuestionViewModel extends AbstractViewModel<IPQTakeQuestionView> implements AccountListener
{
    static final String TAG = "PQTakeQuestionVM";

    /**
     * Keys read from the first (argument) bundle in onCreate; the saved-state bundle uses separate
     * lowercase keys.
     */
    public static final String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    public static final String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";
    public static final String ARG_QUESTION_NO = "ARG_QUESTION_NO";

    /**
     * Loaded in onCreate only when an answer id is known, otherwise it stays null; the answer
     * lookup methods below call Id() on it.
     */
    MTOExamAnswer mExamAnswer;
    int mAnswerModeType;
    String mExamAnswerId;
    /**
     * Starting page taken from the bundles; it is copied into mPageNo, which is the value that
     * later changes.
     */
    int mQuestionPage;
    String mExamId;

    /**
     * Shared scratch slot, overwritten by every lookup or mark method below, so it only reflects
     * the most recent call.
     */
    MTOQuestionAnswer mQuestionAnswer;
    int mQuestionType;

    /**
     * Zero-based index of the shown page. goPrev keeps it at 0 or more, and goNext keeps it below
     * getPagesCount(). It is saved as "page_no".
     */
    int mPageNo;
    /**
     * Counts forward moves made by goNext only. It starts at 0 in onCreate and is not saved with
     * the instance state.
     */
    int mViewedQuestionCount;    /** 记录已经显示过的题目数量，记录这个值用来实现显示插屏广告 */
    int mAnsweredQuestionCount;

    /**
     * Set before an AsyncTask starts and cleared in its onPostExecute. A second refreshView or
     * toggleFavorited call made meanwhile returns at once rather than queueing.
     */
    boolean mProcessing;    /** 正在执行后台操作 */

    int mUserAnswerMode;    /** 当前考试作答状态, 是答题，学习还是复习 */

    @Override
    public void onCreate(@Nullable Bundle bundle, @Nullable Bundle bundle1) {
        super.onCreate(bundle, bundle1);

        mProcessing = false;
        // Default mode used only when neither bundle is present.
        mAnswerModeType = 2;

        // Bundle.getInt returns 0 for an absent key, so a non-null argument bundle without the
        // mode key replaces the default 2 with 0.
        if (bundle != null) {
            mExamAnswerId = bundle.getString(ARG_EXAM_ANSWER_ID);
            mAnswerModeType = bundle.getInt(ARG_ANSWER_MODE_TYPE);
            mQuestionPage = bundle.getInt(ARG_QUESTION_NO);
        }
        // Applied after the arguments so that restored state wins; these keys must match those
        // written in onSaveInstanceState.
        if (bundle1 != null) {
            mAnswerModeType = bundle1.getInt("answer_mode_type");
            mQuestionPage = bundle1.getInt("page_no");
            mExamAnswerId = bundle1.getString("exam_answer_id");
        }
        // From here on only mPageNo moves; mQuestionPage keeps the starting value.
        mPageNo = mQuestionPage;

        mAnsweredQuestionCount = 0;
        mViewedQuestionCount = 0;

        Globals.examManager();
        // Without an id, mExamAnswer remains null.
        if (mExamAnswerId != null) {
            mExamAnswer = Globals.examManager().localGetExamAnswer(mExamAnswerId);
        }
        createPages();

        mUserAnswerMode = 3;

        // Paired with the unregister call in onDestroy, so the singleton does not keep calling a
        // destroyed view model.
        MainListener.getInstance().registAccountListener(this);
    }

    void createPages() {
    }

    @Override
    public void attachView(@NonNull IPQTakeQuestionView view) {
        // Refreshes once a view is attached, so a new or recreated view draws the current page
        // right away.
        super.attachView(view);
        if (getView() != null) {
            getView().refresh();
        }
    }

    @Override
    public void onAccountLoginLogout() {
        if (getView() != null) {
            getView().refresh();
        }
    }

    @Override
    public void onAccountProfileChanged() {

    }

    /**
     * Writes mPageNo rather than mQuestionPage, so a recreated screen resumes on the page shown at
     * save time.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("answer_mode_type", mAnswerModeType);
        outState.putInt("page_no", mPageNo);
        outState.putString("exam_answer_id", mExamAnswerId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MainListener.getInstance().unRegistAccountListener(this);
    }

    public String examTitle() {
        return "";
    }

    /**
     * Sets the favorite and note buttons from the cached question first. Then, for a valid
     * account, it fetches the favorite flag, the note and the attached files in the background. It
     * does this only when they are not already held and no other task is running. On success the
     * view is asked to refresh; if that comes back here, the fetched checks return early after the
     * button update.
     */
    public void refreshView() {
        if (getView() == null) return;

        getView().setFavBarButtonEnabled(true);
        getView().setNoteBarButtonEnabled(true);

        final MTOPublicQuestion pq = Globals.examManager().pqManagerGetQuestion(mPageNo);
        getView().setFavBarButtonFavorited(pq.isFavorited());
        getView().setNoteBarButtonNoted(pq.isNoted());

        // Without a valid account only the cached flags are shown, and no network fetch starts.
        if (!Globals.account().isValid()) return;
        // Both parts must already be fetched to skip; if either is missing, the whole chain runs
        // again.
        if (Globals.examManager().pqManagerIsQuestionFavNoteFetched(mPageNo)
                && Globals.examManager().pqManagerIsQuestionFileFetched(mPageNo)) {
            return;
        }
        if (mProcessing) {
            return;
        }

        if (getView() != null) {
            // The indicator starts before mProcessing is set; both happen on the calling thread,
            // before the task is queued.
            getView().startIndicatorWithMessage("");
        }
        mProcessing = true;
        // ret and error are written on the pool thread and read in onPostExecute; AsyncTask orders
        // these so the main thread sees the background writes.
        new AsyncTask<Void, Void, Void>() {
            int ret;
            MTOError error = null;

            @Override
            protected Void doInBackground(Void... params) {
                MTOInteger bookmarked = new MTOInteger();
                MTOInteger noted = new MTOInteger();
                MTOString strNoteString = new MTOString();
                // Each step runs only if the previous returned 0. The first non-zero code stops
                // the chain, and the manager's error is captured for the alert. The flag and note
                // read here are not used directly; the view rereads them on refresh.
                ret = Globals.examManager().pqManagerGetQuestionFavorited(mPageNo, bookmarked);
                if (ret == 0) {
                    ret = Globals.examManager().pqManagerGetQuestionNote(mPageNo, noted, strNoteString);
                }
                if (ret == 0) {
                    ret = Globals.examManager().pqManagerDownloadQuestionFiles(mPageNo);
                }
                if (ret != 0) {
                    error = Globals.examManager().getError();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void response) {
                super.onPostExecute(response);
                if (getView() != null) {
                    getView().stopIndicator();
                }
                // Cleared before the result is dispatched, so a refresh triggered by it can start
                // a new fetch.
                mProcessing = false;
                if (ret == 0) {
                    if (getView() != null) {
                        getView().refresh();
                    }
                } else {
                    if (getView() != null) {
                        getView().alertMessage(error);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns quietly when the page has no cached question. Otherwise it flips the cached flag in
     * the background and shows the requested state on success.
     */
    public void toggleFavorited() {
        MTOPublicQuestion pq = Globals.examManager().pqManagerGetQuestion(mPageNo);
        if (pq == null) return;

        // The target state is computed from the cached flag before the mProcessing check; a tap
        // during another task is dropped, not deferred.
        final boolean isFavorited = !pq.isFavorited();

        if (mProcessing) {
            return;
        }

        if (getView() != null) {
            getView().startIndicatorWithMessage(MTestMApplication.sContext.getString(R.string.processing));
        }
        mProcessing = true;
        new AsyncTask<Void, Void, Void>() {
            int ret;
            MTOError error = null;

            @Override
            protected Void doInBackground(Void... params) {
                ret = Globals.examManager().pqManagerSetQuestionFavorited(mPageNo, isFavorited);
                if (ret != 0) {
                    error = Globals.examManager().getError();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void response) {
                super.onPostExecute(response);
                if (getView() != null) {
                    getView().stopIndicator();
                }
                mProcessing = false;
                if (ret == 0) {
                    if (getView() != null) {
                        // On success the button takes the requested value directly, without
                        // rereading it from the manager.
                        getView().setFavBarButtonFavorited(isFavorited);
                    }
                } else {
                    if (getView() != null) {
                        getView().alertMessage(error);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the cached note flag for the current page synchronously, with no network call.
     */
    public void refreshNoted() {
        MTOPublicQuestion pq = Globals.examManager().pqManagerGetQuestion(mPageNo);
        getView().setNoteBarButtonNoted(pq.isNoted());
    }

    public int getQuestionType() {
        return mQuestionType;
    }

    public int getAnswerModeType() {
        return mAnswerModeType;
    }

    /**
     * Returns null when onCreate found no answer id or no stored record.
     */
    public String getAnswerId() {
        if (mExamAnswer != null) {
            return mExamAnswer.Id();
        } else {
            return null;
        }
    }

    public int getPagesCount() {
        return Globals.examManager().pqManagerQuestionsCount();
    }

    public MTOQuestion getQuestion(int pageNo) {
        return Globals.examManager().pqManagerGetQuestion(pageNo).question();
    }

    public String getAttachedFilePath(String fileName) {
        return Globals.examManager().pqManagerGetQuestionFile(mPageNo, fileName);
    }

    public String getAttachedFilePath(int pageNo, String fileName) {
        return Globals.examManager().pqManagerGetQuestionFile(pageNo, fileName);
    }

    public int getQuestionsCount() {
        return Globals.examManager().pqManagerQuestionsCount();
    }

    /**
     * Pages and question numbers map one to one here, so both conversions return their argument
     * unchanged.
     */
    public int getPageNoWithQuestionNo(int no) { return no; }

    public int getQuestionIndex(int pageIndex) {
        return pageIndex;
    }

    /**
     * Heights are stored per orientation, so portrait and landscape keep separate values. The
     * calculated height is used only when the manager returns 1; any other code falls back to 200
     * dp converted to pixels.
     */
    public float getMainDescHeight(int pageNo, String cacheKey) {
        int orientation = MTestMApplication.sContext.getResources().getConfiguration().orientation;
        MTOFloat height = new MTOFloat();
        MTOFloat calculatedHeight = new MTOFloat();
        int ret = Globals.examManager().pqManagerGetMainDescHeight(pageNo, orientation, height, calculatedHeight);
        return ret == 1 ? calculatedHeight.value : Globals.dpToPx(200);
    }

    /**
     * Reads the current pair first so that the stored height can be written back unchanged while
     * the new value replaces the calculated height. For example, with stored 120 and calculated
     * 300, calling this with 450 writes (120, 450).
     */
    public void setMainDescHeight(int pageNo, String cacheKey, float height) {
        int orientation = MTestMApplication.sContext.getResources().getConfiguration().orientation;
        MTOFloat storedHeight = new MTOFloat();
        MTOFloat calculatedHeight = new MTOFloat();
        Globals.examManager().pqManagerGetMainDescHeight(pageNo, orientation, storedHeight, calculatedHeight);
        Globals.examManager().pqManagerSetMainDescHeight(pageNo, orientation, storedHeight.value, height);
    }

    public void canAnswer(int no) {}

    public boolean getCanAnswer(int no) {
        return true;
    }

    /**
     * Delegates to a fresh MTOExamUtil for the option label.
     */
    public String stringOfOptionNo(int optionNo) {
        MTOExamUtil helper = new MTOExamUtil();
        return helper.stringOfOptionNo(optionNo);
    }

    public int answerModeType() {
        return mAnswerModeType;
    }

    /**
     * Returns false when no answer record exists for this question number.
     */
    public boolean isChoiceAnswered(int no, MTOQuestion question, int optionNo) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            return false;
        }
        return mQuestionAnswer.isChoiceAnswered(optionNo);
    }

    /**
     * Returns null rather than an empty array when nothing is recorded; the three getters below
     * follow the same rule.
     */
    public int[] getChoiceAnswers(int no, MTOQuestion question) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            return null;
        } else {
            return mQuestionAnswer.getChoiceAnswers();
        }
    }

    public String[] getFillInBlankAnswers(int no, MTOQuestion question) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            return null;
        } else {
            return mQuestionAnswer.getFillInBlankAnswers();
        }
    }

    public String[] getTrueFalseAnswers(int no, MTOQuestion question) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            return null;
        } else {
            return mQuestionAnswer.getTrueFalseAnswers();
        }
    }

    public int[] getMatchingAnswers(int no, MTOQuestion question) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            return null;
        } else {
            return mQuestionAnswer.getMatchingAnswers();
        }
    }

    /**
     * Returns at once for a null question. When no stored record exists, it builds a new one with
     * the page number and the question's own number, and the question fills in the choices. This
     * method does not save the record; the result remains in mQuestionAnswer.
     */
    public void markChoiceAnswers(int no, MTOQuestion question, int[] optionNoes) {
        if (question == null) return;

        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(no);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        Log.d(TAG, question.no() + " markChoiceAnswers getChoiceOptionNoes = " + question.getChoiceOptionNoes());
        question.markChoiceAnswers(optionNoes, mQuestionAnswer);
    }

    public void markFillInBlankAnswers(int no, MTOQuestion question, String[] answers) {
        if (question == null) return;

        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(no);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        question.markFillInBlankAnswers(answers, mQuestionAnswer);
    }

    public void markTrueFalseAnswers(int no, MTOQuestion question, String[] answers) {
        if (question == null) return;

        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(no);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        question.markTrueFalseAnswers(answers, mQuestionAnswer);
    }

    public void markMatchingAnswers(int no, MTOQuestion question, int[] optionNoes) {
        if (question == null) return;

        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(no);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        Log.d(TAG, question.no() + " markMatchingAnswers getChoiceOptionNoes = " + question.getChoiceOptionNoes());
        question.markMatchingAnswers(optionNoes, mQuestionAnswer);
    }

    /**
     * The same lookup-or-create step as the other mark methods. enableMark is passed straight to
     * the question's markShortAnswer.
     */
    public void markShortAnswer(int no, MTOQuestion question, String shortAnswer, boolean enableMark) {
        if (question == null) return;

        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            mQuestionAnswer = new MTOQuestionAnswer();
            mQuestionAnswer.setNo(no);
            mQuestionAnswer.setQuestionNo(question.no());
        }

        question.markShortAnswer(shortAnswer, mQuestionAnswer, enableMark);
    }

    /**
     * Returns false when no record exists; otherwise it uses the record's own answered flag.
     */
    public boolean isAnswered(int no, MTOQuestion question) {
        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            return false;
        }
        return mQuestionAnswer.isAnswered();
    }

    public boolean isCorrect(int no, MTOQuestion question) {
        return isCorrect(no, question, 0);
    }

    /**
     * Types 3, 6, 10, 11 and 14 are judged one blank at a time at answerIndex; all other types use
     * the record's overall result. For example, answers ["a", ""] with index 1 give an empty
     * string and so false. Index 5 on a two-item array also gives false, as does a descriptor
     * array with no entry at the index.
     */
    public boolean isCorrect(int no, MTOQuestion question, int answerIndex) {
        if (question == null) {
            return false;
        }

        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        if (mQuestionAnswer == null) {
            return false;
        }

        // 按空位逐个判断对错的题型
        if (question.type() == 3
                || question.type() == 6
                || question.type() == 10
                || question.type() == 11
                || question.type() == 14) {
            String[] answers = mQuestionAnswer.getFillInBlankAnswers();
            String answerString = "";
            // An index past the end leaves the empty string, which the return condition treats as
            // unanswered.
            if (answerIndex < answers.length) {
                answerString = answers[answerIndex];
            }
            MTOAnswerDesc[] answerDescs = mQuestionAnswer.answers();
            return answerString.length() > 0
                    && answerDescs != null && answerDescs.length > answerIndex && answerDescs[answerIndex].isCorrect();
        } else {
            return mQuestionAnswer.isCorrect();
        }
    }

    public boolean canSeeCorrectAnswer(int no) {
        return true;
    }

    public boolean canSeeResult(int no) {
        return false;
    }

    public String answerResult(int no, MTOQuestion question) {
        return answerResult(no, question, 0);
    }

    /**
     * Builds the result text for one question or blank, chosen by question type. Unknown types
     * give an empty string. A null question also gives an empty string before any lookup.
     */
    public String answerResult(int no, MTOQuestion question, int answerIndex) {
        if (question == null) {
            return "";
        }

        Context context = MTestMApplication.sContext;

        mQuestionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
        // 选择类题型
        if (question.type() == 2
                || question.type() == 1
                || question.type() == 8
                || question.type() == 9
                || question.type() == 12
                || question.type() == 13) {
            // A missing record and an unanswered record give the same text.
            if (mQuestionAnswer == null) return context.getString(R.string.did_not_answer);
            else if (mQuestionAnswer.isAnswered() == false) return context.getString(R.string.did_not_answer);
            else if (mQuestionAnswer.isCorrect()) return context.getString(R.string.answer_is_correct);
            else {
                // Both option lists are turned into labels by MTOExamUtil and placed into the
                // two-slot format string, correct answer first.
                int[] correctChoices = question.getChoiceAnswers();
                int[] userChoices = mQuestionAnswer.getChoiceAnswers();

                MTOExamUtil helper = new MTOExamUtil();
                String correctChoiceString = helper.stringOfOptionNoes(correctChoices);
                String userChoiceString = helper.stringOfOptionNoes(userChoices);
                return String.format(context.getString(R.string.correct_is_your_answer_is),
                        correctChoiceString, userChoiceString);
            }
        // 填空类题型
        } else if (question.type() == 3
                || question.type() == 6
                || question.type() == 10
                || question.type() == 11) {
            // The fill-in types check the blank at answerIndex as in isCorrect, but they return
            // text instead of a boolean.
            if (mQuestionAnswer == null) return context.getString(R.string.did_not_answer);
            String[] answers = mQuestionAnswer.getFillInBlankAnswers();
            String answerString = "";
            if (answerIndex < answers.length) {
                answerString = answers[answerIndex];
            }
            MTOAnswerDesc[] answerDescs = mQuestionAnswer.answers();
            if (answerString.length() <= 0 || answerDescs == null || answerDescs.length <= answerIndex)
                return context.getString(R.string.did_not_answer);
            else if (answerDescs[answerIndex].isCorrect()) {
                // Types 10 and 11 repeat the user's text even when it is correct; types 3 and 6
                // show only the plain correct message.
                if (question.type() == 10 || question.type() == 11) {
                    return String.format(context.getString(R.string.correct_your_answer_is), answerString);
                } else {
                    return context.getString(R.string.answer_is_correct);
                }
            } else
                return String.format(context.getString(R.string.wrong_your_answer_is), answerString);
        } else if (question.type() == 14) {
            if (mQuestionAnswer == null) return context.getString(R.string.did_not_answer);
            String[] answers = mQuestionAnswer.getFillInBlankAnswers();
            String answerString = "";
            if (answerIndex < answers.length) {
                answerString = answers[answerIndex];
            }
            MTOAnswerDesc[] answerDescs = mQuestionAnswer.answers();
            if (answerString.length() <= 0 || answerDescs == null || answerDescs.length <= answerIndex)
                return context.getString(R.string.did_not_answer);
            else if (answerDescs[answerIndex].isCorrect())
                return context.getString(R.string.answer_is_correct);
            else
                return context.getString(R.string.answer_is_wrong);
        // 匹配题
        } else if (question.type() == 5) {
            // Matching counts as unanswered only when answerProgress is 0 or less, so a partly
            // matched answer still gets a right or wrong verdict.
            if (mQuestionAnswer == null) return context.getString(R.string.did_not_answer);
            else if (mQuestionAnswer.answerProgress() <= 0) return context.getString(R.string.did_not_answer);
            else if (mQuestionAnswer.isCorrect()) return context.getString(R.string.answer_is_correct);
            else {
                int[] correctChoices = question.getMatchingAnswers();
                int[] userChoices = mQuestionAnswer.getMatchingAnswers();
                MTOExamUtil helper = new MTOExamUtil();
                String correctChoiceString = helper.stringOfOptionNoes(correctChoices);
                String userChoiceString = helper.stringOfOptionNoes(userChoices);

                return String.format(context.getString(R.string.correct_is_your_answer_is), correctChoiceString, userChoiceString);
            }
        // 判断题
        } else if (question.type() == 4) {
            String correctAnswerString;
            String yourAnswerString;

            if (mQuestionAnswer == null) return context.getString(R.string.did_not_answer);
            else if (mQuestionAnswer.isAnswered() == false) return context.getString(R.string.did_not_answer);
            else if (mQuestionAnswer.isCorrect()) return context.getString(R.string.answer_is_correct);
            else {
                // Only the first element of each array is used. A case-insensitive "T" or "t" maps
                // to the true label and any other value to the false label. An empty array gives
                // "".
                String[] correctChoices = question.getTrueFalseAnswers();
                String[] userChoices = mQuestionAnswer.getTrueFalseAnswers();
                correctAnswerString = correctChoices.length > 0
                        ? (correctChoices[0].compareToIgnoreCase("T") == 0 ? context.getString(R.string._true) : context.getString(R.string._false))
                        : "";
                yourAnswerString = userChoices.length > 0
                        ? (userChoices[0].compareToIgnoreCase("T") == 0 ? context.getString(R.string._true) : context.getString(R.string._false)) : "";

                return String.format(context.getString(R.string.correct_is_your_answer_is), correctAnswerString, yourAnswerString);
            }
        } else {
            return "";
        }
    }

    public int getCurrentPageNo() {
        return mPageNo;
    }

    private void addUserAnswerQuestion() {

    }

    public void startUserAnswerPause() {
    }

    /**
     * goToPage calls this after every page change.
     */
    public void startExamRankPause() {
        Globals.examManager().udbLocalStartAnswerPause();
    }

    public void endUserAnswerPause() {

    }

    public void endExamRankPause() {
    }

    /**
     * Goes through goNext with the flag set. goNext does not read that flag, so the move and the
     * counter update are the same as a plain goNext.
     */
    public void seeAnswer(int no, MTOQuestion question) {
        goNext(no, question, true);
    }

    public void addToWrongs(MTOQuestion question) {

    }

    public void removeFromWrongs(MTOQuestion question) {

    }

    public boolean isWrongQuestion(MTOQuestion question) {
        return false;
    }

    /**
     * Changes page without calling the view's goToPage or the pause methods. It only saves,
     * reloads the data and, when a question is given, refreshes.
     */
    public void goToPageForPageScroll(int pageNo, MTOQuestion question) {
        mPageNo = pageNo;

        saveProgress();

        if (getView() != null) {
            getView().reloadData(mPageNo);
        }
        if (question != null && getView() != null) {
            getView().refresh();
        }
    }

    /**
     * The order is pause end, page change, save, view move and data reload, then a new pause
     * start. So the pause is restarted only after the view shows the new page.
     */
    public void goToPage(int pageNo) {
        endExamRankPause();

        mPageNo = pageNo;

        saveProgress();

        if (getView() != null) {
            getView().goToPage(mPageNo);
            getView().reloadData(mPageNo);
        }
        startExamRankPause();

        addUserAnswerQuestion();
    }

    public void goNext(int no, MTOQuestion question) {
        goNext(no, question, false);
    }

    /**
     * On the last page nothing happens and the counter does not grow. Each other call counts one
     * view, and from the 41st forward move on, every move sets the interstitial preference to true
     * again. The question and flag arguments are not read.
     */
    public void goNext(int no, MTOQuestion question, boolean isSeeAnswer) {
        if (mPageNo + 1 < getPagesCount()) {
            // 查看过的题目数量超过一定值后允许显示插屏广告
            mViewedQuestionCount++;
            if (mViewedQuestionCount > 40) {
                MTOPrefs.setCanShowInterstitialWhenAnswer(true);
            }

            goToPage(mPageNo + 1);
        }
    }

    public void goPrev(int no, MTOQuestion question) {
        // At page 0 the call does nothing.
        if (mPageNo > 0) {

            goToPage(mPageNo - 1);
        }
    }

    public void exit(int no, MTOQuestion question) {
        saveProgress();
        saveUserAnswerStatistics();
    }

    void saveProgress() {

    }

    private void saveUserAnswerStatistics() {

    }

    /**
     * Returns "" when correct answers are hidden or the question is null. In mode 2 it shows the
     * full score, and the part score too when both are above 0. Other modes show the user's score
     * over the full score only when canSeeResult allows it and the full score is above 0.
     * Locale.US keeps a dot as the decimal separator on every device locale.
     */
    public String scoreMessage(int no, MTOQuestion question) {
        String message = "";
        if (canSeeCorrectAnswer(no) == false) {
            return message;
        }

        if (question == null) return "";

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
            if (canSeeResult(no)) {
                float score = question.getScore();
                if (score > 0) {
                    MTOQuestionAnswer questionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), no);
                    if (questionAnswer == null) return "";
                    float yourScore = questionAnswer.getScore();
                    message = String.format(Locale.US, context.getString(R.string.your_score_is), yourScore, score);
                }
            }
        }

        return message;
    }

    public double getFontSizeRatio() {
        MTODouble ratio = new MTODouble();
        // 1.0 is passed as the second argument of the preference read.
        Globals.examManager().localGetPreferenceExamFontSizeRatio(ratio, 1.0);
        return ratio.value;
    }

    /**
     * Mirrors the lower bound in decreaseExamFontSizeRatio: one 0.1 step down must stay at or
     * above 0.7. For example, 1.0 gives 0.9, so the answer is true. These are plain double sums,
     * so repeated steps carry rounding.
     */
    public boolean canDecreaseExamFontSizeRatio() {
        MTODouble ratio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(ratio, 1.0);
        ratio.value -= 0.1;

        if (ratio.value < 0.7) return false;
        else return true;
    }

    /**
     * One 0.1 step up must stay at or below 1.9, matching increaseExamFontSizeRatio.
     */
    public boolean canIncreaseExamFontSizeRatio() {
        MTODouble ratio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(ratio, 1.0);
        ratio.value += 0.1;

        if (ratio.value > 1.9) return false;
        else return true;
    }

    public double decreaseExamFontSizeRatio() {
        MTODouble ratio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(ratio, 1.0);

        // When the step would pass 0.7, the stored ratio is returned unchanged and nothing is
        // written.
        if (ratio.value - 0.1 < 0.7) return ratio.value;

        ratio.value -= 0.1;

        Globals.examManager().localSetPreferenceExamFontSizeRatio(ratio.value);

        return ratio.value;
    }

    public double increaseExamFontSizeRatio() {
        MTODouble ratio = new MTODouble();
        Globals.examManager().localGetPreferenceExamFontSizeRatio(ratio, 1.0);

        // When the step would pass 1.9, the current ratio comes back unsaved; otherwise the raised
        // value is stored and returned.
        if (ratio.value + 0.1 > 1.9) return ratio.value;

        ratio.value += 0.1;

        Globals.examManager().localSetPreferenceExamFontSizeRatio(ratio.value);

        return ratio.value;
    }

    /**
     * Picks the right or wrong sound and plays it once from a pool thread. Each player releases
     * itself in its completion listener. If MediaPlayer.create returns null, only a log line is
     * written.
     */
    void playAudio(final boolean isSuccess) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                MediaPlayer player;
                if(isSuccess) {
                    player = MediaPlayer.create(MTestMApplication.sContext, R.raw.answer_right);
                }
                else {
                    player = MediaPlayer.create(MTestMApplication.sContext, R.raw.answer_error);
                }

                if (player != null) {
                    Log.d("playAudio", "player is not null");
                    player.setLooping(false);
                    player.setVolume(100,100);
                    player.start();

                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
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
            protected void onPostExecute(Void response) {
                super.onPostExecute(response);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fills the caller's holders with the note flag and text for any page, with no background
     * task.
     */
    public void getQuestionNoted(int pageNo, MTOInteger noted, MTOString noteString) {
        Globals.examManager().pqManagerGetQuestionNote(pageNo, noted, noteString);
    }

    /**
     * True only when the manager sets the holder to exactly 1.
     */
    public boolean questionIsUDBQuestion(int pageNo) {
        MTOInteger isUDB = new MTOInteger();
        Globals.examManager().pqManagerGetQuestionIsUDB(pageNo, isUDB);
        return isUDB.value == 1;
    }

    /**
     * Records the exam on a pool thread; nothing is reported back to the view.
     */
    public void clickedExam(final String serverId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Globals.examManager().addSearchedExam(serverId);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
