/*
 * Shows one centred button below a question item when the answer is in none of view, flashcard or
 * test mode and canShowResult allows it. The constructor binds at once when isApplicable holds,
 * and bindContent clears and rebuilds the row on each call. Taps on the button go to
 * ActionClickListener with code 10, and touches go to TouchColorListener with code 6.
 */
package app.answersheet.view;

import android.widget.RelativeLayout;

import answersheet.ActionClickListener;
import answersheet.AnswerQuestionActivity;
import app.media.LabelView;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOQuestion;

public final class SingleButtonView extends QuestionView {
    @Override
    public final void bindContent() {
        removeAllViews();
        // An inapplicable item leaves this view with no children.
        if (!isApplicable())
            return;

        canShowResult();
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(ViewUtilsBase.dpToPx(20.0), ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(20.0), ViewUtilsBase.dpToPx(10.0));

        RelativeLayout viewContainer = new RelativeLayout(getContext());
        viewContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        addView(viewContainer);
        // The button is 200 dp wide; the height value passes through toPixelOffset(44) before
        // dpToPx.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtilsBase.dpToPx(200.0), ViewUtilsBase.dpToPx(this.toPixelOffset(44)));
        // This switches the centring rule on.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        LabelView retakeButton = new LabelView(this.context);
        retakeButton.setText(this.context.getString(2131821777));
        retakeButton.setTextSize((float) (this.fontScale * 17.0));
        retakeButton.setOnClickListener(new ActionClickListener(10, this));
        retakeButton.setOnTouchListener(new TouchColorListener(6));
        viewContainer.addView(retakeButton, layoutParams);
    }

    public SingleButtonView(AnswerQuestionActivity context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath indexPath, QuestionHost host) {
        super(context, answerSheet, indexPath, host);
        if (isApplicable())
            bindContent();
    }

    /**
     * Returns true only for an item with a question, item type 0, an answer in none of view,
     * flashcard or test mode, and canShowResult true; any missing piece returns false.
     */
    public final boolean isApplicable() {
        MTOBaseASItem item = getItem();
        if (item != null) {
            MTOQuestion question = getQuestion();
            if (question == null)
                return false;

            if (item.type() == 0) {
                MTOAnswerSheetManager answerSheet = this.answerSheet;
                if (!answerSheet.answer().isView() && !answerSheet.answer().isFlashcard() && canShowResult() && !answerSheet.answer().isTest())
                    return true;
            }
        }
        return false;
    }
}
