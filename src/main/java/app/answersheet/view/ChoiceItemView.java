/*
 * Builds and drives a multiple-choice question. bindContent creates one row per option (a lettered
 * button plus a description), an optional explanation box with status and score, and then applies
 * an initial selection through setAnswers. The selection lives in selectedIndexes as zero-based
 * positions in the order chosen, while setAnswers and getAnswers exchange one-based option numbers
 * as strings. toggleOption, reached through ChoiceItemOptionClickListener, flips one position and
 * repaints every button, and each selection path ends in reorderOptionRows, which moves chosen or
 * correct options to the top. bindContent must run before setAnswers, toggleOption or
 * reorderOptionRows, because it creates the lists they use.
 */
package app.answersheet.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.v4.media.session.TextRules;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;

import app.util3.ViewUtilsBase;

import java.util.ArrayList;
import java.util.Locale;

public final class ChoiceItemView extends QuestionView {
    /**
     * Holds only the option rows, so its child positions match the row order used by
     * reorderOptionRows.
     */
    public LinearLayout optionContainer;
    /**
     * Parallel to optionRows: entry i is the button of option position i, and its tag is i.
     */
    public ArrayList<Button> optionButtons;
    public ArrayList<LinearLayout> optionRows;
    /**
     * Zero-based option positions in the order they were chosen; setAnswers and getAnswers shift
     * them by one.
     */
    public ArrayList<Integer> selectedIndexes;

    public ChoiceItemView(Context context, MTOAnswerSheetManager answer, MTOBaseASItemIndexPath indexPath, QuestionHost listener) {
        super(context, answer, indexPath, listener);

        // Binds only for choice questions; otherwise the view stays empty and the lists stay null.
        if (isChoiceQuestion())
            bindContent();
    }

    @Override
    public final void onPostBind() {
        // Marks the selection only for choice questions with canShowResult true; getAnswers yields
        // one-based strings that are parsed here.
        if (!isChoiceQuestion())
            return;
        if (!canShowResult())
            return;

        String[] selectedOptions = getAnswers();
        if (selectedOptions == null)
            return;

        // For example {"3","1"} becomes {3, 1}; a non-numeric entry makes Integer.parseInt throw.
        int[] answerNos = new int[selectedOptions.length];
        for (int i = 0; i < selectedOptions.length; i++)
            answerNos[i] = Integer.parseInt(selectedOptions[i]);
        getQuestion().markChoiceAnswers(answerNos, getItem().answer());
    }

    @Override
    public final void reload() {
        initState();
        // The selection is read before bindContent, because bindContent replaces selectedIndexes
        // with a fresh list and applies its own initial answers.
        String[] answers = getAnswers();
        bindContent();
        // Reapplies the selection read before the rebuild on top of what bindContent set.
        setAnswers(answers);
    }

