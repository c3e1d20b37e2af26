/*
 * Builds one answer-sheet question page. A RelativeLayout holds bottomLayout pinned to the bottom,
 * and above it a ScrollView wrapping contentLayout. Every view added to either layout is also
 * recorded in questionViews. refreshQuestionViews first strips the single-button and spacer views
 * left by a hold-back or an earlier refresh, then appends the type-specific, toolbar, detail,
 * answer and bottom views. When the description panel reports new heights, they are stored per
 * exam, main description and orientation, and they are read back the next time the page is built.
 */
package answersheet;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.answersheet.view.AnswerSheetItemView;
import app.answersheet.view.ChoiceItemView;
import app.answersheet.view.ChoiceQuestionView;
import app.answersheet.view.DescriptionPanelView;
import app.answersheet.view.FillBlankAnswerView;
import app.answersheet.view.FillInBlankView;
import app.answersheet.view.FlashcardItemView;
import app.answersheet.view.MatchingQuestionView;
import app.answersheet.view.QuestionActionBar;
import app.answersheet.view.QuestionDetailView;
import app.answersheet.view.QuestionInfoView;
import app.answersheet.view.QuestionToolbar;
import app.answersheet.view.QuestionView;
import app.answersheet.view.SingleButtonView;
import app.answersheet.view.SpacerView;
import app.answersheet.view.TrueFalseView;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExamQuestionNo;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;

import java.util.ArrayList;

/**
 * Answer-sheet page for one question whose exam is resolved through multiExamASInterface (or, in a
 * subclass, through examIdOf). onCreateView adds the views that are always shown, and
 * refreshQuestionViews adds the rest, either at once or after a hold-back.
 */
public class MultiExamAnswerFragment<M extends AnswerQuestionActivity> extends BaseAnswerSheetFragment<M> {
    /**
     * These three fields are assigned in onCreateView only after the item and its exam id resolve.
     * Otherwise they stay null, which getScrollOffset and scrollTo check for.
     */
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public LinearLayout bottomLayout;

    @Override
    public final void refreshViews() {
        // Passes the fragment's own questionNo, so the number guard in refreshQuestionViews always
        // lets this call through.
        this.refreshQuestionViews(this.questionNo);
    }

    @Override
    public final void onQuestionHeightChanged(DescriptionPanelView descPanel, int mainDescViewHeight, int subDescViewHeight) {
        // The orientation is part of the stored key, so portrait and landscape keep separate
        // heights.
        int orientation = BaseApplication.sContext.getResources().getConfiguration().orientation;

        MTOQuestion question = this.getManager().getQuestion(descPanel.indexPath);
        if (question == null) {
            return;
        }

        MTOBaseASItem asItem = this.getManager().getItemAtIndexPath(descPanel.indexPath);
        if (asItem == null) {
            return;
        }
        // Heights are saved only when the item maps to an exam; a single-exam sheet without the
        // multi-exam interface saves nothing.
        String examId = this.examIdOf(asItem);
        if (examId == null) {
            return;
        }

        ViewUtilsBase.getExamManager().localSetPreferenceMainDescHeight(examId, question.mainDescId(), orientation,  mainDescViewHeight, subDescViewHeight);
    }

    /**
     * The id of the exam that the item's question belongs to, which its layout preferences are
     * kept under; null when the sheet has no multi-exam interface or the item is none of its exams.
     */
    public String examIdOf(MTOBaseASItem item) {
        if (this.getManager().multiExamASInterface() == null) {
            return null;
        }
        // The item's key is looked up in the multi-exam interface to find which exam and question
        // number it belongs to.
        MTOExamQuestionNo questionNo = this.getManager().multiExamASInterface().getQuestionNoFromKey(item.key());
        if (questionNo == null) {
            return null;
        }
        return questionNo.examId();
    }

