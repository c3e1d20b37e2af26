/*
 * Holds the state of a custom test's detail screen: the test found by exam id, its active and
 * recycled answers, and the score, count and button text derived from them. onCreate reads the id
 * and the saved description flag, looks the test up, and finishes the activity if the test is not
 * found; otherwise it registers for theme callbacks and loads the answers. refreshDetail reloads
 * the test and answers, recomputes the summary, writes it into the activity's views and rebuilds
 * the answer list through showAnswerList. onDataChanged only raises a flag and reloads nothing.
 */
package com.quasavo.mtestm.viewmodel.customtest;

import com.quasavo.mtestm.activity.BaseActivity;
import app.mvvm.AbstractViewModel;
import app.view.BaseView;
import presenter.AnswerPresenter;
import app.util3.ViewUtilsBase;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.customtest.CustomTestDetailActivity;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOCustomTest;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;

import listener.ThemeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CustomTestDetailVM extends AbstractViewModel implements ThemeListener {
    @Override
    public final void attachView(BaseView view) {
        // The cast means attaching any view that is not a BaseActivity throws ClassCastException.
        super.attachView((BaseActivity) view);
    }

    //state
    public String examId;
    public MTOCustomTest customTest;
    public boolean descExpanded;
    public boolean answerPanelVisible;
    public float percentScore;
    public float scoreValue;
    public String statusText;
    public int answerCount;
    public boolean noActiveAnswer;
    public boolean recycleEnabled;
    public boolean showRecycle;
    public boolean dataUpdated;
    /**
     * Both arrays come from the exam manager in loadAnswers, and showRecycle picks which one
     * showAnswerList renders.
     */
    public MTOExamAnswer[] answers, recycleAnswers;

    @Override
    public final void onCreate(Bundle bundle, Bundle auxBundle) {
        // The summary fields are reset here so a reused instance starts from zero before the
        // lookup below.
        percentScore = 0;
        scoreValue = 0;
        statusText = "";
        answerCount = 0;
        noActiveAnswer = false;
        dataUpdated = false;
        
        this.customTest = null;
        descExpanded = true;
        answerPanelVisible = true;

        this.examId = "";
        this.recycleEnabled = false;
        this.showRecycle = false;
        this.recycleAnswers = null;

        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so examId can end up null rather
            // than the empty string set above.
            this.examId = bundle.getString("ARG_EXAM_ID");
        }
        if (auxBundle != null) {
            // Without a saved bundle the flag keeps its default of true; data_updated is saved but
            // not read back here.
            descExpanded = auxBundle.getBoolean("desc_expanded");
        }
        //effect
        customTest = ViewUtilsBase.getExamManager().localGetCustomTest(examId);
        // Returning before registration means onDestroy finds nothing to remove for a screen that
        // never found its test.
        if (customTest == null) {
            if (view != null) {
                ((BaseActivity) view).finish();
            }
            return;
        }

        ArrayList targets = AppRegistry.getInstance().themeListeners;
        // The contains check keeps a repeated onCreate from adding this listener twice; onDestroy
        // removes it again.
        if (!targets.contains(this)) {
            targets.add(this);
        }

        loadAnswers();
    }

    @Override
    public final void onDestroy() {
        ArrayList targets = AppRegistry.getInstance().themeListeners;
        if (targets.contains(this)) {
            targets.remove(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("desc_expanded", descExpanded);
        bundle.putBoolean("data_updated", dataUpdated);
    }

    //local

    public final void loadAnswers() {
        //get local data
        answers = ViewUtilsBase.getExamManager().localGetExamAnswers(examId);
        recycleAnswers = ViewUtilsBase.getExamManager().localGetExamRecycleAnswers(examId);
        showAnswerList();
    }

    /**
     * prepare data
     */
    public final void showAnswerList() {
        MTOExamAnswer[] answers = showRecycle ? recycleAnswers : this.answers;
        // With no array to show, the presenter is not called and keeps whatever list it last
        // received.
        if (answers == null)
            return;

        ArrayList<Map<String, Object>> listData = new ArrayList<>();
        for (final MTOExamAnswer item : answers) {
            Map<String, Object> answerData = new HashMap<>();
            answerData.put("id", item.Id());
            answerData.put("date", MTODataConverter.localizedDateTimeShortFrom(item.started()));
            answerData.put("handed_in", item.handedIn());
            if (item.handedIn()) {
                answerData.put("duration", MTODataConverter.localizedDuration(item.duration()));
            } else {
                answerData.put("duration", "");
            }

            //color
            Context context = BaseApplication.sContext;
            // Handed-in answers get the answer colour, unsubmitted tests the test colour, and
            // other unsubmitted answers the draft colour, each with a fixed colour as the fallback
            // for the theme attribute.
            int answerColor = item.handedIn() ? BaseApplication.getInstance().getAttrColor(R.attr.EXAM_ANSWER_COLOR, context.getColor(R.color.RedColor))
                    : item.isTest() ? BaseApplication.getInstance().getAttrColor(R.attr.TEST_COLOR, context.getColor(R.color.ExamAnswerColor))
                        : BaseApplication.getInstance().getAttrColor(R.attr.EXAM_DRAFT_COLOR, context.getColor(R.color.MyTestColor));
            answerData.put("color", answerColor);

            //others
            if (!item.handedIn()) {
                // An unsubmitted answer shows progress as answered over total, e.g. 20 questions
                // with 5 unanswered gives "15/20".
                answerData.put("score", String.format(Locale.US,"%d/%d", item.questions() - item.unanswers(), item.questions()));
            } else {
                if (item.isPercentScore()) {
                    // Percent scoring converts correct answers to a percentage, e.g. 17 correct of
                    // 20 gives 85.
                    answerData.put("score", MTODataConverter.localizedScore(100f * item.corrects() / item.questions(), true));
                }else {
                    answerData.put("score", MTODataConverter.localizedScore(item.score(), false));
                }
            }
            listData.add(answerData);
        }

        if (view != null) {
            CustomTestDetailActivity activity = (CustomTestDetailActivity)(BaseActivity) view;
            AnswerPresenter helper = activity.keyboardWatcher;
            if (helper != null) {
                // Both array lengths are passed whichever list is shown, so the presenter can show
                // both counts; the values are read through the activity's view model.
                helper.setAnswers(listData, (activity.<CustomTestDetailVM>getViewModel()).answers != null ? (activity.<CustomTestDetailVM>getViewModel()).answers.length : 0,
                        (activity.<CustomTestDetailVM>getViewModel()).recycleAnswers != null ? (activity.<CustomTestDetailVM>getViewModel()).recycleAnswers.length : 0,
                        (activity.<CustomTestDetailVM>getViewModel()).showRecycle,
                        (activity.<CustomTestDetailVM>getViewModel()).recycleEnabled, true);
            }
        }
    }

    //app-specified
    public final void refreshDetail() {
        customTest = ViewUtilsBase.getExamManager().localGetCustomTest(examId);
        ViewUtilsBase.getExamManager().localRefreshCustomTestOrigins(examId);
        loadAnswers();

        //refresh review
        percentScore = 0;
        answerCount = 0;
        MTOExamAnswer lastAnswer = null;
        // Any answer mode other than 1 is treated as an exam for the handed-in lookup.
        boolean exam = customTest.answerMode() != 1;
        lastAnswer = ViewUtilsBase.getExamManager().localExamIsHandedIn(examId, exam);
        // With no active answer every stored answer counts, and the button offers a first start
        // when there are none or a restart otherwise.
        if (lastAnswer == null) {
            noActiveAnswer = true;
            if (answers != null)
                answerCount = answers.length;
            if (answerCount == 0) {
                statusText = BaseApplication.sContext.getString(R.string.start_test_button_title);
            } else {
                percentScore = 100f;
                statusText = BaseApplication.sContext.getString(R.string.start_test_again_button_title);
            }
        } else {
            noActiveAnswer = false;
            if (answers != null)
                answerCount = answers.length - 1;
            MTOInteger corrects = new MTOInteger(), wrongs = new MTOInteger(), unanswers = new MTOInteger();
            MTOFloat score = new MTOFloat();
            ViewUtilsBase.getExamManager().localGetExamAnswerTotal(lastAnswer.Id(), corrects, wrongs, unanswers, score);
            // The percentage is corrects over the exam's question count, e.g. 15 of 20 gives 75.
            percentScore = corrects.value * 100 / customTest.exam().questionsCount();
            statusText = BaseApplication.sContext.getString(R.string.reviewTest);
        }
        // The test's stored score is used unless the newest answer has been handed in, in which
        // case its own score wins.
        scoreValue = customTest.answerScore();
        if (answers != null && answers.length > 0 && answers[answers.length - 1].handedIn())
            scoreValue = answers[answers.length - 1].score();

        if (this.view != null) {
            CustomTestDetailActivity activity = (CustomTestDetailActivity)(BaseActivity) this.view;
            MTOCustomTest test = customTest;

            if (test != null) {
                // The view names do not match what they show: authorText gets the question count,
                // dateText the duration, countText the maximum score, scoreText the pass score,
                // descriptionText the percentage, statusText the answer count, favoriteText the
                // score and tagText the description.
                activity.titleText.setText(test.exam().title());
                activity.startButton.setText((activity.<CustomTestDetailVM>getViewModel()).statusText);
                activity.authorText.setText(String.format(Locale.US, "%d", test.exam().questionsCount()));
                activity.dateText.setText(MTODataConverter.localizedDuration(test.exam().duration()));
                activity.countText.setText(test.exam().realMaximumScore());
                activity.scoreText.setText(String.format(Locale.US, "%d", test.passScore()));
                activity.descriptionText.setText(String.format(Locale.US, "%.1f%%", (activity.<CustomTestDetailVM>getViewModel()).percentScore));
                activity.statusText.setText(String.format(Locale.US, "%d", (activity.<CustomTestDetailVM>getViewModel()).answerCount));
                activity.favoriteText.setText(String.format(Locale.US, "%.2f", (activity.<CustomTestDetailVM>getViewModel()).scoreValue));
                activity.tagText.setText(test.exam().desc());

                // The panel is shown only when there is at least one counted answer.
                if ((activity.<CustomTestDetailVM>getViewModel()).answerCount > 0) {
                    activity.favoritePanel.setVisibility(View.VISIBLE);
                } else {
                    activity.favoritePanel.setVisibility(View.GONE);
                }
            }

            ((CustomTestDetailActivity)(BaseActivity) this.view).updateFavoriteIcon(descExpanded);
            CustomTestDetailActivity detailActivity = (CustomTestDetailActivity)(BaseActivity) this.view;
            AnswerPresenter helper = detailActivity.keyboardWatcher;
            if (helper != null) {
                helper.update(answerPanelVisible, (detailActivity.<CustomTestDetailVM>getViewModel()).recycleEnabled);
            }
            // The list is rebuilt once more after the presenter update, although loadAnswers at
            // the top already rendered it once.
            showAnswerList();
        }
    }

    @Override
    public final void onDataChanged() {
        // Only the flag is set; it is written into the saved state, and nothing here reloads the
        // screen.
        dataUpdated = true;
    }
}
