/*
 * Renders a true/false question as two option rows, each a 42 dp button beside a label. In
 * explanation mode a tinted box with the result message and score follows. bindContent rebuilds
 * everything, then marks a button from the solution or the stored answer. onOptionClicked toggles
 * one button, clears the other and posts a delayed task. getAnswers turns the selection back into
 * "T" or "F", onPostBind hands it to the question for marking, and reload carries it across a
 * rebuild.
 */
package app.answersheet.view;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import tasks.ActivityRunnable;

import java.util.ArrayList;
import java.util.Locale;

public final class TrueFalseView extends QuestionView {
    /**
     * Index 0 holds the true button and index 1 the false button; getAnswers and setAnswers rely
     * on this order. Every bindContent replaces the list.
     */
    public ArrayList buttons;

    /**
     * Gets an answers as string array.
     *
     * @return An answers as string array.
     */
    public String[] getAnswers() {
        MTOAnswerSheetManager answerSheet = this.answerSheet;
        // View or flashcard mode, a handed-in sheet, or a shown solution yields null instead of an
        // array.
        if (answerSheet.answer().isView() || answerSheet.answer().isFlashcard() || answerSheet.answer().handedIn())
            return null;

        if (this.shouldShowSolution())
            return null;

        ArrayList<String> answers = new ArrayList<>();

        // Index 0 maps to "T" and every other index to "F"; with nothing selected the result is an
        // empty array, not null.
        for (int index = 0; index < this.buttons.size(); ++index) {
            Button button = (Button) this.buttons.get(index);
            if (button.isSelected()) {
                if (index == 0)
                    answers.add("T");
                else
                    answers.add("F");
            }
        }

        String[] array = new String[answers.size()];

        return answers.toArray(array);
    }

    @Override
    public final void bindContent() {
        removeAllViews();
        // Every call rebuilds from scratch; an item that is not true/false is left empty.
        if (!isTrueFalseMode())
            return;

        this.shouldShowSolution();
        canShowResult();
        this.shouldShowExplanation();
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(10.0), 0);
        this.buttons = new ArrayList();
        // flags[i] is the truth value of option i, so the true option is always built first.
        boolean[] flags = new boolean[]{true, false};

