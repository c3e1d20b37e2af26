/*
 * Builds one scrollable scoring page for a single answer-sheet item and keeps stored state in step
 * with it. onCreateView finds the item by questionNo and stacks views in a vertical layout inside
 * a ScrollView, adding each one to questionViews. A type 1 item gets a marking view. A question
 * gets a score input, an optional description panel, the answer-sheet item, detail views and views
 * for its question type. onQuestionHeightChanged saves the description panel size per exam, main
 * description and orientation, and onCreateView reads that size back. getScrollOffset and scrollTo
 * let the host save and restore the scroll position.
 */
package answersheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.dispatch.LayoutUtil;
import app.font.CallbackRunnable;
import app.answersheet.view.ChoiceItemView;
import app.answersheet.view.ChoiceQuestionView;
import app.answersheet.view.DescriptionPanelView;
import app.answersheet.view.AnswerSheetItemView;
import app.answersheet.view.FillBlankAnswerView;
import app.answersheet.view.FillInBlankView;
import app.answersheet.view.MarkingItemView;
import app.answersheet.view.MatchingQuestionView;
import app.answersheet.view.QuestionDetailView;
import app.answersheet.view.ScoreInputView;
import app.answersheet.view.TrueFalseView;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSQSAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOQuestion;

import java.util.ArrayList;

// Page showing one answer-sheet item with the panels of its question
public class QuestionScorePageFragment extends BaseAnswerSheetFragment<MTOSQSAnswerQuestionActivity> {

    /**
     * Created only in onCreateView, after both the index path and the item are found. While it is
     * null, getScrollOffset returns 0 and scrollTo does nothing.
     */
    public ScrollView scrollView;


    @Override
    public final void onQuestionHeightChanged(DescriptionPanelView view, int mtWidth, int mtHeight) {
        // The key includes the orientation, so portrait and landscape keep separate panel sizes.
        // onCreateView reads the same key back.
        int orientation = BaseApplication.sContext.getResources().getConfiguration().orientation;
        MTOQuestion question = getManager().getQuestion(view.indexPath);
        // If the panel's index path has no question, there is no main description id to store
        // under, so nothing is saved.
        if (question == null)
            return;
        ViewUtilsBase.getExamManager().localSetPreferenceMainDescHeight(getManager().answer().examId(), question.mainDescId(), orientation, mtWidth, mtHeight);
    }

    @Override
    public final int getScrollOffset() {
        if (scrollView != null)
            return scrollView.getScrollY();
        return 0;
    }

