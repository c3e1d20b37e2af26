/*
 * Blank vertical filler whose height is 600 run through scaleHeight and then converted from dp to
 * pixels. The constructor binds at once. Each bindContent clears all children first, so rebinding
 * always leaves it empty at the same height.
 */
package app.answersheet.view;

import android.widget.LinearLayout;

import app.util3.ViewUtilsBase;

import answersheet.AnswerQuestionActivity;

import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;

public final class SpacerView extends QuestionView {

   public SpacerView(AnswerQuestionActivity context, MTOAnswerSheetManager answerSheet,
                     MTOBaseASItemIndexPath itemIndexPath, QuestionHost host) {
      super(context, answerSheet, itemIndexPath, host);
      bindContent();
   }

   @Override
   public final void bindContent() {
      removeAllViews();
      setOrientation(LinearLayout.VERTICAL);
      setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(scaleHeight(600))));
   }
}
