/*
 * Builds one page of the level-exam answer sheet for the item at questionNo. A root RelativeLayout
 * holds a bottom toolbar container pinned to its bottom, and a scroll view fills the space above
 * it. The scroll view's vertical content layout receives the item's views: item type 2 gets a
 * single AnswerSheetItemView, type 1 a single MarkingItemView, and any other type a stack of
 * question views chosen by the question's kind. Most added views are also kept in questionViews in
 * the same top-to-bottom order. onQuestionHeightChanged saves the description panel heights, and
 * onCreateView reads them back under the same exam id, description id and orientation.
 */
package answersheet;

import android.content.Context;
import android.os.Bundle;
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
import app.answersheet.view.MarkingItemView;
import app.answersheet.view.MatchingQuestionView;
import app.answersheet.view.QuestionActionBar;
import app.answersheet.view.QuestionDetailView;
import app.answersheet.view.QuestionHost;
import app.answersheet.view.QuestionToolbar;
import app.answersheet.view.TrueFalseView;
import app.dispatch.LayoutUtil;
import app.font.CallbackRunnable;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;

import java.util.ArrayList;

public class LevelExamAnswerFragment extends BaseAnswerSheetFragment<MTOLEAnswerQuestionActivity> {
  public ScrollView scrollView;

  @Override
  public final int getScrollOffset() {
    // Gives 0 until onCreateView has created the scroll view, including pages where it returned
    // early for a missing index path or item.
    return this.scrollView != null ? (this.scrollView).getScrollY() : 0;
  }

  @Override
  public final void onQuestionHeightChanged(DescriptionPanelView descPanel, int height, int minHeight) {
    // Orientation is part of the stored key, so portrait and landscape heights are kept apart.
    int orientation = BaseApplication.sContext.getResources().getConfiguration().orientation;
    MTOQuestion question = getManager().getQuestion(descPanel.indexPath);
    // An item with no question has no description height to store.
    if (question == null)
      return;
    ViewUtilsBase.getExamManager().localSetPreferenceMainDescHeight(getManager().answer().examId(), question.mainDescId(), orientation, height, minHeight);
  }

