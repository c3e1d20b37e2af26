/*
 * Draws a toolbar row under a question, and its layout depends on the constructor used. The
 * AnswerQuestionActivity constructor sets mode 0 and builds the hint and view-answer buttons at
 * once when canShowHint allows. The plain Context constructor sets mode 1 and builds nothing until
 * bindContent draws the favorite and note bar. Each button gets a HintAnswerClickListener or
 * FavoriteNoteClickListener with its own code. toggleFavorite and openNote both send a user
 * without a valid account to LoginActivity. Otherwise they start the host activity's indicator and
 * run a background task.
 */
package app.answersheet.view;

import answersheet.AnswerQuestionActivity;
import answersheet.BackgroundTask2;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.media.LabelView;
import app.display.ScreenMetrics;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.LoginActivity;
import com.quasavo.mtestm.activity.PQEditQuestionNoteActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;

public final class QuestionToolbar extends QuestionView {
   public final int mode; // 0: hint / answer buttons; 1: favorite / note bar

   /**
    * In mode 0 these are set only when both hint and answer buttons are drawn; in mode 1 they hold
    * the favorite and note icons.
    */
   public View firstButton, secondButton;

   public QuestionToolbar(AnswerQuestionActivity context, MTOAnswerSheetManager answerSheet,
         MTOBaseASItemIndexPath itemIndexPath, QuestionHost host) {
      super(context, answerSheet, itemIndexPath, host);
      mode = 0;
      // Builds immediately only when hints apply; otherwise the view stays empty until bindContent
      // runs again.
      if (canShowHint())
         bindContent();
   }

   public QuestionToolbar(Context context, MTOAnswerSheetManager answerSheet,
         MTOBaseASItemIndexPath itemIndexPath, QuestionHost host) {
      super(context, answerSheet, itemIndexPath, host);
      mode = 1;
   }