    @Override
    public final void bindContent() {
        // Clearing first lets bindContent run repeatedly without stacking rows; a non-choice
        // question is left empty.
        removeAllViews();
        if (!isChoiceQuestion())
            return;

        // Each flag is read once and reused for every row.
        final boolean shouldShowSolution = shouldShowSolution();
        final boolean canShowResult = canShowResult();
        final boolean showExplanation = shouldShowExplanation();

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int margin = ViewUtilsBase.dpToPx(10);
        setPadding(margin, margin, margin, 0);

        // Fresh lists drop any earlier selection, which is why reload saves it first.
        optionButtons = new ArrayList<Button>();
        optionRows = new ArrayList<LinearLayout>();
        selectedIndexes = new ArrayList<Integer>();

        optionContainer = new LinearLayout(context);
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        optionContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Animates the row moves that reorderOptionRows makes by removing and re-adding children.
        optionContainer.setLayoutTransition(new LayoutTransition());
        addView(optionContainer);

        int[] optionNoes = getQuestion().getAllOptionNoes();
        MTOExamUtil optionFormatter = new MTOExamUtil();
        for (int i = 0; i < optionNoes.length; i++) {
            int originalOptNo = optionNoes[i];
            // originalOptNo picks the button label and the correctness check; optionNo picks the
            // description, using the actual number unless the sheet is in original view mode.
            int optionNo = answerSheet.isViewOriginalMode() ? originalOptNo : getQuestion().getActualChoiceOptionNo(originalOptNo);
            LinearLayout optionLayout = new LinearLayout(context);
            optionLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ViewUtilsBase.dpToPx(12);
            optionLayout.setLayoutParams(layoutParams);
            // Click handlers exist only when canShowResult is true; toggleOption checks this again
            // together with the solution flag.
            if (canShowResult)
                optionLayout.setOnClickListener(new ChoiceItemOptionClickListener(ChoiceItemView.this, 0));

            Button optionButton = new Button(context);
            optionButton.setBackgroundResource(android.R.color.transparent);
            optionButton.setPadding(0, 0, 0, 0);
            // toggleOption reads this tag back as the option position.
            optionButton.setTag(i);

            // With the solution shown, each button gets one of three backgrounds: the option is
            // correct; otherwise the student picked it (checked only outside original view mode
            // and when an answer exists); otherwise neither.
            if (shouldShowSolution) {
                boolean isCorrectOption = answerSheet.isViewOriginalMode() ? getQuestion().markChoiceOriginalAnswer(originalOptNo) : getQuestion().markChoiceAnswer(originalOptNo);
                if (isCorrectOption) {
                    optionButton.setBackgroundResource(2131623963);
                    optionButton.setTextColor(getWhiteColor());
                } else if (!answerSheet.isViewOriginalMode() && getItem().answer() != null && getItem().answer().isChoiceAnswered(originalOptNo)) {
                    optionButton.setBackgroundResource(2131623967);
                    optionButton.setTextColor(getDefaultTextColor());
                } else {
                    optionButton.setBackgroundResource(2131623964);
                    optionButton.setTextColor(getDefaultTextColor());
                }
            } else {
                optionButton.setBackgroundResource(2131623966);
                optionButton.setTextColor(getDefaultTextColor());
            }

            optionButton.setGravity(Gravity.CENTER);
            optionButton.setTextSize((float) (17 * fontScale));
            optionButton.setText(optionFormatter.stringOfOptionNo(originalOptNo));
            optionButtons.add(optionButton);
            optionRows.add(optionLayout);
            // lets a row click find its option button
            optionButton.setId(2);
            if (canShowResult)
                optionButton.setOnClickListener(new ChoiceItemOptionClickListener(ChoiceItemView.this, 1));

            layoutParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(42), ViewUtilsBase.dpToPx(42));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            optionLayout.addView(optionButton, layoutParams);

            // The description is built for optionNo, so outside original view mode its text
            // follows the actual numbering while the button keeps the original label.
            View descLabel = buildDescLayout(getQuestion().optionDescId(), question.optionDescs(), false, optionNo);

            // Clicks on the description go through a listener that is given this row's button.
            if (canShowResult)
                descLabel.setOnClickListener(new ActionMenuClickListener(ChoiceItemView.this, optionButton, 1));

            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            descLabel.setMinimumHeight(ViewUtilsBase.dpToPx(42));
            layoutParams.leftMargin = ViewUtilsBase.dpToPx(10);
            optionLayout.addView(descLabel, layoutParams);

            optionContainer.addView(optionLayout);
        }

