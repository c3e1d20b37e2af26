/*
 * Builds the answer area of a fill-in-the-blank question, with one row per expected answer holding
 * a numbered button and an input, plus result and score lines when explanations are shown.
 * bindContent rebuilds every row and fills the inputs from either the question's correct answers
 * or the saved answer. getAnswers and setAnswers read and write those inputs through answerFields,
 * so both need an earlier bindContent. reload keeps typed text across a rebuild by reading it out
 * before bindContent and writing it back afterwards. The last input's Done key goes to
 * EditorActionHandler mode 0, which uses the submitting flag.
 */
package app.answersheet.view;

import android.content.Context;
import android.support.v4.media.session.TextRules;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOAnswerDesc;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;

import java.util.ArrayList;
import java.util.Locale;

public final class FillBlankAnswerView extends QuestionView {

    /**
     * Inputs in blank order, so entry i pairs with correctAnswers()[i]. It is null until the first
     * bindContent for a fill-blank item and is replaced by a new list on every rebuild.
     */
    public ArrayList answerFields = null;
    /**
     * Set by the Done handler so that repeated presses post one delayed submit.
     */
    public boolean submitting = false;

    public FillBlankAnswerView(Context context, MTOAnswerSheetManager answerSheetManager, MTOBaseASItemIndexPath indexPath, QuestionHost host) {
        super(context, answerSheetManager, indexPath, host);
        // For any other item the view stays empty and answerFields stays null.
        if (isFillBlankItem()) {
            bindContent();
        }
    }

    @Override
    public final void onPostBind() {
        if (!isFillBlankItem()) {
            return;
        }
        if (!canShowResult()) {
            return;
        }

        // getAnswers returns null for view, flashcard and handed-in sheets and in solution mode,
        // so marking happens only for live, editable answers.
        String[] answers = getAnswers();

        if (answers == null) {
            return;
        }

        getQuestion().markFillInBlankAnswers(answers, getItem().answer());
    }

    @Override
    public final void reload() {
        this.initState();
        // Typed text is read before bindContent because bindContent replaces every input. The null
        // check covers a reload before any bind, when there is nothing to keep.
        String[] answers = answerFields != null ? getAnswers() : null;

        bindContent();
        // Runs after the rebuild's own fill, so typed text overrides the saved or correct answers;
        // a null array leaves the rebuilt values in place.
        setAnswers(answers);
    }

    @Override
    public final void bindContent() {
        // Views are removed before the type check, so a view whose item is no longer a fill-blank
        // item ends up empty.
        this.removeAllViews();

        if (!isFillBlankItem()) {
            return;
        }

        shouldShowSolution();
        canShowResult();
        shouldShowExplanation();

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(10));
        answerFields = new ArrayList();

        // One row per correct answer. A question with no correct answers gets no rows and an empty
        // answerFields.
        int blankCount = getQuestion().correctAnswers().length;
        for (int i = 0; i < blankCount; i++) {
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            containerParams.bottomMargin = ViewUtilsBase.dpToPx(12);
            container.setLayoutParams(containerParams);

            LinearLayout blankBar = new LinearLayout(context);
            blankBar.setOrientation(LinearLayout.HORIZONTAL);
            blankBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            Button indexButton = new Button(context);
            LayoutParams buttonParams = new LayoutParams(ViewUtilsBase.dpToPx(32), ViewUtilsBase.dpToPx(32));
            buttonParams.gravity = Gravity.CENTER_VERTICAL;
            indexButton.setLayoutParams(buttonParams);
            indexButton.setPadding(0, 0, 0, 0);
            indexButton.setText("" + (i + 1));
            indexButton.setTextColor(getTitleColor());
            indexButton.setBackgroundResource(R.drawable.bkg_fillblank_buttom);

            EditText editText = new EditText(context);
            LayoutParams editParams;
            // Solution mode lets the input wrap and grow from a 40 dp minimum so the whole answer
            // shows; otherwise it is a single line fixed at 40 dp.
            if (shouldShowSolution()) {
                editParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                editText.setSingleLine(false);
                editText.setMinimumHeight(ViewUtilsBase.dpToPx(40));
            } else {
                editParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtilsBase.dpToPx(40));
                editText.setSingleLine(true);
            }
            editParams.gravity = Gravity.CENTER_VERTICAL;
            editParams.weight = 1;
            editParams.leftMargin = ViewUtilsBase.dpToPx(6);
            editText.setLayoutParams(editParams);
            editText.setTextColor(getSubtitleColor());
            editText.setTextSize((float) (19 * fontScale));
            editText.setBackground(createStateDrawable(BaseApplication.getInstance().getAttrColor(R.attr.colorEditInput, BaseApplication.sContext.getColor(R.color.white))));
            editText.setPadding(ViewUtilsBase.dpToPx(5), 0, 0, 0);

