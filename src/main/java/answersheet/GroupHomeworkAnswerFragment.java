/*
 * Builds one answer-sheet page for group member homework. onCreateView looks up the item at
 * questionNo, stacks the matching views inside a vertical ScrollView and records each one in
 * questionViews so the base class can refresh, stop and release them. Type 1 items get a single
 * marking view. Questions get optional mark and statistics panels, chosen by the activity's
 * isMarkScore and includeQuestionStatis flags, then a description panel, detail sections and
 * type-specific answer views. Description panel heights are saved per exam, description and screen
 * orientation, and are read back when the page is built.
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
import app.answersheet.view.HomeworkMarkView;
import app.answersheet.view.HomeworkStatisticsView;
import app.answersheet.view.MarkingItemView;
import app.answersheet.view.MatchingQuestionView;
import app.answersheet.view.OrderingView;
import app.answersheet.view.QuestionDetailView;
import app.answersheet.view.SelectionCallback;
import app.answersheet.view.TrueFalseView;
import app.dispatch.LayoutUtil;
import app.font.CallbackRunnable;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOGMHWAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOQuestion;

import java.util.ArrayList;

/**
 * getAnswerActivity() is cast to MTOGMHWAnswerQuestionActivity to read its flags, so this fragment
 * must be hosted by that activity.
 */
public class GroupHomeworkAnswerFragment extends BaseAnswerSheetFragment<MTOGMHWAnswerQuestionActivity> implements SelectionCallback {
    /**
     * Set only once onCreateView gets past the index path and item checks; it stays null on an
     * empty page, which is why both scroll methods test it.
     */
    public ScrollView scrollView;

    @Override
    public final void onQuestionHeightChanged(DescriptionPanelView descPanelView, int height, int minHeight) {
        // Orientation is part of the saved key, so portrait and landscape keep separate heights.
        int orientation = BaseApplication.sContext.getResources().getConfiguration().orientation;
        MTOQuestion q = getManager().getQuestion(descPanelView.indexPath);
        // When no question exists at the panel's index path, nothing is saved.
        if (q == null) {
            return;
        }
        // Stores height and minHeight under the exam id, main description id and orientation;
        // onCreateView reads them back through localGetPreferenceMainDescHeight.
        ViewUtilsBase.getExamManager().localSetPreferenceMainDescHeight(getManager().answer().examId(), q.mainDescId(), orientation, height, minHeight);
    }

