/*
 * Builds the flashcard controls shown under a question. For an item of type 0 on a sheet not yet
 * handed in, it draws a bar of wrong and correct counts above a row of three buttons; otherwise it
 * draws a single full-width button. The constructor and bindContent both check that the sheet's
 * answer is a flashcard, so nothing is built for other sheets. Counts and state come from the
 * answer-sheet manager and item inherited from QuestionView. Each button gets an
 * AnswerClickHandler holding this view and its own action code from 0 to 3.
 */
package app.answersheet.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;

import answersheet.AnswerQuestionActivity;
import app.media.LabelView;
import app.util3.ViewUtilsBase;
import app.display.ScreenMetrics;

public final class FlashcardItemView extends QuestionView {
    /**
     * Each rebuild replaces these references. revealButton and reportButton are assigned only for
     * type-0 items on sheets not handed in, and markButton only for other types, so a field not
     * built in the current layout keeps whatever an earlier bind left in it.
     */
    public LabelView correctAnswerButton;
    public LabelView markButton;
    public LabelView reportButton;
    public LabelView revealButton;

    public FlashcardItemView(AnswerQuestionActivity activity, MTOAnswerSheetManager manager, MTOBaseASItemIndexPath indexPath, QuestionHost host) {
        super(activity, manager, indexPath, host);
        if (this.answerSheet.answer().isFlashcard()) {
            bindContent();
        }
    }