  @Override
  public final void scrollTo(int y) {
    ScrollView sv = this.scrollView;
    // Offsets of 0 or less are ignored, as are calls before the scroll view exists. Posting runs
    // the scroll on a later turn of the UI thread rather than during this call.
    if (sv != null && y > 0)
      sv.post(new CallbackRunnable(y, 5, this));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    RelativeLayout rootRelativeLayout = new RelativeLayout(getContext());
    rootRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    BaseActivity baseActivity = (BaseActivity) getActivity();
    rootRelativeLayout.setBackgroundColor(baseActivity.getAttrColor(R.attr.MTOAnswerSheetBackgroundColor, BaseApplication.sContext.getColor(R.color.MTOAnswerSheetBackgroundColor)));
    // Created before any early return, so the list exists even for a page with no item.
    this.questionViews = new ArrayList<>();
    MTOBaseASItemIndexPath indexPath = getManager().getItemIndexPathAtNo(this.questionNo);
    // A missing index path or item leaves a page with only the background, and scrollView stays
    // null.
    if (indexPath == null)
      return rootRelativeLayout;
    MTOBaseASItem item = getManager().getItemAtIndexPath(indexPath);
    if (item == null)
      return rootRelativeLayout;
    LinearLayout bottomToolbarContainer = new LinearLayout(getContext());
    // The scroll view's ABOVE rule refers to this generated id, so the scroll view ends where the
    // bottom container begins.
    bottomToolbarContainer.setId(View.generateViewId());
    bottomToolbarContainer.setOrientation(LinearLayout.VERTICAL);
    bottomToolbarContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    ViewGroup.LayoutParams bottomBarLayoutParams = bottomBarParams;
    rootRelativeLayout.addView((View)bottomToolbarContainer, bottomBarLayoutParams);
    ScrollView scrollView1 = new ScrollView(getContext());
    this.scrollView = scrollView1;
    int i = bottomToolbarContainer.getId();
    RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    scrollViewParams.addRule(RelativeLayout.ABOVE, i);
    ViewGroup.LayoutParams scrollViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    // These FrameLayout params are replaced when the view is added with scrollViewParams below.
    scrollView1.setLayoutParams(scrollViewLayoutParams);
    scrollView1.setVerticalScrollBarEnabled(false);
    rootRelativeLayout.addView((View)scrollView1, (ViewGroup.LayoutParams)scrollViewParams);
    LinearLayout scrollContentLayout = new LinearLayout(getContext());
    LayoutUtil.initLinearLayout(scrollContentLayout, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    scrollView1.addView(scrollContentLayout);
    // Type 2 items get one AnswerSheetItemView with 90dp of empty padding below it, and none of
    // the question views.
    if (item.type() == 2) {
      ViewGroup contentGroup = (ViewGroup)scrollContentLayout;
      AnswerSheetItemView itemView = new AnswerSheetItemView(getAnswerActivity(), getManager(), indexPath, this, 0);
      MTOBaseASItem asItem = itemView.getItem();
      // bindContent runs only when the view's own item is present and of type 2; otherwise the
      // view is added unbound.
      if (asItem != null && asItem.type() == 2)
        itemView.bindContent();
      contentGroup.addView(itemView);
      this.questionViews.add(itemView);
      LinearLayout block = new LinearLayout(getContext());
      LayoutUtil.initLinearLayout(block, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      block.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(90.0));
      contentGroup.addView((View)block);
    } else {
      ViewGroup contentGroup = (ViewGroup)scrollContentLayout;
      // Type 1 items get one MarkingItemView, again followed by 90dp of empty padding.
      if (item.type() == 1) {
        MarkingItemView markingView = new MarkingItemView(getAnswerActivity(), getManager(), indexPath, this, 1);
        contentGroup.addView((View)markingView);
        this.questionViews.add(markingView);
        LinearLayout block = new LinearLayout(getContext());
        LayoutUtil.initLinearLayout(block, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        block.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(90.0));
        contentGroup.addView((View)block);
      } else {
        MTOQuestion question = getManager().getQuestion(indexPath);
        // The layouts are already attached at this point, so a missing question leaves an empty
        // scrolling page.
        if (question == null)
          return rootRelativeLayout;
        QuestionActionBar actionBar = new QuestionActionBar(getAnswerActivity(), getManager(), indexPath, this);
        contentGroup.addView((View) actionBar);
        this.questionViews.add(actionBar);
        // A description panel is added only when the question has main descriptions.
        if (question.mainDescs().length > 0) {
          float descAreaHeight = (float) ViewUtilsBase.dpToPx(200.0);
          float panelHeight;
          MTOFloat minHeight = new MTOFloat();
          MTOFloat height = new MTOFloat();
          int orientation = BaseApplication.sContext.getResources().getConfiguration().orientation;
          // A result of 1 means a saved pair exists for this exam, description and orientation, so
          // panelHeight takes height and descAreaHeight takes minHeight. Otherwise panelHeight is
          // 0 and descAreaHeight stays 200dp.
          if (ViewUtilsBase.getExamManager().localGetPreferenceMainDescHeight(getManager().answer().examId(), question.mainDescId(), orientation, height, minHeight) == 1) {
            panelHeight = height.value;
            descAreaHeight = minHeight.value;
          } else {
            panelHeight = 0.0F;
          }
          // Both heights are rounded to whole pixels, for example 312.6 becomes 313.
          // this.scrollView is the scroll view created above.
          DescriptionPanelView descPanel = new DescriptionPanelView(getAnswerActivity(), getManager(), indexPath, this, Math.round(panelHeight), Math.round(descAreaHeight), ViewUtilsBase.dpToPx(120.0), this.scrollView, this);
          contentGroup.addView((View) descPanel);
          this.questionViews.add(descPanel);
        }
        AnswerSheetItemView answerItemView = new AnswerSheetItemView(getAnswerActivity(), getManager(), indexPath, this);
        contentGroup.addView((View) answerItemView);
        this.questionViews.add(answerItemView);
        QuestionDetailView detailView = new QuestionDetailView((Context) getAnswerActivity(), getManager(), indexPath, (QuestionHost) this, 2);
        contentGroup.addView((View) detailView);
        this.questionViews.add(detailView);
        // These type checks are independent, so a question that passes more than one gets each
        // matching view, in this order.
        if (question.isChoiceQuestion()) {
          ChoiceQuestionView choiceQuestionView = new ChoiceQuestionView(getAnswerActivity(), getManager(), indexPath, this);
          contentGroup.addView((View) choiceQuestionView);
          this.questionViews.add(choiceQuestionView);
        }
        if (question.type() == 15) {
          ChoiceItemView choiceItemView = new ChoiceItemView(getAnswerActivity(), getManager(), indexPath, this);
          contentGroup.addView((View) choiceItemView);
          this.questionViews.add(choiceItemView);
        }
        if (question.isFillBlankQuestion()) {
          FillBlankAnswerView fillBlankAnswerView = new FillBlankAnswerView(getAnswerActivity(), getManager(), indexPath, this);
          contentGroup.addView((View) fillBlankAnswerView);
          this.questionViews.add(fillBlankAnswerView);
        }
        if (question.isTrueFalseQuestion()) {
          TrueFalseView trueFalseView = new TrueFalseView(getAnswerActivity(), getManager(), indexPath, this);
          contentGroup.addView((View) trueFalseView);
          this.questionViews.add(trueFalseView);
        }
        if (question.type() == 14) {
          FillInBlankView fillInBlankView = new FillInBlankView(getAnswerActivity(), getManager(), indexPath, this);
          contentGroup.addView((View) fillInBlankView);
          this.questionViews.add(fillInBlankView);
        }
        if (question.type() == 5) {
          MatchingQuestionView matchingView = new MatchingQuestionView(getAnswerActivity(), getManager(), indexPath, this);
          contentGroup.addView((View) matchingView);
          this.questionViews.add(matchingView);
        }
        // Types 0 and 7 share one QuestionDetailView in mode 8.
        if (question.type() == 0 || question.type() == 7) {
          QuestionDetailView extraDetailView = new QuestionDetailView((Context) getAnswerActivity(), getManager(), indexPath, (QuestionHost) this, 8);
          contentGroup.addView((View) extraDetailView);
          this.questionViews.add(extraDetailView);
        }
        QuestionToolbar questionToolbar = new QuestionToolbar(getAnswerActivity(), getManager(), indexPath, this);
        String showAnswerButtonType = MTOPrefs.getPracticeShowAnswerButton();
        // A non-empty preference other than "bottom" puts the toolbar in the scrolling content and
        // in questionViews. An empty value or "bottom" pins it in the bottom container and leaves
        // it out of questionViews.
        if (!TextUtils.isEmpty(showAnswerButtonType) && !showAnswerButtonType.equalsIgnoreCase("bottom")) {
          contentGroup.addView((View)questionToolbar);
          this.questionViews.add(questionToolbar);
        } else {
          bottomToolbarContainer.addView((View) questionToolbar);
        }
        QuestionDetailView questionDetailView1 = new QuestionDetailView(getAnswerActivity(), getManager(), indexPath, this, 3);
        contentGroup.addView((View)questionDetailView1);
        this.questionViews.add(questionDetailView1);
        QuestionDetailView questionDetailView2 = new QuestionDetailView(getAnswerActivity(), getManager(), indexPath, this, 7);
        contentGroup.addView((View)questionDetailView2);
        this.questionViews.add(questionDetailView2);
        MarkingItemView markingItemView = new MarkingItemView(getAnswerActivity(), getManager(), indexPath, this, 0);
        contentGroup.addView((View)markingItemView);
        this.questionViews.add(markingItemView);
        QuestionDetailView questionDetailView3 = new QuestionDetailView(getAnswerActivity(), getManager(), indexPath, this, 0);
        contentGroup.addView((View)questionDetailView3);
        this.questionViews.add(questionDetailView3);
        LinearLayout block = new LinearLayout(getContext());
        LayoutUtil.initLinearLayout(block, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 600dp of bottom padding leaves empty scroll space below the last view.
        block.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(600.0));
        contentGroup.addView((View)block);
      }
    }
    return rootRelativeLayout;
  }
}
