/*
 * Builds a practice-question page inside a vertical LinearLayout, whose ScrollView holds every
 * question view. All views are created once in onCreateView in a fixed order: optional toolbar,
 * main description, answer item, details, type-specific answer views, a second answer item, and a
 * padded filler. Nothing is held back or rebuilt afterwards. Description heights are read and
 * written under the answer's exam id, and the page is built or heights are saved only when the
 * manager has a public-question interface.
 */
package answersheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.answersheet.view.AnswerSheetItemView;
import app.answersheet.view.ChoiceItemView;
import app.answersheet.view.ChoiceQuestionView;
import app.answersheet.view.DescriptionPanelView;
import app.answersheet.view.FillBlankAnswerView;
import app.answersheet.view.FillInBlankView;
import app.answersheet.view.MatchingQuestionView;
import app.answersheet.view.QuestionDetailView;
import app.answersheet.view.QuestionToolbar;
import app.answersheet.view.TrueFalseView;
import app.dispatch.LayoutUtil;
import app.font.CallbackRunnable;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOPQAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOQuestion;

import java.util.ArrayList;

public class PracticeQuestionFragment extends BaseAnswerSheetFragment<MTOPQAnswerQuestionActivity> {
    /**
     * Assigned in onCreateView once the item and the public-question interface resolve; otherwise
     * null, which the scroll methods check for.
     */
    public ScrollView scrollView;

    @Override
    public final void onQuestionHeightChanged(DescriptionPanelView descPanel, int mainDescViewHeight, int subDescViewHeight) {
        int orientation = BaseApplication.sContext.getResources().getConfiguration().orientation;

        MTOQuestion question = this.getManager().getQuestion(descPanel.indexPath);
        if (question == null) {
            return;
        }

        MTOBaseASItem asItem = this.getManager().getItemAtIndexPath(descPanel.indexPath);
        if (asItem == null) {
            return;
        }
        // Without a public-question interface nothing is saved, which matches the guard in
        // onCreateView.
        if (this.getManager().publicQuestionASInterface() == null) {
            return;
        }
        // The key uses the answer's exam id, not one derived from the item, plus the main
        // description id and the orientation.
        ViewUtilsBase.getExamManager().localSetPreferenceMainDescHeight(this.getManager().answer().examId(), question.mainDescId(), orientation,  mainDescViewHeight, subDescViewHeight);
    }