    @Override
    public final void bindContent() {
        // Clearing the children first lets a second call rebuild the layout instead of appending a
        // second copy.
        removeAllViews();
        if (!this.answerSheet.answer().isFlashcard()) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int rowHeight = ViewUtilsBase.dpToPx(toPixelOffset(40));
        int rowBottomMargin = ViewUtilsBase.dpToPx(toPixelOffset(10));
        int horizontalPadding = ViewUtilsBase.dpToPx(10.0);
        // Three buttons appear only for a type-0 item while the sheet is not handed in; otherwise
        // one button fills the row. The blocks below re-test the same condition, so it must stay
        // in step with this count or the weights and margins won't match the buttons actually
        // added.
        int buttonCount = (getItem().type() == 0 && !this.answerSheet.answer().handedIn()) ? 3 : 1;
        int rowTopMargin = ViewUtilsBase.dpToPx(toPixelOffset(10));
        if (getItem().type() == 0 && !this.answerSheet.answer().handedIn()) {
            MTOAnswerSheetManager answerSheet = this.answerSheet;
            Context context = this.context;
            // The three counts partition totalQuestions: with 20 questions, 5 unanswered and 10
            // correct, wrongCount is 20 - 5 - 10 = 5, and the lines after it recompute
            // unansweredCount as 20 - 5 - 10 = 5.
            int wrongCount = answerSheet.totalQuestions() - answerSheet.getUnanswers() - answerSheet.getCorrects();
            int corrects = answerSheet.getCorrects();
            int unansweredCount = (answerSheet.totalQuestions() - wrongCount) - corrects;
            int totalQuestions = answerSheet.totalQuestions();
            int barHeight = ViewUtilsBase.dpToPx(toPixelOffset(8));
            int barTop = ViewUtilsBase.dpToPx(toPixelOffset(10));
            int barBottom = ViewUtilsBase.dpToPx(toPixelOffset(10));
            int labelHeight = ViewUtilsBase.dpToPx(toPixelOffset(20));
            // The track is the screen width less 70dp on each side, which leaves room for the 60dp
            // count labels placed to its left and right.
            int barWidth = ScreenMetrics.of(context).getWidth() - ViewUtilsBase.dpToPx(140.0);
            int barLeft = ViewUtilsBase.dpToPx(70.0);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barTop + barHeight + barBottom));
            TextView textView = new TextView(context);
            // The left label shows everything not yet correct, unanswered plus wrong; in the
            // example above that is 15.
            textView.setText(String.valueOf(unansweredCount + wrongCount));
            textView.setTextSize((float) (fontScale * 17.0d));
            textView.setTextColor(getSubtitleColor());
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtilsBase.dpToPx(60.0), labelHeight);
            layoutParams.leftMargin = ViewUtilsBase.dpToPx(5.0);
            // This centres the taller label on the thin bar. Since barHeight is smaller than
            // labelHeight the offset is negative: with an 8px bar and a 20px label, the label
            // starts 6px above barTop.
            int labelTop = barTop + ((barHeight - labelHeight) / 2);
            layoutParams.topMargin = labelTop;
            relativeLayout.addView(textView, layoutParams);
            View view = new View(context);
            view.setBackgroundColor(BaseApplication.sContext.getColor(2131099804));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(BaseApplication.sContext.getColor(2131099804));
            // A corner radius of half the bar height rounds the ends into a pill; the segments
            // below use the same radius so they line up with the track.
            gradientDrawable.setCornerRadius(barHeight / 2.0f);
            view.setBackground(gradientDrawable);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(barWidth, barHeight);
            layoutParams2.leftMargin = barLeft;
            layoutParams2.topMargin = barTop;
            relativeLayout.addView(view, layoutParams2);
            // Wrong and correct segments are drawn right-aligned on the track, correct ones last.
            float pxPerQuestion = (float) barWidth / totalQuestions;
            // Widths are truncated to whole pixels. With a 400px track and 20 questions each
            // question gets 20px, so 5 wrong give 100px and 10 correct give 200px.
            int wrongWidth = (int) (wrongCount * pxPerQuestion);
            int correctWidth = (int) (corrects * pxPerQuestion);
            // Each segment is added only when its truncated width is positive, so a zero count
            // leaves just the bare track.
            if (wrongWidth > 0) {
                View view2 = new View(context);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(getNoteColor());
                gradientDrawable2.setCornerRadius(barHeight / 2.0f);
                view2.setBackground(gradientDrawable2);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(wrongWidth, barHeight);
                // The wrong segment ends exactly where the correct one begins. In the example it
                // starts 100px into the track and runs to 200px, where the correct segment takes
                // over up to the right end.
                layoutParams3.leftMargin = barLeft + barWidth - wrongWidth - correctWidth;
                layoutParams3.topMargin = barTop;
                relativeLayout.addView(view2, layoutParams3);
            }
            if (correctWidth > 0) {
                View view3 = new View(context);
                GradientDrawable gradientDrawable3 = new GradientDrawable();
                gradientDrawable3.setColor(getCorrectColor());
                gradientDrawable3.setCornerRadius(barHeight / 2.0f);
                view3.setBackground(gradientDrawable3);
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(correctWidth, barHeight);
                layoutParams4.leftMargin = (barLeft + barWidth) - correctWidth;
                layoutParams4.topMargin = barTop;
                relativeLayout.addView(view3, layoutParams4);
            }
            TextView textView2 = new TextView(context);
            textView2.setText(String.valueOf(corrects));
            textView2.setTextSize((float) (fontScale * 17.0d));
            textView2.setTextColor(getCorrectColor());
            textView2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewUtilsBase.dpToPx(60.0), labelHeight);
            // The correct-count label sits 5dp past the right end of the track, mirroring the left
            // label's 5dp inset.
            layoutParams5.leftMargin = ViewUtilsBase.dpToPx(5.0) + barLeft + barWidth;
            layoutParams5.topMargin = labelTop;
            relativeLayout.addView(textView2, layoutParams5);
            addView(relativeLayout);
            rowTopMargin = ViewUtilsBase.dpToPx(toPixelOffset(10));
        }
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // The top margin spaces the buttons away from the progress bar when that bar is present.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        ((LinearLayout.LayoutParams) linearLayout.getLayoutParams()).topMargin = rowTopMargin;
        ((LinearLayout.LayoutParams) linearLayout.getLayoutParams()).bottomMargin = rowBottomMargin;
        if (getItem().type() == 0 && !this.answerSheet.answer().handedIn()) {
            this.revealButton = new LabelView(this.context);
            this.revealButton.setText(this.context.getString(2131820806));
            this.revealButton.setTextColor(getNoteColor());
            this.revealButton.setTextSize((float) (fontScale * 16.0d));
            this.revealButton.setOnClickListener(new AnswerClickHandler(this, 0));
            // Zero width with weight 1 gives each of the three buttons an equal share of the row.
            linearLayout.addView(this.revealButton, buttonCount != 1 ? new LinearLayout.LayoutParams(0, rowHeight, 1.0f) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        if (getItem().type() == 0) {
            this.correctAnswerButton = new LabelView(this.context);
            // The text follows the item's current isCorrectAnswerShow state, so rebuilding after
            // that state flips swaps the label.
            if (getItem().answer().isCorrectAnswerShow()) {
                this.correctAnswerButton.setText(this.context.getString(2131820967));
            } else {
                this.correctAnswerButton.setText(this.context.getString(2131821774));
            }
            this.correctAnswerButton.setTextColor(getSubtitleColor());
            this.correctAnswerButton.setTextSize((float) (fontScale * 16.0d));
            this.correctAnswerButton.setOnClickListener(new AnswerClickHandler(this, 1));
            LinearLayout.LayoutParams buttonParams;
            // On its own it fills the row; in a row of three it takes a third and keeps the
            // horizontal padding as a gap from the reveal button.
            if (buttonCount == 1) {
                buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
            } else {
                buttonParams = new LinearLayout.LayoutParams(0, rowHeight, 1.0f);
                buttonParams.leftMargin = horizontalPadding;
            }
            linearLayout.addView(this.correctAnswerButton, buttonParams);
        } else {
            // Items of other types get only this full-width button and no progress bar, because
            // that block also requires type 0.
            this.markButton = new LabelView(this.context);
            this.markButton.setText(this.context.getString(2131820746));
            this.markButton.setTextColor(getSubtitleColor());
            this.markButton.setTextSize((float) (fontScale * 16.0d));
            this.markButton.setOnClickListener(new AnswerClickHandler(this, 2));
            linearLayout.addView(this.markButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        if (getItem().type() == 0 && !this.answerSheet.answer().handedIn()) {
            this.reportButton = new LabelView(this.context);
            this.reportButton.setText(this.context.getString(2131821061));
            this.reportButton.setTextColor(getCorrectColor());
            this.reportButton.setTextSize((float) (fontScale * 16.0d));
            this.reportButton.setForceTwoLines(true);
            this.reportButton.setOnClickListener(new AnswerClickHandler(this, 3));
            // Report is only ever one of three buttons, so it is always weighted and spaced like
            // the correct-answer button.
            LinearLayout.LayoutParams reportParams = new LinearLayout.LayoutParams(0, rowHeight, 1.0f);
            reportParams.leftMargin = horizontalPadding;
            linearLayout.addView(this.reportButton, reportParams);
        }
        addView(linearLayout);
    }
}