    @Override
    public final int getScrollOffset() {
        // Pairs with scrollTo; returns 0 when no scroll view was built.
        ScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            return scrollView.getScrollY();
        }
        return 0;
    }

    @Override
    public final void scrollTo(int offset) {
        ScrollView scrollView = this.scrollView;
        // An offset of 0 or less, or a missing scroll view, does nothing. Otherwise the scroll is
        // posted to the scroll view's queue through CallbackRunnable with mode 3, not applied at
        // once.
        if (scrollView != null && offset > 0) {
            scrollView.post(new CallbackRunnable(offset, 3, this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup contentView;
        // The root is built in code, not inflated. It is returned even when the lookups fail,
        // which leaves a page holding only the background colour.
        LinearLayout viewRoot = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewRoot.setOrientation(LinearLayout.VERTICAL);
        viewRoot.setLayoutParams(params);
        // The background uses the theme attribute colorSurfaceContainerLowest, with the md_theme
        // colour as fallback; getActivity() is cast to BaseActivity for this.
        viewRoot.setBackgroundColor(((BaseActivity) getActivity()).getAttrColor(R.attr.colorSurfaceContainerLowest, BaseApplication.sContext.getColor(R.color.md_theme_surfaceContainerLowest)));
        // The list is created before any early return, so the base class loops over an empty list
        // instead of skipping a null one on an empty page.
        this.questionViews = new ArrayList<>();
        // questionNo is mapped to an index path; null means this page number has no item, and the
        // empty root is returned.
        MTOBaseASItemIndexPath ip = getManager().getItemIndexPathAtNo(this.questionNo);
        if (ip == null) {
            return viewRoot;
        }
        MTOBaseASItem item = getManager().getItemAtIndexPath(ip);
        if (item == null) {
            return viewRoot;
        }
        ScrollView scroll = new ScrollView(getContext());
        this.scrollView = scroll;
        scroll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Scroll bars are hidden. The scroll view fills the root and holds one vertical
        // LinearLayout, and every later view is added to that layout.
        scroll.setVerticalScrollBarEnabled(false);
        viewRoot.addView(scroll);
        LinearLayout contentView2 = new LinearLayout(getContext());
        LayoutUtil.setupLinearLayout(contentView2, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scroll.addView(contentView2);
        // Type 1 items take a short path: only a MarkingItemView with mode 1 and a 90 dp bottom
        // spacer, and none of the question views below.
        if (item.type() == 1) {
            MarkingItemView markingItemView = new MarkingItemView(getAnswerActivity(), getManager(), ip, this, 1);
            contentView2.addView(markingItemView);
            this.questionViews.add(markingItemView);
            LinearLayout spaceView = new LinearLayout(getContext());
            LayoutUtil.setupLinearLayout(spaceView, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            spaceView.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(90.0d));
            contentView2.addView(spaceView);
            return viewRoot;
        }
        // From here on the item is a question; a null question returns the root with the scroll
        // view already attached but empty.
        MTOQuestion q = getManager().getQuestion(ip);
        if (q == null) {
            return viewRoot;
        }
        // isMarkScore adds this HomeworkMarkView at the top and also decides whether the mode 2
        // MarkingItemView is added further down. Exactly one of the two is added.
        if (((MTOGMHWAnswerQuestionActivity) getAnswerActivity()).isMarkScore) {
            MTOAnswerSheetManager manager;
            HomeworkMarkView homeworkMarkView = new HomeworkMarkView(getAnswerActivity(), manager = getManager(), ip, this);
            contentView = contentView2;
            homeworkMarkView.host2 = this;
            // Marking data is loaded only for group member homework sheets and only for type 0
            // items. In any other case the view is added without bindContent().
            if (homeworkMarkView.answerSheet.groupMemberHomeworkASInterface() != null) {
                MTOBaseASItem markItem = homeworkMarkView.getItem();
                if (markItem != null && markItem.type() == 0) {
                    homeworkMarkView.questionCount = 1;
                    // The chained assignments store homeworkId() in the view's examId field and
                    // memberId() in its homeworkId field, and keep local copies for the mark
                    // lookup below.
                    String homeworkId = homeworkMarkView.examId = manager.groupMemberHomeworkASInterface().homeworkId();
                    String memberId = homeworkMarkView.homeworkId = manager.groupMemberHomeworkASInterface().memberId();
                    // Number of answer parts to mark depends on the question type
                    if (!homeworkMarkView.getQuestion().isFillBlankQuestion() && homeworkMarkView.getQuestion().type() != 14) {
                        // Type 5 gets one part per option number, so four option numbers give
                        // questionCount 4. Types 0 and 7 get 1, types 12 and 13 get 2, and any
                        // other type keeps the 1 set above.
                        if (homeworkMarkView.getQuestion().type() == 5) {
                            homeworkMarkView.questionCount = homeworkMarkView.getQuestion().getAllOptionNoes().length;
                        } else if (homeworkMarkView.getQuestion().type() != 0 && homeworkMarkView.getQuestion().type() != 7) {
                            if (homeworkMarkView.getQuestion().type() == 13 || homeworkMarkView.getQuestion().type() == 12) {
                                homeworkMarkView.questionCount = 2;
                            }
                        } else {
                            homeworkMarkView.questionCount = 1;
                        }
                    } else {
                        // Fill-blank questions and type 14 get one part per correct answer. For
                        // example, three correct answers give a questionCount of 3.
                        homeworkMarkView.questionCount = homeworkMarkView.getQuestion().correctAnswers().length;
                    }
                    // The saved mark is looked up by homework, member and item number before
                    // bindContent() runs.
                    homeworkMarkView.homeworkMark = ViewUtilsBase.getExamManager().localGetHomeworkAnswerMark(homeworkId, memberId, homeworkMarkView.getQuestion().no());
                    homeworkMarkView.bindContent();
                }
            }
            contentView2.addView(homeworkMarkView);
            this.questionViews.add(homeworkMarkView);
        } else {
            contentView = contentView2;
        }
        // includeQuestionStatis adds a HomeworkStatisticsView. It is bound only for type 0 items,
        // with groupId taken from the sheet's homeworkId(), and is added to the page either way.
        if (((MTOGMHWAnswerQuestionActivity) getAnswerActivity()).includeQuestionStatis) {
            MTOAnswerSheetManager manager;
            HomeworkStatisticsView homeworkStatisticsView = new HomeworkStatisticsView(getAnswerActivity(), manager = getManager(), ip, this);
            MTOBaseASItem statisItem = homeworkStatisticsView.getItem();
            if (statisItem != null && statisItem.type() == 0) {
                homeworkStatisticsView.groupId = manager.groupMemberHomeworkASInterface().homeworkId();
                homeworkStatisticsView.bindContent();
            }
            contentView.addView(homeworkStatisticsView);
            this.questionViews.add(homeworkStatisticsView);
        }
        // The description panel is added only when the question has at least one main description.
        if (q.mainDescs().length > 0) {
            // The defaults are a 200 dp minimum and a 0 maximum; a stored preference, signalled by
            // a return of 1, replaces both. Example: a saved maximum of 480.4 and minimum of 210.6
            // reach the panel as 480 and 211 after Math.round.
            float mainDescMinHeight = ViewUtilsBase.dpToPx(200.0d);
            MTOFloat minH = new MTOFloat();
            MTOFloat maxH = new MTOFloat();
            int orientation = BaseApplication.sContext.getResources().getConfiguration().orientation;
            float mainDescMaxHeight;
            if (ViewUtilsBase.getExamManager().localGetPreferenceMainDescHeight(getManager().answer().examId(), q.mainDescId(), orientation, maxH, minH) == 1) {
                mainDescMaxHeight = maxH.value;
                mainDescMinHeight = minH.value;
            } else {
                mainDescMaxHeight = 0.0f;
            }
            // The 120 dp value and the scroll view are handed to the panel, and this fragment is
            // passed in two argument positions.
            DescriptionPanelView descPanelView = new DescriptionPanelView(getAnswerActivity(), getManager(), ip, this, Math.round(mainDescMaxHeight), Math.round(mainDescMinHeight), ViewUtilsBase.dpToPx(120.0d), scroll, this);
            contentView.addView(descPanelView);
            this.questionViews.add(descPanelView);
        }
        // The remaining views go in a fixed top-to-bottom order: AnswerSheetItemView, detail mode
        // 2, the type-specific answer views, detail mode 4, marking mode 2 when not scoring,
        // detail mode 3, marking mode 0, then a spacer.
        AnswerSheetItemView itemView = new AnswerSheetItemView(getAnswerActivity(), getManager(), ip, this);
        contentView.addView(itemView);
        this.questionViews.add(itemView);
        QuestionDetailView questionDescView = new QuestionDetailView(getAnswerActivity(), getManager(), ip, this, 2);
        contentView.addView(questionDescView);
        this.questionViews.add(questionDescView);
        // The answer-view checks are independent ifs, so a question that matches several of them,
        // such as a choice check and type 15, gets every matching view.
        if (q.isChoiceQuestion()) {
            ChoiceQuestionView choiceQuestionView = new ChoiceQuestionView(getAnswerActivity(), getManager(), ip, this);
            contentView.addView(choiceQuestionView);
            this.questionViews.add(choiceQuestionView);
        }
        if (q.type() == 15) {
            ChoiceItemView choiceItemView = new ChoiceItemView(getAnswerActivity(), getManager(), ip, this);
            contentView.addView(choiceItemView);
            this.questionViews.add(choiceItemView);
        }
        if (q.isFillBlankQuestion()) {
            FillBlankAnswerView fillBlankAnswerView = new FillBlankAnswerView(getAnswerActivity(), getManager(), ip, this);
            contentView.addView(fillBlankAnswerView);
            this.questionViews.add(fillBlankAnswerView);
        }
        if (q.isTrueFalseQuestion()) {
            TrueFalseView trueFalseView = new TrueFalseView(getAnswerActivity(), getManager(), ip, this);
            contentView.addView(trueFalseView);
            this.questionViews.add(trueFalseView);
        }
        if (q.type() == 14) {
            FillInBlankView fillInBlankView = new FillInBlankView(getAnswerActivity(), getManager(), ip, this);
            contentView.addView(fillInBlankView);
            this.questionViews.add(fillInBlankView);
        }
        if (q.type() == 5) {
            MatchingQuestionView matchingQuestionView = new MatchingQuestionView(getAnswerActivity(), getManager(), ip, this);
            contentView.addView(matchingQuestionView);
            this.questionViews.add(matchingQuestionView);
        }
        // Types 0 and 7 get an OrderingView, which receives this fragment twice; accept() below
        // does nothing with what it reports.
        if (q.type() == 0 || q.type() == 7) {
            OrderingView orderingView = new OrderingView(getAnswerActivity(), getManager(), ip, this, this);
            contentView.addView(orderingView);
            this.questionViews.add(orderingView);
        }
        QuestionDetailView questionDetailView = new QuestionDetailView(getAnswerActivity(), getManager(), ip, this, 4);
        contentView.addView(questionDetailView);
        this.questionViews.add(questionDetailView);
        if (!((MTOGMHWAnswerQuestionActivity) getAnswerActivity()).isMarkScore) {
            MarkingItemView markingItemView2 = new MarkingItemView(getAnswerActivity(), getManager(), ip, this, 2);
            contentView.addView(markingItemView2);
            this.questionViews.add(markingItemView2);
        }
        QuestionDetailView questionDetailView2 = new QuestionDetailView(getAnswerActivity(), getManager(), ip, this, 3);
        contentView.addView(questionDetailView2);
        this.questionViews.add(questionDetailView2);
        MarkingItemView markingItemView3 = new MarkingItemView(getAnswerActivity(), getManager(), ip, this, 0);
        contentView.addView(markingItemView3);
        this.questionViews.add(markingItemView3);
        LinearLayout spaceView2 = new LinearLayout(getContext());
        LayoutUtil.setupLinearLayout(spaceView2, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds 600 dp of blank scroll space below the last view.
        spaceView2.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(600.0d));
        contentView.addView(spaceView2);
        return viewRoot;
    }

    @Override // app.answersheet.view.SelectionCallback
    public final void accept(OrderingView orderingView) {
    }
}