    @Override
    public final int getScrollOffset() {
        // Returns 0 before the layout is built or when onCreateView returned early.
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
            this.scrollView.post(new DeferredScroll(this, offset, 1));
        }
    }

    public final void refreshQuestionViews(int questionNoVal) {
        if (this.getAnswerActivity() == null) {
            return;
        }
        if (this.getManager() == null) {
            return;
        }
        // Only the fragment's current question is rebuilt. A call carrying any other number, such
        // as a stale deferred one, returns without changes.
        if (questionNoVal != this.questionNo) {
            return;
        }

        ViewGroup contentLayout = this.contentLayout;
        ViewGroup bottomLayout = this.bottomLayout;

        MTOBaseASItemIndexPath indexPath = this.getManager().getItemIndexPathAtNo(this.questionNo);
        if (indexPath == null) {
            return;
        }
        MTOQuestion question = this.getManager().getQuestion(indexPath);
        if (question == null) {
            return;
        }

        // remove single-button views
        for (int i = 0; i < this.questionViews.size(); i++) {
            // Hold-back leaves a SingleButtonView and a SpacerView behind. They are removed here
            // before the rest is added, so the button disappears and the spacer ends up below the
            // new views.
            QuestionView qv = this.questionViews.get(i);
            if (qv instanceof SingleButtonView) {
                // Removed from both layouts because the button was placed in either one, depending
                // on the show-answer-button preference.
                contentLayout.removeView(qv);
                bottomLayout.removeView(qv);
                this.questionViews.remove(qv);
            }
        }

        // remove spacer views
        for (int i = 0; i < this.questionViews.size(); i++) {
            QuestionView qv = this.questionViews.get(i);
            // Spacers are only ever added to contentLayout, including the one appended at the end
            // of each refresh, so repeated refreshes do not stack them.
            if (qv instanceof SpacerView) {
                contentLayout.removeView(qv);
                this.questionViews.remove(qv);
            }
        }

        // choice
        if (question.isChoiceQuestion()) {
            // Each type check is independent; a question matching several of them gets each
            // matching view, in this order.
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

        // toolbar
        QuestionToolbar toolbarView = new QuestionToolbar(this.getAnswerActivity(), this.getManager(), indexPath, this);
        // The toolbar goes into contentLayout only when the preference is set and is not "bottom"
        // in any letter case. Null, empty or "BOTTOM" puts it in bottomLayout, while e.g. "top"
        // keeps it in the scrolling content.
        String showButtonMode = MTOPrefs.getPracticeShowAnswerButton();
        if (TextUtils.isEmpty(showButtonMode) == false && !showButtonMode.equalsIgnoreCase("bottom")) {
            contentLayout.addView(toolbarView);
            this.questionViews.add(toolbarView);
        }
        else {
            bottomLayout.addView(toolbarView);
            this.questionViews.add(toolbarView);
        }

        QuestionDetailView middleView = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 3);
        contentLayout.addView(middleView);
        this.questionViews.add(middleView);

        // placed at the top or the bottom, like the toolbar
        {
            // The show-answer-button detail view follows the same placement rule as the toolbar,
            // read again from the preference.
            QuestionDetailView showAnswerButtonView = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 9);
            String showButtonModeVal = MTOPrefs.getPracticeShowAnswerButton();
            if (TextUtils.isEmpty(showButtonModeVal) == false && !showButtonModeVal.equalsIgnoreCase("bottom")) {
                contentLayout.addView(showAnswerButtonView);
                this.questionViews.add(showAnswerButtonView);
            }
            else {
                bottomLayout.addView(showAnswerButtonView);
                this.questionViews.add(showAnswerButtonView);
            }
        }

        QuestionDetailView details1View = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 7);
        contentLayout.addView(details1View);
        this.questionViews.add(details1View);

        // not shown in flashcard tests
        if (this.getManager().answer().isFlashcard() == false) {
            QuestionDetailView v = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 1);
            contentLayout.addView(v);
            this.questionViews.add(v);
        }

        // answer
        AnswerSheetItemView answerSheetItemView = new AnswerSheetItemView(this.getAnswerActivity(), this.getManager(), indexPath, this, 1);
        // The answer item is bound only when it has question info; otherwise it is added unbound.
        if (answerSheetItemView.hasQuestionInfo()) {
            answerSheetItemView.bindContent();
        }
        contentLayout.addView(answerSheetItemView);
        this.questionViews.add(answerSheetItemView);

        // origin exam of a question bank's question
        QuestionInfoView questionInfoView = new QuestionInfoView(this.getAnswerActivity(), this.getManager(), indexPath, this);
        // The origin-exam view is bound only when it reports ready; otherwise it is added without
        // content.
        if (questionInfoView.isReady()) {
            questionInfoView.bindContent();
        }
        contentLayout.addView(questionInfoView);
        this.questionViews.add(questionInfoView);

        QuestionDetailView details2View = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 0);
        contentLayout.addView(details2View);
        this.questionViews.add(details2View);

        // spacer
        SpacerView spacerView = new SpacerView(this.getAnswerActivity(), this.getManager(), indexPath, this);
        contentLayout.addView(spacerView);
        this.questionViews.add(spacerView);

        // bottom
        if (this.getManager().option().practiceMode() == 2) {
            QuestionDetailView bottomView = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 6);
            bottomLayout.addView(bottomView);
            this.questionViews.add(bottomView);
        }

        // flashcard
        if (this.getManager().answer().isFlashcard()) {
            FlashcardItemView v = new FlashcardItemView(this.getAnswerActivity(), this.getManager(), indexPath, this);
            bottomLayout.addView(v);
            this.questionViews.add(v);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        BaseActivity host = (BaseActivity) this.getActivity();
        layout.setBackgroundColor(host.getAttrColor(2130969450,
                BaseApplication.sContext.getColor(2131100002)));

        // The list is created before any early return, so later code always finds it non-null,
        // even for an empty page.
        this.questionViews = new ArrayList<>();

        MTOBaseASItemIndexPath indexPath = this.getManager().getItemIndexPathAtNo(this.questionNo);
        // Captured for the delayed call, so a later change of questionNo makes
        // refreshQuestionViews reject that call.
        int testQuestionNo = this.questionNo;
        // Each early return here yields an empty page, and scrollView, contentLayout and
        // bottomLayout stay null.
        if (indexPath == null) {
            return layout;
        }
        MTOBaseASItem objQuestion = this.getManager().getItemAtIndexPath(indexPath);
        if (objQuestion == null) {
            return layout;
        }
        String examId = this.examIdOf(objQuestion);
        if (examId == null) {
            return layout;
        }

        LinearLayout bottomLayout = new LinearLayout(this.getContext());
        // A generated id lets the scroll view's ABOVE rule refer to bottomLayout.
        bottomLayout.setId(View.generateViewId());
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        {
            RelativeLayout.LayoutParams bottomLayoutParams4layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pinning the bottom bar keeps it fixed on screen while the content scrolls.
            bottomLayoutParams4layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addView(bottomLayout, bottomLayoutParams4layout);
        }
        this.bottomLayout = bottomLayout;

        ScrollView scrollView = new ScrollView(this.getContext());
        {
            RelativeLayout.LayoutParams scrollViewLayoutParams4layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            // Laying the scroll view above the bar keeps the scrolled content from sliding under
            // bottomLayout.
            scrollViewLayoutParams4layout.addRule(RelativeLayout.ABOVE, ((View) bottomLayout).getId());
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            scrollView.setVerticalScrollBarEnabled(false);
            layout.addView(scrollView, scrollViewLayoutParams4layout);
        }
        this.scrollView = scrollView;

        LinearLayout contentLayout = new LinearLayout(this.getContext());
        LayoutUtil.initLinearLayout(contentLayout, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(contentLayout);
        this.contentLayout = contentLayout;

        // A missing question returns after the layouts exist, so the scroll methods still work on
        // the empty page.
        MTOQuestion question = this.getManager().getQuestion(indexPath);
        if (question == null) {
            return layout;
        }

        // action bar
        QuestionActionBar actionBar = new QuestionActionBar(this.getAnswerActivity(), this.getManager(), indexPath, this);
        contentLayout.addView(actionBar);
        this.questionViews.add(actionBar);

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
                int result = ViewUtilsBase.getExamManager().localGetPreferenceMainDescHeight(examId, question.mainDescId(), orientation,  ratioOutputVal, heightOutputVal);
                // A result of 1 means a stored ratio and height were found; any other result keeps
                // the defaults.
                if (result == 1) {
                    imageRatio = ratioOutputVal.value;
                    mainDescHeightDp = heightOutputVal.value;
                }
            }

            // Stored floats are rounded to ints, e.g. a height of 312.6 becomes 313 and a ratio of
            // 0.4 becomes 0.
            DescriptionPanelView descPanel = new DescriptionPanelView(this.getAnswerActivity(), this.getManager(), indexPath, this, Math.round(imageRatio), Math.round(mainDescHeightDp), ViewUtilsBase.dpToPx(120.0),scrollView, this);
            contentLayout.addView(descPanel);
            this.questionViews.add(descPanel);
        }

        // answer part
        AnswerSheetItemView answerSheetItemView = new AnswerSheetItemView(this.getAnswerActivity(), this.getManager(), indexPath, this);
        contentLayout.addView(answerSheetItemView);
        this.questionViews.add(answerSheetItemView);

        QuestionDetailView detail1View = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), indexPath, this, 2);
        contentLayout.addView(detail1View);
        this.questionViews.add(detail1View);

        // in an open practice, the remaining views of a question not yet answered and not yet seen
        // are held back until the button ("m") or the delay in seconds brings them in
        String showRestButton = MTOPrefs.getPracticeShowRest();
        // An empty preference or "0" disables the hold-back, so control falls through to
        // refreshQuestionViews and the full page is built at once.
        if (TextUtils.isEmpty(showRestButton) == false && showRestButton.equalsIgnoreCase("0") == false) {
            boolean hasShowRestButton = false;
            // Hold-back applies only to a practice answer that has not been handed in.
            if (this.getManager().answer() != null && this.getManager().answer().isPractice() && !this.getManager().answer().handedIn()) {
                // Held back only if the answer was not yet seen and the last answer result is 0.
                hasShowRestButton = objQuestion.answer().isSeenAnswer() == false && objQuestion.lastAnswerResult() == 0;
            }
            if (hasShowRestButton) {
                // "m" in any case shows a button, placed by the same top-or-bottom rule as the
                // toolbar. Any other value is read as a number of seconds.
                if (showRestButton.equalsIgnoreCase("m")) {
                    SingleButtonView singleButtonView = new SingleButtonView(this.getAnswerActivity(), this.getManager(), indexPath, this);
                    String showButtonModeVal = MTOPrefs.getPracticeShowAnswerButton();
                    if (TextUtils.isEmpty(showButtonModeVal) == false && !showButtonModeVal.equalsIgnoreCase("bottom")) {
                        contentLayout.addView(singleButtonView);
                        this.questionViews.add(singleButtonView);
                    }
                    else {
                        bottomLayout.addView(singleButtonView);
                        this.questionViews.add(singleButtonView);
                    }
                }
                else {
                    int seconds = 0;
                    try {
                        // For example "5" gives 5000 ms. A non-numeric value such as "x" leaves 0,
                        // so the deferred task is posted with no delay.
                        seconds = Integer.parseInt(showRestButton);
                    } catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    // The no-argument Handler posts to the looper of the calling thread, which is
                    // the thread creating the view.
                    Handler handler = new Handler();
                    // The task gets the question number captured at build time, not the current
                    // field, so the number guard in refreshQuestionViews can reject it.
                    handler.postDelayed(new DeferredScroll(this, testQuestionNo, 0), seconds * 1000);
                }
                // This spacer holds the page during the hold-back and is removed by
                // refreshQuestionViews.
                SpacerView spacerView = new SpacerView(this.getAnswerActivity(), this.getManager(), indexPath, this);
                contentLayout.addView(spacerView);
                this.questionViews.add(spacerView);
                // Returning here leaves the remaining views for the button or the delayed task.
                return layout;
            }
        }
        // Without a hold-back the remaining views are added right away, using the same number
        // check as later refreshes.
        this.refreshQuestionViews(testQuestionNo);

        return layout;
    }
}