   @Override
   public final void bindContent() {
      switch (mode) {
      case 0:
         removeAllViews();
         if (!canShowHint())
            break;

         canShowResult();
         getItem().isGivenHint();
         int buttonWidth = ViewUtilsBase.dpToPx(140.0);
         // A hint is offered when the question has explanation descriptions or the item is noted.
         // It is then withdrawn for question type 4, for an item already given a hint, or when the
         // sheet option forbids hints.
         boolean canShowHint = (getQuestion() != null && getQuestion().explanationDescs().length > 0)
               || getItem().noted();
         if (getQuestion() != null && getQuestion().type() == 4)
            canShowHint = false;
         if (getItem().isGivenHint())
            canShowHint = false;
         if (answerSheet.option() != null && !answerSheet.option().canGiveHint())
            canShowHint = false;
         // Any non-test answer counts as practice and always gets the view-answer button.
         boolean isPractice = !answerSheet.answer().isTest();

         // With neither button applicable the row stays empty, with no padding applied.
         if (!canShowHint && !isPractice)
            break;

         setOrientation(LinearLayout.HORIZONTAL);
         setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
         setPadding(ViewUtilsBase.dpToPx(20.0), ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(20.0),
               ViewUtilsBase.dpToPx(10.0));
         // Three layouts follow: both buttons side by side, hint alone centred, or view-answer
         // alone centred. Each button gets distinct listener codes, 0 to 3 for clicks and 1 to 4
         // for touch colour.
         if (canShowHint && isPractice) {
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                  LayoutParams.WRAP_CONTENT));
            addView(relativeLayout);

            int screenWidth = ScreenMetrics.of(context).getWidth();
            // centre each button within its half of the row
            int leftMargin = (screenWidth / 2 - ViewUtilsBase.dpToPx(20.0) - buttonWidth) / 2;
            // On a screen too narrow for a 140dp button in half the row, the margin would go
            // negative, so it is clamped to 0. Worked example: a 1080px screen at 3x density gives
            // (540 - 60 - 420) / 2 = 30px.
            if (leftMargin < 0)
               leftMargin = 0;

            RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(buttonWidth,
                  ViewUtilsBase.dpToPx(scaleHeight(44)));
            buttonLayout.leftMargin = leftMargin;
            buttonLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            firstButton = new LabelView(context);
            ((LabelView) firstButton).setText(context.getString(R.string.answer_sheet_hint));
            ((LabelView) firstButton).setTextSize((float) (17.0f * fontScale));
            ((LabelView) firstButton).setOnClickListener(new HintAnswerClickListener(this, 0));
            ((LabelView) firstButton).setOnTouchListener(new TouchColorListener(1));

            relativeLayout.addView((LabelView) firstButton, buttonLayout);

            buttonLayout = new RelativeLayout.LayoutParams(buttonWidth, ViewUtilsBase.dpToPx(scaleHeight(44)));
            // The second button starts at the inner half-row mark plus the same margin. With the
            // numbers above: 540 + 30 - 60 = 510px, which mirrors the first button at 30px within
            // the 960px-wide inner area.
            buttonLayout.leftMargin = (screenWidth / 2) + leftMargin - ViewUtilsBase.dpToPx(20.0);
            buttonLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            secondButton = new LabelView(context);
            ((LabelView) secondButton).setText(context.getString(R.string.answer_sheet_view_answer));
            ((LabelView) secondButton).setTextSize((float) (17.0f * fontScale));
            ((LabelView) secondButton).setOnClickListener(new HintAnswerClickListener(this, 1));
            ((LabelView) secondButton).setOnTouchListener(new TouchColorListener(2));

            relativeLayout.addView((LabelView) secondButton, buttonLayout);
         } else if (canShowHint) {
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                  LayoutParams.WRAP_CONTENT));
            addView(relativeLayout);

            RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(ViewUtilsBase.dpToPx(200.0),
                  ViewUtilsBase.dpToPx(scaleHeight(44)));
            buttonLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            LabelView btn = new LabelView(context);
            btn.setText(context.getString(R.string.answer_sheet_hint));
            btn.setTextSize((float) (17.0f * fontScale));
            btn.setOnClickListener(new HintAnswerClickListener(this, 2));
            btn.setOnTouchListener(new TouchColorListener(3));

            relativeLayout.addView(btn, buttonLayout);
         } else {
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                  LayoutParams.WRAP_CONTENT));
            addView(relativeLayout);

            RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(ViewUtilsBase.dpToPx(200.0),
                  ViewUtilsBase.dpToPx(scaleHeight(44)));
            buttonLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            LabelView btn = new LabelView(context);
            btn.setText(context.getString(R.string.answer_sheet_view_answer));
            btn.setTextSize((float) (17.0f * fontScale));
            btn.setOnClickListener(new HintAnswerClickListener(this, 3));
            btn.setOnTouchListener(new TouchColorListener(4));

            relativeLayout.addView(btn, buttonLayout);
         }

         break;
      default:
         // Mode 1 rebuilds from scratch and needs an item and a publicQuestionASInterface;
         // otherwise the bar stays empty.
         removeAllViews();
         if (getItem() == null || answerSheet.publicQuestionASInterface() == null)
            break;

         setOrientation(LinearLayout.HORIZONTAL);
         setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(scaleHeight(40))));
         setPadding(ViewUtilsBase.dpToPx(0.0), ViewUtilsBase.dpToPx(8.0), ViewUtilsBase.dpToPx(0.0), 0);
         // The background uses the theme's colorSecondary and falls back to action_bar_text.
         int color = BaseApplication.getInstance().getAttrColor(R.attr.colorSecondary,
               BaseApplication.sContext.getColor(R.color.action_bar_text));
         setBackgroundColor(color);
         firstButton = new ImageView(getContext());
         ImageView icon = (ImageView) firstButton;
         TextView textView = new TextView(getContext());
         textView.setText(getContext().getString(R.string.question_view_favorite_question));
         addIconButton(icon, textView);
         // Icon and label of each pair trigger the same feature through separate codes: 0 and 1
         // for favorite, 2 and 3 for note.
         icon.setOnClickListener(new FavoriteNoteClickListener(this, 0));
         textView.setOnClickListener(new FavoriteNoteClickListener(this, 1));
         secondButton = new ImageView(getContext());
         ImageView noteButton = (ImageView) secondButton;
         textView = new TextView(getContext());
         textView.setText(getContext().getString(R.string.question_view_note));
         addIconButton(noteButton, textView);
         noteButton.setOnClickListener(new FavoriteNoteClickListener(this, 2));
         textView.setOnClickListener(new FavoriteNoteClickListener(this, 3));
         // The icons are set only here from the item's current favorited and noted flags, so
         // bindContent must run again to show a change.
         if (getItem().favorited())
            icon.setImageResource(R.drawable.ic_favorite);
         else
            icon.setImageResource(R.drawable.ic_favorite_border);
         if (getItem().noted())
            noteButton.setImageResource(R.drawable.ic_file_note_on);
         else
            noteButton.setImageResource(R.drawable.ic_file_note);

         break;
      }
   }

   /**
    * Each icon-label pair is wrapped in a horizontal layout given weight 1, so the pairs split the
    * bar's width evenly. Inside each pair the 28dp icon, with 4dp padding, and its 28dp-high label
    * are centred horizontally.
    */
   public void addIconButton(ImageView icon, TextView textView) {
      LinearLayout outerLayout = new LinearLayout(getContext());
      LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
      outerLayout.setOrientation(LinearLayout.HORIZONTAL);
      outerLayout.setLayoutParams(layoutParams);
      LinearLayout innerLayout = new LinearLayout(getContext());
      new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      innerLayout.setOrientation(LinearLayout.HORIZONTAL);
      innerLayout.setLayoutParams(layoutParams);
      innerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
      icon.setScaleType(ImageView.ScaleType.FIT_XY);
      icon.setPadding(ViewUtilsBase.dpToPx(4.0), ViewUtilsBase.dpToPx(4.0), ViewUtilsBase.dpToPx(4.0),
            ViewUtilsBase.dpToPx(4.0));
      innerLayout.addView(icon, new LayoutParams(ViewUtilsBase.dpToPx(28.0), ViewUtilsBase.dpToPx(28.0)));
      textView.setTextColor(getHintColor());
      textView.setGravity(Gravity.CENTER_VERTICAL);
      textView.setTextSize((float) (14.0f * fontScale));
      innerLayout.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtilsBase.dpToPx(28.0)));
      addView(innerLayout);
   }

   /**
    * If the exam manager reports this item's question description id as fetched, the note editor
    * opens through the host, with ARG_PQ_INDEX set to the item index, so the result returns to the
    * host. Otherwise the indicator is shown and BackgroundTask2 runs with code 1.
    */
   public final void openNote() {
      BaseActivity baseActivity = host.getActivity2();
      if (!ViewUtilsBase.getAccount().isValid()) {
         Intent intent = new Intent();
         intent.setClass(getContext(), LoginActivity.class);
         getContext().startActivity(intent);
         return;
      }
      if (ViewUtilsBase.getExamManager().pqManagerIsQuestionDescIdFetched(getItem().index())) {
         Intent intent = new Intent();
         intent.setClass(getContext(), PQEditQuestionNoteActivity.class);
         intent.putExtra("ARG_PQ_INDEX", getItem().index());
         host.startIntentForResult(intent);
      } else {
         baseActivity.startIndicatorWithMessage();
         new BackgroundTask2(this, 1, baseActivity).execute(new Void[0]);
      }
   }

   /**
    * The flipped favorite state is computed before the task starts and passed to QuestionFlagTask
    * with code 2. The icon is not changed here.
    */
   public final void toggleFavorite() {
      BaseActivity baseActivity = host.getActivity2();
      if (!ViewUtilsBase.getAccount().isValid()) {
         Intent intent = new Intent();
         intent.setClass(getContext(), LoginActivity.class);
         getContext().startActivity(intent);
         return;
      }
      boolean newStatus = !getItem().favorited();
      baseActivity.startIndicatorWithMessage();
      new QuestionFlagTask(this, newStatus, baseActivity, 2).execute(new Void[0]);
   }

   /**
    * Checks run in order. Missing item or question, a non-zero item type, view or flashcard
    * answers, or a sheet that cannot show results all give false. Non-test answers give true.
    * Tests give true only with an option that allows hints, so a test with a null option gives
    * false.
    */
   public boolean canShowHint() {
      MTOBaseASItem item = getItem();
      if (item == null)
         return false;
      if (getQuestion() == null)
         return false;
      if (item.type() != 0)
         return false;
      if (answerSheet.answer().isView())
         return false;
      if (answerSheet.answer().isFlashcard())
         return false;
      if (!canShowResult())
         return false;
      if (!answerSheet.answer().isTest())
         return true;
      if (answerSheet.answer().isTest() && answerSheet.option() != null && answerSheet.option().canGiveHint())
         return true;
      return false;
   }
}