         for (int index = 0; index < 2; ++index) {
             Button button;

             // Buttons carry no text; a separate TextView beside each button holds the label.
             String text = "";
             boolean variation = flags[index];
             LinearLayout scope = new LinearLayout(this.context);
             scope.setOrientation(HORIZONTAL);
             LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
             layoutParams.bottomMargin = ViewUtilsBase.dpToPx(12.0);
             scope.setLayoutParams(layoutParams);
             // Clicks are wired only when canShowResult holds; otherwise neither rows nor buttons
             // react to taps.
             if (canShowResult())
                 scope.setOnClickListener(new TrueFalseOptionClickListener(this, 0));

             button = new Button(this.context);
             button.setBackgroundResource(android.R.color.transparent);
             button.setPadding(0, 0, 0, 0);

             // With solution and explanation both on, the correct option always gets the highlight
             // background and white text. The other option's background depends on whether the
             // given answer was wrong or was right or missing.
             if (this.shouldShowSolution() && this.shouldShowExplanation()) {
                 MTOQuestionAnswer questionAnswer = this.getItem().answer();
                 if (questionAnswer != null && questionAnswer.isAnswered() && !questionAnswer.isCorrect()) {
                     if (this.getQuestion().markTrueFalseAnswer(variation)) {
                         button.setBackgroundResource(2131623968);
                         button.setTextColor(QuestionView.getWhiteColor());
                     } else {
                         button.setBackgroundResource(2131623972);
                         button.setTextColor(QuestionView.getTitleColor());
                     }
                 } else if (this.getQuestion().markTrueFalseAnswer(variation)) {
                     button.setBackgroundResource(2131623968);
                     button.setTextColor(QuestionView.getWhiteColor());
                 } else  {
                     button.setBackgroundResource(2131623969);
                     button.setTextColor(QuestionView.getTitleColor());
                 }
             } else {
                 // setAnswers and onOptionClicked overwrite this default background once a button
                 // is selected.
                 button.setBackgroundResource(2131230845);
                 button.setTextColor(this.getResources().getColorStateList(2131099713));
             }

             button.setGravity(Gravity.CENTER);
             button.setText(text);
             this.buttons.add(button);
             // Both buttons share id 2. The row listener's findViewById(2) searches only its own
             // row, so it finds that row's button.
             button.setId(2);
             if (canShowResult())
                 button.setOnClickListener(new TrueFalseOptionClickListener(this, 1));

             LayoutParams buttonLp = new LayoutParams(ViewUtilsBase.dpToPx(42.0), ViewUtilsBase.dpToPx(42.0));
             buttonLp.gravity = Gravity.CENTER_VERTICAL;
             scope.addView(button, buttonLp);

             TextView optionText = new TextView(this.getContext());
             optionText.setTextSize((float) (this.fontScale * 18.0));
             if (variation)
                 optionText.setText(this.context.getString(2131821885));
             else
                 optionText.setText(this.context.getString(2131820887));
             optionText.setTextColor(QuestionView.getSubtitleColor());
             optionText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
             LayoutParams textLp = (LayoutParams)optionText.getLayoutParams();
             textLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
             // The label's minimum height matches the 42 dp button so the two line up in the row.
             optionText.setMinimumHeight(ViewUtilsBase.dpToPx(42.0));
             textLp.leftMargin = ViewUtilsBase.dpToPx(10.0);
             scope.addView(optionText, textLp);
             this.addView(scope);
        }

