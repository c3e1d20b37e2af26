/*
 * Builds the page for one answer-sheet question and can later append its answer-specific views.
 * onCreateView looks up the item for questionNo through the manager and creates a root
 * RelativeLayout that holds a bottom bar and, above it, a ScrollView with a vertical content
 * column. It then adds the header views, and each question view it adds is also appended to
 * questionViews so later rebuilds can find it. For an unsubmitted practice question whose answer
 * is not yet seen, the remaining views wait behind a button or a delayed ScrollRefreshTask;
 * otherwise rebuildItemViews adds them at once. The description panel's height and scroll offset
 * are saved per exam, description and screen orientation, and read back the next time the page is
 * built.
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

import app.answersheet.view.ChoiceItemView;
import app.answersheet.view.ChoiceQuestionView;
import app.answersheet.view.DescriptionPanelView;
import app.answersheet.view.FillBlankAnswerView;
import app.answersheet.view.FillInBlankView;
import app.answersheet.view.FlashcardItemView;
import app.answersheet.view.MarkingItemView;
import app.answersheet.view.MatchingQuestionView;
import app.answersheet.view.QuestionActionBar;
import app.answersheet.view.QuestionDetailView;
import app.answersheet.view.QuestionTitleView;
import app.answersheet.view.QuestionToolbar;
import app.answersheet.view.QuestionView;
import app.answersheet.view.SingleButtonView;
import app.answersheet.view.SpacerView;
import app.answersheet.view.TrueFalseView;
import app.answersheet.view.AnswerSheetItemView;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOString;

import java.util.ArrayList;

// =============================================================================
// ==== QuestionPageFragment ===================================================
// =============================================================================

public class QuestionPageFragment extends BaseAnswerSheetFragment<MTOSEAnswerQuestionActivity> {
    /**
     * Root of the page. onCreateView assigns it only after the index path and item are found, so
     * it is not assigned on the early returns for a missing path or item.
     */
    public RelativeLayout rootLayout;
    /**
     * Scroll container for contentLayout. getScrollOffset and scrollTo check it for null, and
     * ScrollRefreshTask of kind 1 scrolls it directly.
     */
    public ScrollView scrollView;
    /**
     * Vertical column inside scrollView that receives the header views and everything
     * rebuildItemViews appends to the scrolling part of the page.
     */
    public LinearLayout contentLayout;
    /**
     * Vertical bar pinned to the bottom of rootLayout, outside the scroll area. It holds the
     * flashcard bar, the practice-mode-2 detail view and, depending on the answer-button
     * preference, the single button, the toolbar and the mode 9 detail view.
     */
    public LinearLayout bottomLayout;

    // ==== lifecycle ==========================================================

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Every return path of this method returns this local root, so the fragment gets a view
        // even when the item cannot be found; that view then stays empty.
        RelativeLayout rootLayout = new RelativeLayout(getContext());
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(
            ((BaseActivity) getActivity()).getAttrColor(
                2130969450, BaseApplication.sContext.getColor(2131100002)));
        // The list is replaced each time the view is created, so it never holds views from an
        // earlier build of this fragment.
        questionViews = new ArrayList<>();

        // buildingQuestionNo records which question this build is for. A delayed rebuild passes it
        // back, so rebuildItemViews can drop the work if the fragment's questionNo has changed in
        // the meantime.
        MTOBaseASItemIndexPath itemIndexPath = getManager().getItemIndexPathAtNo(questionNo);
        int buildingQuestionNo = questionNo;

        if (itemIndexPath == null) { return rootLayout; }

        MTOBaseASItem item = getManager().getItemAtIndexPath(itemIndexPath);
        if (item == null) { return rootLayout; }

        // bottom bar container
        LinearLayout bottomLayout = new LinearLayout(getContext());
        // A generated id is needed because the scroll view is placed ABOVE this bar by id.
        bottomLayout.setId(View.generateViewId());
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // add to root layout
        RelativeLayout.LayoutParams bottomLayoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // setAlignParentBottom(true)
        rootLayout.addView(bottomLayout, bottomLayoutParam);

        this.bottomLayout = bottomLayout;

        // scroll view
        ScrollView scrollView = new ScrollView(getContext());
        this.scrollView = scrollView;

        RelativeLayout.LayoutParams scrollParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Keeps the scroll area from running under the bottom bar. The bar wraps its content, so
        // the scroll area shrinks as views are added to the bar.
        scrollParam.addRule(RelativeLayout.ABOVE, bottomLayout.getId());

        scrollView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setVerticalScrollBarEnabled(false);
        rootLayout.addView(scrollView, scrollParam);

        // linear layout (vertical) inside scroll view
        LinearLayout contentLayout = new LinearLayout(getContext());
        // Content height wraps its children so the ScrollView can scroll once the question views
        // are taller than the space above the bottom bar.
        LayoutUtil.initLinearLayout(contentLayout,
                LinearLayout.VERTICAL,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.addView(contentLayout);

        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;

        // An item of type 1 gets a marking view in mode 1 and an empty block with 600dp of bottom
        // padding, but no question-specific views. The method returns from this branch without
        // calling rebuildItemViews.
        if (item.type() == 1) {
            ViewGroup parent = contentLayout;
            MarkingItemView markingItemView = new MarkingItemView(getAnswerActivity(), getManager(), itemIndexPath, this, 1);
            parent.addView(markingItemView);

            questionViews.add(markingItemView);

            LinearLayout layout = new LinearLayout(getContext());
            LayoutUtil.initLinearLayout(layout, LinearLayout.VERTICAL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(600.0));

            parent.addView(layout);

            // For flashcard answers the flashcard bar goes into the bottom bar rather than the
            // scrolling content.
            if (getManager().answer().isFlashcard()) {
                FlashcardItemView flashcardItemView = new FlashcardItemView(getAnswerActivity(), getManager(), itemIndexPath, this);
                bottomLayout.addView(flashcardItemView); // add to bottom bar view
                questionViews.add(flashcardItemView);
            }

            return rootLayout;
        } else {
            ViewGroup parent = contentLayout;
            // If no question is found, the page keeps only the root and its empty containers.
            MTOQuestion q = getManager().getQuestion(itemIndexPath);
            if (q == null) { return rootLayout; }

            // Question Action Bar
            if (!((MTOSEAnswerQuestionActivity) getAnswerActivity()).hiddenMode) {
                QuestionActionBar questionActionBar = new QuestionActionBar(getAnswerActivity(), getManager(), itemIndexPath, this);
                parent.addView(questionActionBar);
                questionViews.add(questionActionBar);
            }

            // The description panel is added only when the question has at least one main
            // description.
            if (q.mainDescs().length > 0) {
                float defaultHeight = ViewUtilsBase.dpToPx(200.0);
                MTOFloat height = new MTOFloat();
                MTOFloat scrollY = new MTOFloat();

                int orientation = BaseApplication.sContext.getResources().getConfiguration().orientation;

                // Reads the height and scroll offset that onQuestionHeightChanged stored under the
                // same exam, description and orientation. A result of 1 means they were found, and
                // their values are in the MTOFloat holders.
                int ok = ViewUtilsBase.getExamManager().localGetPreferenceMainDescHeight(
                    getManager().answer().examId(),
                    q.mainDescId(),
                    orientation,
                    height,
                    scrollY);

                float descHeight;
                float descScrollY;

                // Without saved values, the panel gets a height of 0 and the 200dp default in the
                // scroll-offset argument.
                if (ok == 1) {
                    descHeight = height.value;
                    descScrollY = scrollY.value;
                } else {
                    descHeight = 0;
                    descScrollY = defaultHeight;
                }

                // Saved floats are rounded to whole pixels, so a stored 312.6 becomes 313. The
                // 120dp value and the scroll view are passed along, and this fragment is passed
                // twice, the second time as the last argument.
                DescriptionPanelView descriptionPanelView = new DescriptionPanelView(
                        getAnswerActivity(), getManager(), itemIndexPath, this, Math.round(descHeight),
                        Math.round(descScrollY), ViewUtilsBase.dpToPx(120.0),
                        scrollView, this);
                parent.addView(descriptionPanelView);
                questionViews.add(descriptionPanelView);
            }

                /* Answer Sheet Item View */
            AnswerSheetItemView answerSheetItemView = new AnswerSheetItemView(getAnswerActivity(), getManager(), itemIndexPath, this);
            // The answer-sheet item view and the mode 2 detail view are added on every question
            // path, whether or not the rest of the page is deferred.
            parent.addView(answerSheetItemView);
            questionViews.add(answerSheetItemView);

            // question detail
            QuestionDetailView questionDetailView = new QuestionDetailView(getAnswerActivity(), getManager(), itemIndexPath, this, 2);
            parent.addView(questionDetailView);
            questionViews.add(questionDetailView);

            // The preference decides whether answer views wait. An empty value or "0" builds them
            // now, "m" waits for a button, and any other value is read as a delay in seconds.
            String showRest = MTOPrefs.getPracticeShowRest();

            // Deferral applies only when the answer object exists, is a practice answer and has
            // not been handed in.
            if ((!TextUtils.isEmpty(showRest)) && (!showRest.equalsIgnoreCase("0")) && (getManager().answer() != null) && (getManager().answer().isPractice()) && (!getManager().answer().handedIn())) {
                boolean notSeen = !item.answer().isSeenAnswer();

                // Only items whose last answer result is 0 and whose answer has not been seen are
                // deferred. Others fall through to the immediate rebuild below.
                if ((item.lastAnswerResult() == 0) && notSeen) {
                    if (showRest.equalsIgnoreCase("m")) {
                        // The single button holds the place of the answer views. rebuildItemViews
                        // later removes it from whichever container holds it.
                        SingleButtonView singleBtnView = new SingleButtonView(getAnswerActivity(), getManager(), itemIndexPath, this);

                        String practiceShowAnswerButton = MTOPrefs.getPracticeShowAnswerButton();

                        // This placement rule is shared with rebuildItemViews. A non-empty
                        // answer-button preference other than "bottom" puts the view in the
                        // scrolling content; an empty one or "bottom" puts it in the bottom bar.
                        if ((!TextUtils.isEmpty(practiceShowAnswerButton)) && (!practiceShowAnswerButton.equalsIgnoreCase("bottom"))) {
                            parent.addView(singleBtnView);
                            questionViews.add(singleBtnView);
                        } else {
                            bottomLayout.addView(singleBtnView);
                            questionViews.add(singleBtnView);
                        }
                    } else {
                        // If the value is not numeric, the exception is printed and num stays 0,
                        // so the rebuild is posted with no delay. A value of "5" posts it 5000 ms
                        // later.
                        int num = 0;

                        try {
                            num = Integer.parseInt(showRest);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // build the remaining views after the configured delay in seconds
                        new Handler().postDelayed(new ScrollRefreshTask(this, buildingQuestionNo, 0), num * 1000);
                    }
                    // The spacer ends the partial page. rebuildItemViews removes it before
                    // appending, then adds a new spacer after the answer views.
                    SpacerView spacerView = new SpacerView(getAnswerActivity(), getManager(), itemIndexPath, this);
                    parent.addView(spacerView);
                    questionViews.add(spacerView);

                    // Returning here skips the immediate rebuild, which is left to the button or
                    // the posted task.
                    return rootLayout;
                }
            }

            // Immediate path: the answer-specific views are appended below the header views added
            // above.
            rebuildItemViews(buildingQuestionNo);

            return rootLayout;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        ViewUtilsBase.measureBundle(outState);
    }

    // ==== methods ============================================================

    public final void rebuildItemViews(int buildingQuestionNo) {
        // These guards serve deferred calls. By the time a posted task runs, the fragment may have
        // lost its activity or manager, or been moved to a different question number.
        if (getAnswerActivity() == null) { return; }
        if (getManager() == null) { return; }
        if (buildingQuestionNo != this.questionNo) { return; }

        ViewGroup parent = this.contentLayout;
        View rootLayout = this.rootLayout;
        ViewGroup bottomLayout = this.bottomLayout;

        MTOBaseASItemIndexPath itemIndexPath = getManager().getItemIndexPathAtNo(questionNo);
        if (itemIndexPath == null) { return; }

        MTOQuestion q = getManager().getQuestion(itemIndexPath);
        if (q == null) { return; }

        // remove single button
        for (int r = 0; r < questionViews.size(); r++) {
            QuestionView view = questionViews.get(r);

            if (view instanceof SingleButtonView) {
                parent.removeView(view);
                bottomLayout.removeView(view);
                questionViews.remove(view);
                break;
            }
        }

        // remove spacer
        for (int r = 0; r < questionViews.size(); r++) {
            QuestionView view = questionViews.get(r);

            if (view instanceof SpacerView) {
                parent.removeView(view);
                questionViews.remove(view);
                break;
            }
        }

        /* build question specific views */
        if (q.isChoiceQuestion()) {
            ChoiceQuestionView choiceQuestionView = new ChoiceQuestionView(getAnswerActivity(), getManager(), itemIndexPath, this);
            parent.addView(choiceQuestionView);
            questionViews.add(choiceQuestionView);
        }

        if (q.type() == 15) {
            ChoiceItemView choiceItemView = new ChoiceItemView(getAnswerActivity(), getManager(), itemIndexPath, this);
            parent.addView(choiceItemView);
            questionViews.add(choiceItemView);
        }

        if (q.isFillBlankQuestion()) {
            FillBlankAnswerView fillBlankAnswerView = new FillBlankAnswerView(getAnswerActivity(), getManager(), itemIndexPath, this);
            parent.addView(fillBlankAnswerView);
            questionViews.add(fillBlankAnswerView);
        }

        if (q.isTrueFalseQuestion()) {
            TrueFalseView trueFalseView = new TrueFalseView(getAnswerActivity(), getManager(), itemIndexPath, this);
            parent.addView(trueFalseView);
            questionViews.add(trueFalseView);
        }

        if (q.type() == 14) {
            FillInBlankView fillInBlankView = new FillInBlankView(getAnswerActivity(), getManager(), itemIndexPath, this);
            parent.addView(fillInBlankView);
            questionViews.add(fillInBlankView);
        }

        if (q.type() == 5) {
            MatchingQuestionView matchingQuestionView = new MatchingQuestionView(getAnswerActivity(), getManager(), itemIndexPath, this);
            parent.addView(matchingQuestionView);
            questionViews.add(matchingQuestionView);
        }

        // Types 0 and 7 also get a mode 8 detail view, placed after the answer-input views.
        if (q.type() == 0
            || q.type() == 7) {
            QuestionDetailView questionDetailView =
                new QuestionDetailView(getAnswerActivity(), getManager(), itemIndexPath, this, 8);
            parent.addView(questionDetailView);
            questionViews.add(questionDetailView);
        }

        // The mode 4 detail view is added for every question that reaches this point.
        QuestionDetailView questionDetailNumberView =
            new QuestionDetailView(getAnswerActivity(), getManager(), itemIndexPath, this, 4);
        parent.addView(questionDetailNumberView);
        questionViews.add(questionDetailNumberView);

        // question tool bar
        QuestionToolbar questionToolbar = new QuestionToolbar(getAnswerActivity(), getManager(), itemIndexPath, this);
        String showAnswerBtn = MTOPrefs.getPracticeShowAnswerButton();

        // Same placement rule as the single button: a non-empty preference other than "bottom"
        // keeps the toolbar in the scrolling content.
        if ((!TextUtils.isEmpty(showAnswerBtn)) && (!showAnswerBtn.equalsIgnoreCase("bottom"))) {
            parent.addView(questionToolbar);
            questionViews.add(questionToolbar);
        } else {
            bottomLayout.addView(questionToolbar);
            questionViews.add(questionToolbar);
        }

        QuestionDetailView questionDetailView =
            new QuestionDetailView(getAnswerActivity(), getManager(), itemIndexPath, this, 3);
        parent.addView(questionDetailView);
        questionViews.add(questionDetailView);

        questionDetailView =
            new QuestionDetailView(getAnswerActivity(), getManager(), itemIndexPath, this, 9);

        // The preference is read again and the same rule places the mode 9 detail view next to the
        // toolbar, in whichever container the toolbar went to.
        showAnswerBtn = MTOPrefs.getPracticeShowAnswerButton();
        if ((!TextUtils.isEmpty(showAnswerBtn)) && (!showAnswerBtn.equalsIgnoreCase("bottom"))) {
            parent.addView(questionDetailView);
            questionViews.add(questionDetailView);
        } else {
            bottomLayout.addView(questionDetailView);
            questionViews.add(questionDetailView);
        }

        questionDetailView =
            new QuestionDetailView(getAnswerActivity(), getManager(), itemIndexPath, this, 7);
        parent.addView(questionDetailView);
        questionViews.add(questionDetailView);

        // The mode 1 detail view is left out for flashcard answers.
        if (!getManager().answer().isFlashcard()) {
            questionDetailView =
                new QuestionDetailView(getAnswerActivity(), getManager(), itemIndexPath, this, 1);
            parent.addView(questionDetailView);
            questionViews.add(questionDetailView);
        }

        // The marking view and the title view below exclude each other. The marking view appears
        // when there is no single-exam interface or its exam is not a custom test; the title view
        // appears only for a custom test.
        if ((getManager().singleExamASInterface() == null) || (!getManager().singleExamASInterface().exam().isCustomTest())) {
            MarkingItemView mark =
                new MarkingItemView(getAnswerActivity(), getManager(), itemIndexPath, this, 0);
            parent.addView(mark);
            questionViews.add(mark);
        }

        // question title for custom test
        if ((getManager().singleExamASInterface() != null) && (getManager().singleExamASInterface().exam().isCustomTest())) {
            QuestionTitleView questionTitleView = new QuestionTitleView(getAnswerActivity(), getManager(), itemIndexPath, this);
            // Label and text are cleared so that they stay null unless the origin lookup below
            // succeeds.
            questionTitleView.label = null;
            questionTitleView.text = null;

            // look up the question this custom test question was taken from
            if (questionTitleView.getQuestion() != null) {
                MTOString originExamId = new MTOString();
                MTOString originExamTitle = new MTOString();
                MTOString originSection = new MTOString();
                MTOString originQuestionId = new MTOString();
                MTOInteger originQuestionIndex = new MTOInteger();
                MTOInteger originQuestionNo = new MTOInteger();

                // The lookup fills the holders with the exam and question that this custom-test
                // question came from. Only a result of 1 copies them into the title view, and
                // index takes originQuestionNo, not originQuestionIndex.
                if (ViewUtilsBase.getExamManager().localGetCustomTestOriginQuestionDetail(
                        questionTitleView.getQuestion().examId(), questionTitleView.getQuestion().no(),
                        originExamId, originExamTitle, originSection, originQuestionIndex, originQuestionId,
                        originQuestionNo) == 1) {
                    questionTitleView.label = originExamId.value;
                    questionTitleView.text = originQuestionId.value;
                    questionTitleView.title = originExamTitle.value;
                    questionTitleView.suffix = originSection.value;
                    questionTitleView.index = originQuestionNo.value;
                }
            }

            // Content is bound only when isDisplayable allows it, but the view is added to the
            // page either way.
            if (questionTitleView.isDisplayable()) {
                questionTitleView.bindContent();
            }

            parent.addView(questionTitleView);
            questionViews.add(questionTitleView);
        }

        questionDetailView =
            new QuestionDetailView(getAnswerActivity(), getManager(), itemIndexPath, this, 0);
        parent.addView(questionDetailView);
        questionViews.add(questionDetailView);

        /* Spacer */
        SpacerView spacerView = new SpacerView(getAnswerActivity(), getManager(), itemIndexPath, this);
        parent.addView(spacerView);
        questionViews.add(spacerView);

        // Practice mode 2 adds a mode 6 detail view to the bottom bar.
        if (getManager().option().practiceMode() == 2) {
            questionDetailView =
                new QuestionDetailView(getAnswerActivity(), getManager(), itemIndexPath, this, 6);
            bottomLayout.addView(questionDetailView);
            questionViews.add(questionDetailView);
        }

        // The flashcard bar is added here for non-marking items; type 1 items get theirs in
        // onCreateView.
        if (getManager().answer().isFlashcard()) {
            // flashcard bar at the bottom
            FlashcardItemView flashcardItemView = new FlashcardItemView(getAnswerActivity(), getManager(), itemIndexPath, this);
            bottomLayout.addView(flashcardItemView);
            questionViews.add(flashcardItemView);
        }

        // Requests a redraw of the root after the views have been added or removed.
        rootLayout.invalidate();
    }

    @Override
    public final int getScrollOffset() {
        // Returns 0 when the page was never built or returned before the scroll view was created.
        if (scrollView != null) {
            return scrollView.getScrollY();
        }

        return 0;
    }

    @Override
    public final void refreshViews() {
        // Passes the current questionNo, so the stale-number guard in rebuildItemViews lets the
        // call through.
        rebuildItemViews(this.questionNo);
    }

    @Override
    public final void scrollTo(int y) {
        // Non-positive offsets are ignored. Posting a ScrollRefreshTask of kind 1 defers
        // scrollView.scrollTo(0, y) to a later turn of the UI thread instead of scrolling during
        // the current call.
        if ((scrollView != null) && (y > 0)) {
            scrollView.post(new ScrollRefreshTask(this, y, 1));
        }
    }

    @Override
    public final void onQuestionHeightChanged(DescriptionPanelView view, int height, int offset) {
        // The orientation is part of the key, matching the read in onCreateView, so portrait and
        // landscape keep separate description heights.
        int screenOr = BaseApplication.sContext.getResources().getConfiguration().orientation;

        MTOQuestion q = getManager().getQuestion(view.indexPath);
        if (q == null) { return; }

        // Values are stored under the exam id and description id, so every question sharing this
        // main description reads the same height back.
        ViewUtilsBase.getExamManager().localSetPreferenceMainDescHeight(getManager().answer().examId(), q.mainDescId(), screenOr, height, offset);
    }
}