        if (showExplanation) {
            LinearLayout contentLayout = new LinearLayout(getContext());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            contentLayout.setBackgroundColor(getMarkColor());

            LinearLayout.LayoutParams clParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            margin = ViewUtilsBase.dpToPx(5);
            contentLayout.setPadding(margin, margin, margin, margin);
            addView(contentLayout, clParams);

            TextView statusView = new TextView(context);
            statusView.setTextSize((float) (16 * fontScale));
            statusView.setTextColor(getHintColor());

            MTOQuestionAnswer answer = getItem().answer();
            // An answered question gets one of three status texts: correct, wrong with the answer
            // hidden, or wrong with both option lists spelled out; an unanswered one gets its own
            // message.
            if (answer != null && answer.isAnswered()) {
                if (answer.isCorrect()) {
                    statusView.setText(BaseApplication.sContext.getString(2131821204));
                    statusView.setTextColor(getCorrectColor());
                } else if (shouldHideAnswer()) {
                    statusView.setText(BaseApplication.sContext.getString(2131821968));
                    statusView.setTextColor(getHighlightColor());
                } else {
                    int[] correctOptions = getQuestion().getChoiceAnswers();
                    int[] studentOptions = answer.getChoiceAnswers();
                    String correctText = optionFormatter.stringOfOptionNoes(correctOptions);
                    String studentText = optionFormatter.stringOfOptionNoes(studentOptions);
                    // The format string receives the correct options first, then the student's.
                    String message = String.format(BaseApplication.sContext.getString(2131821203), correctText, studentText);
                    statusView.setTextColor(getHintColor());
                    int correctStart = message.indexOf(correctText);
                    // The student text is searched only after the end of the correct text, then
                    // shifted back to a position in the whole message; e.g. correct text of length
                    // 2 at 8 and student text at 3 in the rest gives 3 + 2 + 8 = 13.
                    int studentStart = correctStart > 0 ? message.substring(correctStart + correctText.length()).indexOf(studentText) : -1;
                    if (studentStart > 0)
                        studentStart += correctText.length() + correctStart;

                    // Spans apply only when both texts are found past position 0; each gets a 19dp
                    // size scaled by fontScale, in the correct or highlight color.
                    if (correctStart > 0 && studentStart > 0) {
                        SpannableString spannable = new SpannableString(message);
                        spannable.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19) * fontScale)), correctStart, correctStart + correctText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(getCorrectColor()), correctStart, correctStart + correctText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19) * fontScale)), studentStart, studentStart + studentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(getHighlightColor()), studentStart, studentStart + studentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        statusView.setText(spannable);
                    }
                }
            } else {
                statusView.setText(BaseApplication.sContext.getString(2131821348));
                statusView.setTextColor(getHighlightColor());
            }

            statusView.setGravity(Gravity.CENTER_VERTICAL);
            contentLayout.addView(statusView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            MTOQuestion question = getQuestion();
            // A missing question counts as a full score of 0, which skips the score line.
            float fullScore = question != null ? question.getScore() : 0;

            if (question != null && fullScore > 0 && answer != null) {
                // String.format is given Locale.US, so the device locale does not change how the
                // message is formatted.
                String message = String.format(Locale.US, BaseApplication.sContext.getString(2131821984), TextRules.formatScore(answer.getScore()), TextRules.formatScore(fullScore));
                TextView scoreView = new TextView(getContext());
                scoreView.setTextSize((float) (16 * fontScale));
                scoreView.setTextColor(getHintColor());
                scoreView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                scoreView.setText(message);
                String scoreText = TextRules.formatScore(answer.getScore());
                // Only the first occurrence of the score text is styled, and only when it starts
                // past position 0.
                int scoreStart = message.indexOf(scoreText);
                if (scoreStart > 0) {
                    SpannableString spannable = new SpannableString(message);
                    spannable.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19) * fontScale)), scoreStart, scoreStart + scoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(getCorrectColor()), scoreStart, scoreStart + scoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    scoreView.setText(spannable);
                }
                contentLayout.addView(scoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        // With the solution shown and not hidden, the initial selection is the question's correct
        // options (original numbering in original view mode); otherwise it is the student's stored
        // choices, or null if there is no stored answer.
        int[] correctAnswerNos = shouldShowSolution() && !shouldHideAnswer() ? (answerSheet.isViewOriginalMode() ? question.getChoiceOriginalAnswers() : question.getChoiceAnswers()) : (getItem().answer() != null ? getItem().answer().getChoiceAnswers() : null);
        // An empty array becomes null so setAnswers takes its empty-input path; e.g. {2, 4}
        // becomes {"2","4"}.
        String[] correctRawAnswers = correctAnswerNos != null && correctAnswerNos.length > 0 ? new String[correctAnswerNos.length] : null;
        if (correctAnswerNos != null) {
            for (int i = 0; i < correctAnswerNos.length; i++)
                correctRawAnswers[i] = String.valueOf(correctAnswerNos[i]);
        }

        setAnswers(correctRawAnswers);
    }

    /**
     * Replaces the selection with one-based option numbers given as strings, keeping their order,
     * then repaints and reorders. For example, {"3","1"} gives selectedIndexes [2, 0].
     */
    public void setAnswers(String[] options) {
        selectedIndexes.clear();
        for (int i = 0; i < optionButtons.size(); i++)
            optionButtons.get(i).setSelected(false);

        // Empty or null input clears the selection; buttons get the default look only when no
        // solution is shown, so solution colors from bindContent stay.
        if (options == null || options.length == 0) {
            if (!shouldShowSolution()) {
                for (Button optionButton : optionButtons) {
                    optionButton.setBackgroundResource(2131623966);
                    optionButton.setTextColor(getDefaultTextColor());
                }
            }
            reorderOptionRows();
            return;
        }

        int[] answerNos = new int[options.length];
        for (int i = 0; i < options.length; i++) {
            int answerNo = Integer.parseInt(options[i]);
            answerNos[i] = answerNo;
            selectedIndexes.add(answerNo - 1);
        }

        // With canShowResult true and no solution, every button is repainted from selectedIndexes,
        // so out-of-range numbers match no button.
        if (canShowResult() && !shouldShowSolution()) {
            for (int i = 0; i < optionButtons.size(); i++) {
                Button optionButton = optionButtons.get(i);
                boolean isSelected = selectedIndexes.contains(i);
                optionButton.setSelected(isSelected);
                if (isSelected) {
                    optionButton.setBackgroundResource(2131623965);
                    optionButton.setTextColor(getWhiteColor());
                } else {
                    optionButton.setBackgroundResource(2131623966);
                    optionButton.setTextColor(getDefaultTextColor());
                }
            }
            reorderOptionRows();
            return;
        }

        // Otherwise only the listed buttons change: each gets the correct-option background when
        // the solution is shown, else the selected one. Numbers outside 1 to the option count are
        // skipped.
        for (int answerNo : answerNos) {
            int idx = answerNo - 1;
            if (idx >= 0 && idx < optionButtons.size()) {
                Button optionButton = optionButtons.get(idx);
                optionButton.setSelected(true);
                if (shouldShowSolution()) {
                    optionButton.setBackgroundResource(2131623963);
                    optionButton.setTextColor(getWhiteColor());
                } else {
                    optionButton.setBackgroundResource(2131623965);
                    optionButton.setTextColor(getWhiteColor());
                }
            }
        }
        reorderOptionRows();
    }

    public String[] getAnswers() {
        // Returns null in view or flashcard mode, after hand-in, or with the solution shown, and
        // an empty array before binding; otherwise it gives one-based strings in the order chosen,
        // e.g. [2, 0] gives {"3","1"}.
        if (answerSheet.answer().isView() || answerSheet.answer().isFlashcard() || answerSheet.answer().handedIn())
            return null;
        if (shouldShowSolution())
            return null;
        if (selectedIndexes == null)
            return new String[0];

        String[] answers = new String[selectedIndexes.size()];
        for (int i = 0; i < selectedIndexes.size(); i++)
            answers[i] = String.valueOf(selectedIndexes.get(i) + 1);
        return answers;
    }

    public final boolean isChoiceQuestion() {
        MTOBaseASItem item = getItem();
        if (item == null)
            return false;
        MTOQuestion question = getQuestion();
        // Requires a non-null item of type 0 whose question is of type 15.
        return question != null && item.type() == 0 && question.type() == 15;
    }

    public final void toggleOption(Button optionButton) {
        // Changes nothing unless canShowResult is true and no solution is shown.
        if (!canShowResult() || shouldShowSolution())
            return;

        Object tagObject = optionButton.getTag();
        // A button whose tag is not an Integer is ignored.
        if (!(tagObject instanceof Integer))
            return;

        int optionIndex = (Integer) tagObject;
        // The list position is looked up first because remove with an int argument removes by
        // position, not by value.
        int existingIndex = selectedIndexes.indexOf(optionIndex);
        if (existingIndex >= 0)
            selectedIndexes.remove(existingIndex);
        else
            selectedIndexes.add(optionIndex);

        // Every button is repainted from the list, not just the clicked one.
        for (int i = 0; i < optionButtons.size(); i++) {
            Button button = optionButtons.get(i);
            boolean isSelected = selectedIndexes.contains(i);
            button.setSelected(isSelected);
            if (isSelected) {
                button.setBackgroundResource(2131623965);
                button.setTextColor(getWhiteColor());
            } else {
                button.setBackgroundResource(2131623966);
                button.setTextColor(getDefaultTextColor());
            }
        }
        reorderOptionRows();
    }

    public final void reorderOptionRows() {
        // Without rows or buttons there is nothing to move.
        if (optionContainer == null || optionRows == null || optionRows.size() == 0 || optionButtons.size() == 0)
            return;

        ArrayList<Integer> rowOrder = null;
        // Chosen options move first when canShowResult is true and no solution is shown; correct
        // options move first when the solution is shown and not hidden; otherwise rows stay as
        // they are.
        if (canShowResult() && !shouldShowSolution()) {
            int optionCount = optionButtons.size();
            boolean[] selectedFlags = new boolean[optionCount];
            for (int index : selectedIndexes) {
                if (index >= 0 && index < optionCount)
                    selectedFlags[index] = true;
            }
            // Chosen positions come first in the order chosen, then the rest in natural order;
            // e.g. four options with selection [2, 0] give [2, 0, 1, 3].
            rowOrder = new ArrayList<Integer>();
            for (int index : selectedIndexes) {
                if (index >= 0 && index < optionCount)
                    rowOrder.add(index);
            }
            for (int index = 0; index < optionCount; index++) {
                if (!selectedFlags[index])
                    rowOrder.add(index);
            }
        } else if (shouldShowSolution() && !shouldHideAnswer()) {
            // Correct numbers are one-based; the flags skip duplicates, and the bounds check skips
            // out-of-range numbers.
            int[] correctAnswers = answerSheet.isViewOriginalMode() ? question.getChoiceOriginalAnswers() : question.getChoiceAnswers();
            int optionCount = optionButtons.size();
            boolean[] orderedFlags = new boolean[optionCount];
            rowOrder = new ArrayList<Integer>();
            if (correctAnswers != null) {
                for (int answerNo : correctAnswers) {
                    int index = answerNo - 1;
                    if (index >= 0 && index < optionCount && !orderedFlags[index]) {
                        orderedFlags[index] = true;
                        rowOrder.add(index);
                    }
                }
            }
            for (int index = 0; index < optionCount; index++) {
                if (!orderedFlags[index])
                    rowOrder.add(index);
            }
        }

        if (rowOrder == null)
            return;

        // A row moves only when it is not already at its target slot; rows placed earlier keep
        // their slots, so each move fills the next one.
        int targetIndex = 0;
        for (int sourceIndex : rowOrder) {
            LinearLayout optionLayout = optionRows.get(sourceIndex);
            int currentIndex = optionContainer.indexOfChild(optionLayout);
            if (currentIndex != targetIndex) {
                optionContainer.removeView(optionLayout);
                optionContainer.addView(optionLayout, targetIndex);
            }
            targetIndex++;
        }
    }
}