    @Override
    public final void scrollTo(int offs) {
        if (scrollView == null)
            return;
        // Offsets of 0 or less are skipped. Larger offsets are posted to the scroll view's queue
        // rather than applied directly, so they run on a later pass of the UI thread.
        if (offs > 0) {
            scrollView.post(new CallbackRunnable(offs, 7, this));
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        LinearLayout rootView = new LinearLayout(getContext());
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(rootParams);
        // The background comes from a theme attribute, with a color resource as the fallback.
        rootView.setBackgroundColor(((BaseActivity) getActivity()).getAttrColor(2130969376, BaseApplication.sContext.getColor(2131099892)));

        // Reset on each view creation, so the list holds only the views of the current layout, in
        // the order they are added below.
        questionViews = new ArrayList<>();

        // If the index path or the item cannot be found, an empty root layout with no scroll view
        // is returned.
        MTOBaseASItemIndexPath indexPath = getManager().getItemIndexPathAtNo(questionNo);
        if (indexPath == null)
            return rootView;

        MTOBaseASItem item = getManager().getItemAtIndexPath(indexPath);
        if (item == null)
            return rootView;

        scrollView = new ScrollView(getContext());
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setVerticalScrollBarEnabled(false);

        rootView.addView(scrollView);

        LinearLayout contentLayout = new LinearLayout(getContext());
        LayoutUtil.initLinearLayout(contentLayout, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        scrollView.addView(contentLayout);

        // A type 1 item gets only a marking view and spacing. It skips the question lookup and
        // every scoring panel below.
        if (item.type() == 1) {
            MarkingItemView markingItemView = new MarkingItemView(getAnswerActivity(), getManager(), indexPath, this, 1);
            contentLayout.addView(markingItemView);
            questionViews.add(markingItemView);

            LinearLayout bottomLayout = new LinearLayout(getContext());
            LayoutUtil.initLinearLayout(bottomLayout, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // bottom padding so the end of the page can be scrolled up
            int h = ViewUtilsBase.dpToPx(300.0F - 210.0F);
            bottomLayout.setPadding(0, 0, 0, h);
            contentLayout.addView(bottomLayout);
            return rootView;
        }

        MTOQuestion question = getManager().getQuestion(indexPath);
        if (question == null)
            return rootView;

        MTOAnswerSheetManager manager;
        // The manager is kept in a local because its exam id is needed again for the marking
        // option.
        ScoreInputView scoreInputView = new ScoreInputView(getAnswerActivity(), manager = getManager(), indexPath, this);
        scoreInputView.selected = false;
        scoreInputView.changed = false;
        scoreInputView.questionScore = null;
        scoreInputView.host = this;
        MTOBaseASItem scoreItem = scoreInputView.getItem();
        // for question items, count the answer parts to be scored
        if (scoreItem != null && scoreItem.type() == 0) {
            scoreInputView.scoreCount = 1;
            // Fill-blank questions and type 14 get one score per correct answer, so 3 correct
            // answers give scoreCount 3. Type 5 gets one per option number, types 12 and 13 get 2,
            // and types 0, 7 and all others keep 1.
            if (!scoreInputView.getQuestion().isFillBlankQuestion() && scoreInputView.getQuestion().type() != 14) {
                if (scoreInputView.getQuestion().type() == 5) {
                    scoreInputView.scoreCount = scoreInputView.getQuestion().getAllOptionNoes().length;
                } else if (scoreInputView.getQuestion().type() != 0 && scoreInputView.getQuestion().type() != 7) {
                    if (scoreInputView.getQuestion().type() == 13 || scoreInputView.getQuestion().type() == 12) {
                        scoreInputView.scoreCount = 2;
                    }
                } else {
                    scoreInputView.scoreCount = 1;
                }
            } else {
                scoreInputView.scoreCount = scoreInputView.getQuestion().correctAnswers().length;
            }
            // Set after scoreCount and before bindContent, so the binding sees both values.
            scoreInputView.markingOption = ViewUtilsBase.getExamManager().localGetQuestionManualMarking(manager.answer().examId(), scoreInputView.getQuestion().no());
            scoreInputView.bindContent();
        }
        // If the score view's item is missing or not type 0, the view is still added, but without
        // a count, marking option or bound content.
        contentLayout.addView(scoreInputView);
        questionViews.add(scoreInputView);

        // The description panel is added only when the question has main descriptions. It defaults
        // to 0 and a height of 200 dp. When the stored lookup returns 1, both values are replaced
        // by the stored ones, rounded, so 350.6 becomes 351.
        if (question.mainDescs().length > 0) {
            int mtHeight = ViewUtilsBase.dpToPx(200.0F);
            MTOFloat slideIndex = new MTOFloat();
            MTOFloat max = new MTOFloat();
            float x = 0.0F;
            int orientation = BaseApplication.sContext.getResources().getConfiguration().orientation;
            if (ViewUtilsBase.getExamManager().localGetPreferenceMainDescHeight(getManager().answer().examId(), question.mainDescId(), orientation, slideIndex, max) == 1) {
                x = slideIndex.value;
                mtHeight = Math.round(max.value);
            }

            DescriptionPanelView questionDescriptionPanelView
                    = new DescriptionPanelView(getAnswerActivity(), getManager(), indexPath, this, Math.round(x), mtHeight, ViewUtilsBase.dpToPx(200.0F - 80.0F), scrollView, this);
            // The panel also receives the scroll view and this fragment, and it reports size
            // changes back through onQuestionHeightChanged.
            contentLayout.addView(questionDescriptionPanelView);
            questionViews.add(questionDescriptionPanelView);
        }

        AnswerSheetItemView answerSheetItemView = new AnswerSheetItemView(getAnswerActivity(), getManager(), indexPath, this);
        contentLayout.addView(answerSheetItemView);
        questionViews.add(answerSheetItemView);

        QuestionDetailView detailView = new QuestionDetailView(getAnswerActivity(), getManager(), indexPath, this, 2);
        contentLayout.addView(detailView);
        questionViews.add(detailView);

        // The type-specific views below are separate checks, not alternatives, so a question that
        // matches several predicates gets each matching view.
        if (question.isChoiceQuestion()) {
            ChoiceQuestionView choiceQuestionView = new ChoiceQuestionView(getAnswerActivity(), getManager(), indexPath, this);
            contentLayout.addView(choiceQuestionView);
            questionViews.add(choiceQuestionView);
        }

        if (question.type() == 15) {
            ChoiceItemView choiceItemView = new ChoiceItemView(getAnswerActivity(), getManager(), indexPath, this);
            contentLayout.addView(choiceItemView);
            questionViews.add(choiceItemView);
        }

        if (question.isFillBlankQuestion()) {
            FillBlankAnswerView fillBlankAnswerView = new FillBlankAnswerView(getAnswerActivity(), getManager(), indexPath, this);
            contentLayout.addView(fillBlankAnswerView);
            questionViews.add(fillBlankAnswerView);
        }

        if (question.isTrueFalseQuestion()) {
            TrueFalseView trueFalseView = new TrueFalseView(getAnswerActivity(), getManager(), indexPath, this);
            contentLayout.addView(trueFalseView);
            questionViews.add(trueFalseView);
        }

        if (question.type() == 14) {
            FillInBlankView fillInBlankView = new FillInBlankView(getAnswerActivity(), getManager(), indexPath, this);
            contentLayout.addView(fillInBlankView);
            questionViews.add(fillInBlankView);
        }

        if (question.type() == 5) {
            MatchingQuestionView matchingQuestionView = new MatchingQuestionView(getAnswerActivity(), getManager(), indexPath, this);
            contentLayout.addView(matchingQuestionView);
            questionViews.add(matchingQuestionView);
        }

        // Types 0 and 7 get an extra detail view with mode 8. The two detail views after it, modes
        // 4 and 3, are added for every question.
        if (question.type() == 0 || question.type() == 7) {
            QuestionDetailView commentView = new QuestionDetailView(getAnswerActivity(), getManager(), indexPath, this, 8);
            contentLayout.addView(commentView);
            questionViews.add(commentView);
        }

        QuestionDetailView correctAnswerView = new QuestionDetailView(getAnswerActivity(), getManager(), indexPath, this, 4);
        contentLayout.addView(correctAnswerView);
        questionViews.add(correctAnswerView);

        QuestionDetailView answerView = new QuestionDetailView(getAnswerActivity(), getManager(), indexPath, this, 3);
        contentLayout.addView(answerView);
        questionViews.add(answerView);

        LinearLayout bottomLayout = new LinearLayout(getContext());
        LayoutUtil.initLinearLayout(bottomLayout, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 600 dp of empty space at the end of question pages, compared with 90 dp on marking
        // pages.
        int bottomPadding = ViewUtilsBase.dpToPx(600.0F);

        bottomLayout.setPadding(0, 0, 0, bottomPadding);
        contentLayout.addView(bottomLayout);

        return rootView;
    }
}