        if (this.shouldShowExplanation()) {
            LinearLayout container = new LinearLayout(this.getContext());
            container.setOrientation(VERTICAL);
            container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            container.setBackgroundColor(QuestionView.getMarkColor());
            LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            container.setPadding(ViewUtilsBase.dpToPx(5.0), ViewUtilsBase.dpToPx(5.0), ViewUtilsBase.dpToPx(5.0), ViewUtilsBase.dpToPx(5.0));
            this.addView(container, containerLp);
            TextView message = new TextView(this.context);
            message.setTextSize((float) (this.fontScale * 16.0));
            message.setTextColor(QuestionView.getSubtitleColor());
            if (this.getItem().answer() != null && !this.getItem().answer().isCorrect())
                message.setTextColor(QuestionView.getNoteColor());

            message.setGravity(Gravity.CENTER_VERTICAL);
            MTOQuestionAnswer answer = this.getItem().answer();
            // Three cases follow: answered and correct, answered and wrong, and no answer at all
            // (null or unanswered).
            if (answer != null && answer.isAnswered()) {
                if (answer.isCorrect()) {
                    message.setText(this.context.getString(2131821204));
                    message.setTextColor(QuestionView.getDefaultTextColor());
                } else {
                    // Sets an answer message.
                    String correctAnswers = "";
                    String selectedAnswer = "";
                    String[] correctTfAnswers = this.getQuestion().getTrueFalseAnswers();
                    String[] selectedTfAnswers = answer.getTrueFalseAnswers();

                    // Only the first entry counts: "T" in any case picks the true label, any other
                    // value the false label, and a missing or empty array leaves "".
                    if (correctTfAnswers != null && correctTfAnswers.length > 0) {
                        if (correctTfAnswers[0].compareToIgnoreCase("T") == 0)
                            correctAnswers = BaseApplication.sContext.getString(2131821885);
                        else
                            correctAnswers = BaseApplication.sContext.getString(2131820887);
                    }
                    if (selectedTfAnswers != null && selectedTfAnswers.length > 0) {
                        if (selectedTfAnswers[0].compareToIgnoreCase("T") == 0)
                            selectedAnswer = BaseApplication.sContext.getString(2131821885);
                        else
                            selectedAnswer = BaseApplication.sContext.getString(2131820887);
                    }

                    // The format string takes the correct label first and the selected label
                    // second.
                    String notice = String.format(BaseApplication.sContext.getString(2131821203), correctAnswers, selectedAnswer);
                    message.setTextColor(QuestionView.getHintColor());
                    // The search for the selected label starts after the correct label, so equal
                    // labels still get separate spans. If correct is found at 9 with length 4, a
                    // hit at 8 in the substring becomes 21. Both indices must exceed 0 for the
                    // styled text to be set.
                    int indexOfCorrect = notice.indexOf(correctAnswers);

                    int indexOfSelected = -1;
                    if (indexOfCorrect > 0) {
                        String sub = notice.substring(indexOfCorrect + correctAnswers.length());
                        indexOfSelected = sub.indexOf(selectedAnswer);
                        if (indexOfSelected > 0)
                            indexOfSelected += indexOfCorrect + correctAnswers.length();
                    }

                    if (indexOfCorrect > 0 && indexOfSelected > 0) {
                        SpannableString finalMessage = new SpannableString(notice);
                        // Text inserted at either edge stays unstyled.
                        finalMessage.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19.0) * this.fontScale)), indexOfCorrect, indexOfCorrect + correctAnswers.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        finalMessage.setSpan(new ForegroundColorSpan(QuestionView.getDefaultTextColor()), indexOfCorrect, indexOfCorrect + correctAnswers.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        finalMessage.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19.0) * this.fontScale)), indexOfSelected, indexOfSelected + selectedAnswer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        finalMessage.setSpan(new ForegroundColorSpan(QuestionView.getHighlightColor()), indexOfSelected, indexOfSelected + selectedAnswer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        message.setText(finalMessage);
                    }
                }
            } else {
                message.setText(BaseApplication.sContext.getString(2131821348));
                message.setTextColor(QuestionView.getHighlightColor());
            }
            LayoutParams messageLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            container.addView(message, messageLp);
            MTOQuestion question = this.getQuestion();
            // Despite its name, topMargin holds the question's maximum score; the score row is
            // added only when that score is positive.
            float topMargin = 0.0f;
            if (question != null)
                topMargin = question.getScore();

            if (question != null && topMargin > 0.0) {
                // A null answer shows an earned score of 0.
                String scoreText = android.support.v4.media.session.TextRules.formatScore(answer != null ? answer.getScore() : 0.0f);
                // Locale.US keeps the formatting independent of the device locale.
                String scoreMessage = String.format(Locale.US, BaseApplication.sContext.getString(2131821984), scoreText, android.support.v4.media.session.TextRules.formatScore(topMargin));
                TextView scoreView = new TextView(this.getContext());
                scoreView.setTextSize((float) (this.fontScale * 16.0));
                scoreView.setTextColor(QuestionView.getHintColor());
                scoreView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                scoreView.setText(scoreMessage);
                // selectedLen is the start index of the earned score, not a length; only a match
                // after position 0 is styled.
                int selectedLen = scoreMessage.indexOf(scoreText);

                if (selectedLen > 0) {
                    SpannableString finalMessage = new SpannableString(scoreMessage);
                    finalMessage.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19.0) * this.fontScale)), selectedLen, selectedLen + scoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalMessage.setSpan(new ForegroundColorSpan(QuestionView.getDefaultTextColor()), selectedLen, selectedLen + scoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    scoreView.setText(finalMessage);
                }

                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.topMargin = ViewUtilsBase.dpToPx(0.0);
                container.addView(scoreView, lp);
            }
        }

        // Selection is cleared first because setAnswers only selects and never deselects.
        for (int index = 0; index < this.buttons.size(); ++index)
            ((Button)this.buttons.get(index)).setSelected(false);

        // Solution mode shows the question's correct answer; otherwise the stored answer is shown,
        // or nothing.
        if (this.shouldShowSolution()) {
            this.setAnswers(this.getQuestion().getTrueFalseAnswers());
        } else if (this.getItem().answer() != null) {
            this.setAnswers(this.getItem().answer().getTrueFalseAnswers());
        } else {
            this.setAnswers(null);
        }
    }

    /**
     * Marks the current selection against the question only for true/false items that can show
     * results, and only when getAnswers returns an array.
     */
    @Override
    public final void onPostBind() {
        if (!isTrueFalseMode())
            return;

        if (!canShowResult())
            return;

        String[] answers = this.getAnswers();
        if (answers == null)
            return;
        this.getQuestion().markTrueFalseAnswers(answers, this.getItem().answer());
    }

    /*
     * Rebuilds the view and restores the selected answers.
     */
    @Override
    public final void reload() {
        // getAnswers must run before bindContent, which recreates the buttons and drops their
        // selection; setAnswers then reapplies it to the new buttons.
        this.initState();
        String[] answers = this.getAnswers();
        this.bindContent();
        this.setAnswers(answers);
    }

    /**
     * Selects at most one button from the first entry. "T" in any case selects index 0, any other
     * non-empty string selects index 1, and null, an empty array or "" selects none. For example,
     * {"f"} selects the false button.
     */
    public void setAnswers(String[] answers) {
        int indexOfT = -1;

        if (answers != null && answers.length > 0) {
            String s = answers[0];
            if (s.length() > 0) {
                if (s.compareToIgnoreCase("T") == 0)
                    indexOfT = 0;
                else
                    indexOfT = 1;
            }
        }

        for (int index = 0; index < 2; ++index) {
            if (indexOfT == index){
                Button button = (Button) this.buttons.get(indexOfT);
                button.setSelected(true);
                // The selected button gets a different background in solution mode than during
                // answering.
                if (this.shouldShowSolution())
                    button.setBackgroundResource(2131623968);
                else
                    button.setBackgroundResource(2131623970);
                button.setTextColor(QuestionView.getWhiteColor());
            }
        }
    }

    /**
     * Toggles the tapped button and resets every other one, so at most one stays selected, and a
     * second tap clears the choice. An ActivityRunnable with code 9 is then posted 250 ms later
     * through a Handler on the current thread's looper.
     */
    public final void onOptionClicked(View view) {
        Button selectedButton = (Button) view;
        selectedButton.setSelected(!selectedButton.isSelected());
        if (selectedButton.isSelected()) {
            selectedButton.setBackgroundResource(2131623970);
            selectedButton.setTextColor(QuestionView.getWhiteColor());
        } else {
            selectedButton.setBackgroundResource(2131623971);
            selectedButton.setTextColor(QuestionView.getTitleColor());
        }

        for (Object tmpOb : this.buttons) {
            Button tmpButton = (Button) tmpOb;
            if (tmpButton != view) {
                tmpButton.setSelected(false);
                tmpButton.setBackgroundResource(2131623971);
                tmpButton.setTextColor(QuestionView.getTitleColor());
            }
        }

        new Handler().postDelayed(new ActivityRunnable(9, this), 250L);
    }

    /**
     * Checks if a question is true or false type.
     *
     * @return {@code true} if a question is true or false type, otherwise {@code false}.
     */
    public final boolean isTrueFalseMode() {
        // A null item or question yields false, so the constructor and bindContent skip building.
        MTOBaseASItem item = this.getItem();
        if (item == null)
            return false;

        MTOQuestion question = this.getQuestion();
        if (question == null)
            return false;

        return item.type() == 0 && question.isTrueFalseQuestion();
    }

    public TrueFalseView(Context context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath indexPath, QuestionHost host) {
        super(context, answerSheet, indexPath, host);
        // Binds at construction only for true/false items; otherwise the view stays empty.
        if (this.isTrueFalseMode())
            this.bindContent();
    }
}
