/*
 * The constructor builds views only for correction items. bindContent creates one label and one
 * field per correct answer, wires keyboard actions and text watchers to each field, and then fills
 * the fields from the solution or the saved answer. getAnswers and setAnswers move texts between
 * the fields and string arrays. onPostBind marks the typed texts, and reload rebuilds the views
 * while keeping what was typed. The static accessors read the difference state held on the view.
 */
package app.answersheet.view;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.common.MTOQuestionDesc;

import java.util.ArrayList;

/**
 * The answer of a correction question (type 14): for each blank, the text to correct above a field
 * where the corrected text is typed. While typing, the label shows the difference between the two
 * (FillBlankTextWatcher). The typed texts are marked as the blanks' answers.
 */
public final class FillInBlankView extends QuestionView {
    /**
     * These are parallel lists: index i of blankLabels and blankFields belongs to blank i. Both
     * are replaced on every bindContent.
     */
    public ArrayList blankLabels;
    public ArrayList blankFields;
    public ArrayList addedRanges;
    public ArrayList deletedRanges;
    public String resultString;
    public boolean partialCredit;

    public FillInBlankView(Context context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath indexPath, QuestionHost host) {
        super(context, answerSheet, indexPath, host);
        // Other items get no views, and a later bindContent would return early for them anyway.
        if (isCorrectionItem()) {
            bindContent();
        }
    }

    public static String resultStringOf(FillInBlankView view) {
        return view.resultString;
    }

    public static ArrayList addedRangesOf(FillInBlankView view) {
        return view.addedRanges;
    }

    public static ArrayList deletedRangesOf(FillInBlankView view) {
        return view.deletedRanges;
    }

    /** A null item or question counts as no correction item. */
    public final boolean isCorrectionItem() {
        MTOBaseASItem item = getItem();
        if (item == null) {
            return false;
        }
        MTOQuestion question = getQuestion();
        return question != null && item.type() == 0 && question.type() == 14;
    }

    /** The text of blank index that is to be corrected, or "" when there is none. */
    public String getOptionText(int index) {
        MTOQuestionDesc[] options = getQuestion().optionDescs();
        // bindContent loops over correctAnswers, not over the options, so there may be fewer
        // option descriptions than blanks. For example, 3 answers and 2 options give "" for blank
        // 2.
        if (options == null || index >= options.length || options[index].textDesc() == null) {
            return "";
        }
        return options[index].textDesc();
    }

    @Override
    public void bindContent() {
        removeAllViews();
        if (!isCorrectionItem()) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(10.0));
        blankLabels = new ArrayList();
        blankFields = new ArrayList();
        // blankFields was just reset to an empty list, so in editable modes this reads an empty
        // array rather than null. Fields are disabled only in view, flashcard, handed-in or
        // solution mode.
        boolean editable = getAnswers() != null;
        int count = getQuestion().correctAnswers().length;
        for (int i = 0; i < count; i++) {
            TextView label = new TextView(context);
            label.setText(getOptionText(i));
            label.setTextSize((float) (17.0 * fontScale));
            label.setTextColor(getSubtitleColor());
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            EditText field = new EditText(context);
            field.setSingleLine(true);
            field.setTextSize((float) (17.0 * fontScale));
            boolean last = i == count - 1;
            // The last field's keyboard action is Done and every other field's is Next. The
            // listener mode (0 for last, 1 otherwise) tells BlankEditorActionListener which case
            // it is handling.
            field.setImeOptions(last ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
            field.setOnEditorActionListener(new BlankEditorActionListener(this, last ? 0 : 1));
            // Each watcher is bound to its blank index i.
            field.addTextChangedListener(new FillBlankTextWatcher(this, i));
            field.setEnabled(editable);
            LayoutParams fieldParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            fieldParams.bottomMargin = ViewUtilsBase.dpToPx(12.0);
            addView(field, fieldParams);

            blankLabels.add(label);
            blankFields.add(field);
        }

        // Solution mode shows the correct texts unless they are hidden; otherwise the saved answer.
        if (shouldShowSolution() && !shouldHideAnswer()) {
            // The fields are filled after the watchers are attached, so setText fires them just as
            // typing would.
            setAnswers(getQuestion().getFillInBlankAnswers());
        } else {
            MTOQuestionAnswer answer = getItem().answer();
            if (answer != null) {
                setAnswers(answer.getFillInBlankAnswers());
            }
        }
    }

    @Override
    public void onPostBind() {
        // getAnswers also returns null in read-only or solution states, and then nothing is
        // marked.
        if (!isCorrectionItem() || !canShowResult()) {
            return;
        }
        String[] answers = getAnswers();
        if (answers != null) {
            getQuestion().markFillInBlankAnswers(answers, getItem().answer());
        }
    }

    @Override
    public void reload() {
        // The typed texts are captured before initState and bindContent replace the fields, then
        // written back over whatever bindContent loaded. Before the first bind, null is passed and
        // setAnswers ignores it.
        String[] answers = blankFields == null ? null : getAnswers();
        initState();
        bindContent();
        setAnswers(answers);
    }

    /** The typed texts in blank order, or null whenever the answers are not editable. */
    public String[] getAnswers() {
        if (answerSheet.answer().isView() || answerSheet.answer().isFlashcard() || answerSheet.answer().handedIn()) {
            return null;
        }
        if (shouldShowSolution() || blankFields == null) {
            return null;
        }
        String[] answers = new String[blankFields.size()];
        for (int i = 0; i < answers.length; i++) {
            // Trimming means leading and trailing spaces are never part of a marked answer.
            answers[i] = ((EditText) blankFields.get(i)).getText().toString().trim();
        }
        return answers;
    }

    /** A null array is ignored; extra entries beyond the fields are skipped. */
    public void setAnswers(String[] answers) {
        // The loop stops at the shorter of the two lengths. For example, 3 answers into 2 fields
        // sets only 2.
        for (int i = 0; answers != null && blankFields != null && i < answers.length && i < blankFields.size(); i++) {
            ((EditText) blankFields.get(i)).setText(answers[i]);
        }
    }
}