            // numeric keypad only when the expected answer is digits with at most one dot
            String expected = getQuestion().correctAnswers()[i].answer().trim();
            // Examples: "3.14" and ".5" enable the numeric keypad. "1.2.3" fails at its second dot
            // (dotCount 2), "12a" fails at the letter, and "." or an empty answer leave isNumeric
            // false because no digit was seen.
            boolean isNumeric = false;
            int dotCount = 0;
            for (int n = 0; n < expected.length(); n++) {
                char c = expected.charAt(n);
                if (c >= '0' && c <= '9') {
                    isNumeric = true;
                    continue;
                }
                if (c != '.' || ++dotCount > 1) {
                    isNumeric = false;
                    break;
                }
            }
            if (isNumeric) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            // Only the last input gets the Done action and the handler; earlier inputs keep their
            // default IME action.
            if (i == blankCount - 1) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setOnEditorActionListener(new EditorActionHandler(this, 0));
            }
            answerFields.add(editText);

            // In solution mode the inputs are read-only and use the correct colour.
            if (shouldShowSolution()) {
                editText.setEnabled(false);
                editText.setTextColor(getCorrectColor());
            }
            blankBar.addView(indexButton);
            blankBar.addView(editText);
            container.addView(blankBar);

            if (shouldShowExplanation()) {
                TextView resultInfo = new TextView(context);
                resultInfo.setTextSize((float) (16 * fontScale));
                resultInfo.setTextColor(getHintColor());
                resultInfo.setGravity(Gravity.CENTER_VERTICAL);

                float questionScore = 0.0f;

                MTOQuestionAnswer answer = getItem().answer();
                if (answer != null && answer.isAnswered()) {
                    String[] givenAnswers = answer.getFillInBlankAnswers();
                    // A saved array shorter than the blank count gives empty text, which the next
                    // check treats as unanswered.
                    String givenText = i < givenAnswers.length ? givenAnswers[i] : "";
                    MTOAnswerDesc[] scoreInfo = answer.answers();
                    // Correct or wrong styling needs both non-empty text and a score entry for
                    // this blank. Otherwise the not-answered message and the wrong background are
                    // shown, and the score stays 0.
                    if (givenText.length() > 0 && scoreInfo != null && scoreInfo.length > i) {
                        questionScore = scoreInfo[i].score();
                        if (scoreInfo[i].isCorrect()) {
                            String displayPrompt = String.format(BaseApplication.sContext.getString(R.string.your_answer_is), givenText);
                            // The search looks for a space followed by the given text, and the
                            // span covers that space and the text, hence the +1. For a prompt
                            // "Answer: 42", matchIndex is 7 and the span runs from 7 to 10. Only
                            // the first occurrence is styled, and when matchIndex is not above 0
                            // the line gets no text at all.
                            int matchIndex = displayPrompt.indexOf(" " + givenText);
                            if (matchIndex > 0) {
                                SpannableString styledPrompt = new SpannableString(displayPrompt);
                                styledPrompt.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19) * fontScale)), matchIndex, matchIndex + givenText.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                styledPrompt.setSpan(new ForegroundColorSpan(QuestionView.getDefaultTextColor()), matchIndex, matchIndex + givenText.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                resultInfo.setText(styledPrompt);
                            }
                            editText.setBackground(createStateDrawable(BaseApplication.getInstance().getAttrColor(R.attr.colorEditInputCorrect, BaseApplication.sContext.getColor(R.color.colorCorrect))));
                        } else {
                            // Same prompt styling as the correct case, but in the highlight colour
                            // and followed by the wrong-answer background.
                            String displayPrompt = String.format(BaseApplication.sContext.getString(R.string.your_answer_is), givenText);
                            int matchIndex = displayPrompt.indexOf(" " + givenText);
                            if (matchIndex > 0) {
                                SpannableString styledPrompt = new SpannableString(displayPrompt);
                                styledPrompt.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19) * fontScale)), matchIndex, matchIndex + givenText.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                styledPrompt.setSpan(new ForegroundColorSpan(QuestionView.getHighlightColor()), matchIndex, matchIndex + givenText.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                resultInfo.setText(styledPrompt);
                            }
                            editText.setBackground(createStateDrawable(BaseApplication.getInstance().getAttrColor(R.attr.colorEditInputWrong, BaseApplication.sContext.getColor(R.color.colorWrong))));
                        }
                    } else {
                        resultInfo.setText(BaseApplication.sContext.getString(R.string.you_have_not_answered));
                        resultInfo.setTextColor(QuestionView.getHighlightColor());
                        editText.setBackground(createStateDrawable(BaseApplication.getInstance().getAttrColor(R.attr.colorEditInputWrong, BaseApplication.sContext.getColor(R.color.colorWrong))));
                    }

                } else {
                    // Without a saved, answered answer only the message is set, and the input
                    // keeps its normal background.
                    resultInfo.setText(BaseApplication.sContext.getString(R.string.you_have_not_answered));
                    resultInfo.setTextColor(QuestionView.getHighlightColor());
                }

                // In explanation mode every input uses the correct colour, whatever the result.
                editText.setTextColor(getCorrectColor());

                LayoutParams resultParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                resultParams.topMargin = ViewUtilsBase.dpToPx(2);
                resultParams.leftMargin = ViewUtilsBase.dpToPx(38);
                resultParams.bottomMargin = ViewUtilsBase.dpToPx(0);
                container.addView(resultInfo, resultParams);

                // The score line appears only for questions that carry a score, and shows this
                // blank's score, or 0 when the blank went unanswered.
                if (getQuestion().getScore() > 0) {
                    String scoreText = TextRules.formatScore(questionScore);
                    // Locale.US keeps this formatting independent of the device locale.
                    String scoreFmt = String.format(Locale.US, BaseApplication.sContext.getString(R.string.question_score_is), scoreText);
                    TextView scoreInfo = new TextView(getContext());
                    scoreInfo.setTextSize((float) (16 * fontScale));
                    scoreInfo.setTextColor(getHintColor());
                    scoreInfo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    scoreInfo.setText(scoreFmt);

                    // The first occurrence of the score text is enlarged; a match at index 0, or
                    // no match, leaves the plain line.
                    int matchIndex = scoreFmt.indexOf(scoreText);
                    if (matchIndex > 0) {
                        SpannableString styledPrompt = new SpannableString(scoreFmt);
                        styledPrompt.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19) * fontScale)), matchIndex, matchIndex + scoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledPrompt.setSpan(new ForegroundColorSpan(QuestionView.getDefaultTextColor()), matchIndex, matchIndex + scoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        scoreInfo.setText(styledPrompt);
                    }

                    LayoutParams scoreParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    scoreParams.topMargin = ViewUtilsBase.dpToPx(0);
                    scoreParams.leftMargin = ViewUtilsBase.dpToPx(38);
                    scoreParams.bottomMargin = ViewUtilsBase.dpToPx(0);
                    container.addView(scoreInfo, scoreParams);
                }
            }

            addView(container);
        }

        String[] answers;

        // Solution mode without hidden answers fills the inputs with the question's correct
        // answers. Every other case uses the saved answer, and with none the inputs stay empty.
        if (shouldShowSolution() && !shouldHideAnswer()) {
            answers = getQuestion().getFillInBlankAnswers();
        } else {
            MTOQuestionAnswer answer = getItem().answer();
            if (answer == null) {
                return;
            }
            answers = answer.getFillInBlankAnswers();
        }

        setAnswers(answers);
    }

    /**
     * Returns null whenever the inputs do not hold the user's live answers. Otherwise it returns
     * the trimmed text of each input in blank order, with empty strings for unfilled blanks.
     */
    public String[] getAnswers() {
        if (answerSheet.answer().isView() || answerSheet.answer().isFlashcard() || answerSheet.answer().handedIn()) {
            return null;
        }
        if (shouldShowSolution()) {
            return null;
        }

        String[] answers;
        ArrayList temp = new ArrayList();
        for (int i = 0; i < answerFields.size(); ++i) {
            temp.add(((EditText) answerFields.get(i)).getText().toString().trim());
        }
        answers = (String[]) temp.toArray(new String[temp.size()]);

        return answers;
    }

    /**
     * Writes answers[i] into input i, so answers must have no more entries than there are inputs.
     * A shorter array leaves the remaining inputs as they are.
     */
    public void setAnswers(String[] answers) {
        for (int i = 0; answers != null && i < answers.length; ++i) {
            ((EditText) answerFields.get(i)).setText(answers[i]);
        }
    }

    /**
     * True only for items of type 0 whose question is a fill-blank question. A null item or null
     * question gives false, which makes the other methods skip building and marking.
     */
    public final boolean isFillBlankItem() {
        MTOBaseASItem item = getItem();
        if (item == null) {
            return false;
        }
        MTOQuestion question = getQuestion();
        if (question == null) {
            return false;
        }
        return item.type() == 0 && question.isFillBlankQuestion();
    }
}
