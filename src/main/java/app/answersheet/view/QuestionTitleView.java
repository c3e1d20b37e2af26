/*
 * Builds a boxed mark header above a question: a hint-coloured caption sits over a row with a
 * one-line title on the left and the question number on the right. bindContent clears the view and
 * rebuilds it on every call, and only builds when isDisplayable passes. label, title, suffix and
 * index must be set before binding, because they gate or feed the text. A tap on the title goes to
 * an ActionClickListener created with code 2 and this view.
 */
package app.answersheet.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import answersheet.ActionClickListener;

import util.StringUtils;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;

public final class QuestionTitleView extends QuestionView {
   /**
    * Both are recreated on each bind, so they always point at the latest views.
    */
   public TextView titleView, numberView;
   /**
    * label only gates display and must be non-null; title and suffix form the title text, and
    * suffix must be non-null when binding.
    */
   public String label, text, title, suffix;
   public String serverId;
   /**
    * Zero-based position of the question; it is shown as index + 1.
    */
   public int index;

   @Override
   public final void bindContent() {
      // Clearing first keeps repeated binds from stacking headers, and leaves a non-displayable
      // question empty.
      removeAllViews();
      if (!isDisplayable())
         return;

      shouldShowSolution();

      setOrientation(LinearLayout.VERTICAL);
      setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

      LinearLayout layout = new LinearLayout(getContext());
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

      // The box takes the mark colour and is inset 10dp left and right and 5dp from the top, with
      // 5dp of padding inside.
      layout.setBackgroundColor(getMarkColor());
      LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      layoutParams.topMargin = ViewUtilsBase.dpToPx(5.0);
      layoutParams.leftMargin = ViewUtilsBase.dpToPx(10.0);
      layoutParams.rightMargin = ViewUtilsBase.dpToPx(10.0);
      addView(layout, layoutParams);
      layout.setPadding(ViewUtilsBase.dpToPx(5.0), ViewUtilsBase.dpToPx(5.0), ViewUtilsBase.dpToPx(5.0),
            ViewUtilsBase.dpToPx(5.0));

      TextView textView = new TextView(getContext());
      textView.setTextSize((float) (17.0f * fontScale));
      textView.setTextColor(getHintColor());
      textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
      textView.setText(BaseApplication.sContext.getString(R.string.answer_sheet_mark));
      layout.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

      RelativeLayout relativeLayout = new RelativeLayout(getContext());
      relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT));
      layout.addView(relativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      numberView = new TextView(getContext());
      // A generated id lets the title be laid out relative to the number.
      numberView.setId(View.generateViewId());
      numberView.setTextSize((float) (16.0f * fontScale));
      numberView.setTextColor(getHintColor());
      numberView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
      numberView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
      RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
      relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      relativeLayout.addView(numberView, relativeLayoutParams);
      titleView = new TextView(getContext());
      titleView.setTextSize((float) (16.0f * fontScale));
      titleView.setTextColor(getTitleColor());
      titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
      titleView.setLines(1);
      titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
      relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      relativeLayoutParams.rightMargin = ViewUtilsBase.dpToPx(5.0);
      relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      // The title spans from the left edge to the number's left side, with a 5dp gap. A long title
      // is therefore cut in the middle with an ellipsis instead of running under the number.
      relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, numberView.getId());

      relativeLayout.addView(titleView, relativeLayoutParams);
      titleView.setOnClickListener(new ActionClickListener(2, this));
      // An empty suffix shows the title alone; otherwise title, " V" and suffix go to
      // StringUtils.joinWithSeparator.
      titleView.setText((suffix.length() > 0) ? StringUtils.joinWithSeparator(title, " V", suffix) : title);
      // The format receives index + 1, so index 0 is displayed as question 1.
      numberView.setText(String.format(context.getString(R.string.answer_sheet_question_count), index + 1));
   }

   public QuestionTitleView(Context context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath itemIndexPath,
                     QuestionHost host) {
      super(context, answerSheet, itemIndexPath, host);
   }

   /**
    * Needs an item and a question, item type 0, shouldShowSolution true and a non-null label; if
    * any check fails, bindContent leaves the view empty.
    */
   public final boolean isDisplayable() {
      MTOBaseASItem item = getItem();
      if (item == null)
         return false;
      if (getQuestion() == null)
         return false;
      if (item.type() != 0)
         return false;
      if (!shouldShowSolution())
         return false;
      if (label == null)
         return false;
      return true;
   }
}