    @Override
    public final int getScrollOffset() {
        if (this.scrollView != null) {
            return this.scrollView.getScrollY();
        }
        return 0;
    }
    @Override
    public final void scrollTo(int offset) {
        // Offsets of 0 or less are ignored, so nothing is posted for them.
        if (this.scrollView != null && offset > 0) {
            // Scroll in next layout pass
            this.scrollView.post(new CallbackRunnable(offset, 6, this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(layoutParams);
        BaseActivity host = (BaseActivity) this.getActivity();
        layout.setBackgroundColor(host.getAttrColor(2130969376,
                BaseApplication.sContext.getColor(2131099892)));

        // Created before any early return, so the list is never null once the view exists.
        this.questionViews = new ArrayList<>();

        MTOBaseASItemIndexPath indexPath = this.getManager().getItemIndexPathAtNo(this.questionNo);
        if (indexPath == null) {
            return layout;
        }
        MTOBaseASItem objQuestion = this.getManager().getItemAtIndexPath(indexPath);
        if (objQuestion == null) {
            return layout;
        }
        // Without the interface the page stays an empty layout with no scroll view.
        if (this.getManager().publicQuestionASInterface() == null) {
            return layout;
        }

        ScrollView scrollView = new ScrollView(this.getContext());
        // The field is set before the question check, so even when the question is missing the
        // scroll methods read this view.
        this.scrollView = scrollView;
        FrameLayout.LayoutParams scrollViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollViewLayoutParams);
        scrollView.setVerticalScrollBarEnabled(false);
        layout.addView(scrollView);

        LinearLayout contentLayout = new LinearLayout(this.getContext());
        LayoutUtil.initLinearLayout(contentLayout, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(contentLayout);


        MTOQuestion question = this.getManager().getQuestion(indexPath);
        if (question == null) {
            return layout;
        }

        // toolbar
        if (!(((MTOPQAnswerQuestionActivity) this.getAnswerActivity()).isFaNoHidden)) {
            QuestionToolbar toolbar = new QuestionToolbar((android.content.Context) this.getAnswerActivity(), this.getManager(), indexPath, this);
            // The toolbar is bound only when it has an item and its answer sheet exposes the
            // public-question interface; otherwise it is added unbound.
            if (toolbar.getItem() != null && toolbar.answerSheet.publicQuestionASInterface() != null) {
                toolbar.bindContent();
            }
            contentLayout.addView(toolbar);
            this.questionViews.add(toolbar);
        }

        // main description
        if (question.mainDescs().length > 0) {
            // The default height is 200 dp converted with dpToPx, and the ratio defaults to 0.
            // Both are kept unless a stored preference is found.
            float mainDescHeightDp = ViewUtilsBase.dpToPx(200.0);
            float imageRatio = 0;
            MTOFloat ratioOutputVal = new MTOFloat();
            MTOFloat heightOutputVal = new MTOFloat();
            {
                int orientation = BaseApplication.sContext.getResources().getConfiguration().orientation;
                int result = ViewUtilsBase.getExamManager().localGetPreferenceMainDescHeight(this.getManager().answer().examId(), question.mainDescId(), orientation,  ratioOutputVal, heightOutputVal);
                // A result of 1 means stored values exist; any other result keeps the defaults.
                if (result == 1) {
                    imageRatio = ratioOutputVal.value;
                    mainDescHeightDp = heightOutputVal.value;
                }
            }

            // Stored floats are rounded to ints, e.g. a height of 312.6 becomes 313.
            DescriptionPanelView descPanel = new DescriptionPanelView(this.getAnswerActivity(), this.getManager(), indexPath, this, Math.round(imageRatio), Math.round(mainDescHeightDp), ViewUtilsBase.dpToPx(120.0), scrollView, this);
            contentLayout.addView(descPanel);
            this.questionViews.add(descPanel);
        }

        // answer sheet item
        AnswerSheetItemView answerSheetItemView = new AnswerSheetItemView(this.getAnswerActivity(), this.getManager(), indexPath, this);
        contentLayout.addView(answerSheetItemView);
        this.questionViews.add(answerSheetItemView);

        QuestionDetailView detail1View = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 2);
        contentLayout.addView(detail1View);
        this.questionViews.add(detail1View);

        // choice
        if (question.isChoiceQuestion()) {
            ChoiceQuestionView v = new ChoiceQuestionView(this.getAnswerActivity(), this.getManager(), indexPath, this);
            contentLayout.addView(v);
            this.questionViews.add(v);
        }
        if (question.type() == 15) {
            ChoiceItemView v = new ChoiceItemView(this.getAnswerActivity(), this.getManager(), indexPath, this);
            contentLayout.addView(v);
            this.questionViews.add(v);
        }
        // fill blank
        if (question.isFillBlankQuestion()) {
            FillBlankAnswerView v = new FillBlankAnswerView(this.getAnswerActivity(), this.getManager(), indexPath, this);
            contentLayout.addView(v);
            this.questionViews.add(v);
        }
        // true false
        if (question.isTrueFalseQuestion()) {
            TrueFalseView v = new TrueFalseView(this.getAnswerActivity(), this.getManager(), indexPath, this);
            contentLayout.addView(v);
            this.questionViews.add(v);
        }
        if (question.type() == 14) {
            FillInBlankView v = new FillInBlankView(this.getAnswerActivity(), this.getManager(), indexPath, this);
            contentLayout.addView(v);
            this.questionViews.add(v);
        }
        if (question.type() == 5) {
            MatchingQuestionView v = new MatchingQuestionView(this.getAnswerActivity(), this.getManager(), indexPath, this);
            contentLayout.addView(v);
            this.questionViews.add(v);
        }
        if (question.type() == 0 || question.type() == 7) {
            QuestionDetailView v = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 8);
            contentLayout.addView(v);
            this.questionViews.add(v);
        }
        {
            // This detail view, mode 4, is added for every question type.
            QuestionDetailView v = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 4);
            contentLayout.addView(v);
            this.questionViews.add(v);
        }
        QuestionDetailView middleView = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 3);
        contentLayout.addView(middleView);
        this.questionViews.add(middleView);
        QuestionDetailView details2View = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 7);
        contentLayout.addView(details2View);
        this.questionViews.add(details2View);

        // answer 2
        AnswerSheetItemView answer2SheetItemView = new AnswerSheetItemView(this.getAnswerActivity(), this.getManager(), indexPath, this, 2);
        // The second answer item is bound only when the interface, item and question are all
        // present; otherwise it is added unbound.
        if (answer2SheetItemView.answerSheet.publicQuestionASInterface() != null && answer2SheetItemView.getItem() != null && answer2SheetItemView.getQuestion() != null) {
            answer2SheetItemView.bindContent();
        }
        contentLayout.addView(answer2SheetItemView);
        this.questionViews.add(answer2SheetItemView);

        QuestionDetailView details3View = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 0);
        contentLayout.addView(details3View);
        this.questionViews.add(details3View);

        // bottom padding so the last views can be scrolled up
        LinearLayout contentLayout2 = new LinearLayout(this.getContext());
        LayoutUtil.initLinearLayout(contentLayout2, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The filler has no content, so its whole height comes from this bottom padding of 600 dp
        // in pixels.
        contentLayout2.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(600.0));
        contentLayout.addView(contentLayout2);

        // Every view has been created by this point; this fragment has no later refresh step.
        return layout;
    }
}
