/*
 * Edits the scores attached to a question's stored answers, with one numeric editor for each score
 * that getScores returns for the question type. Construction lays out one row per score, labelled
 * either with a text label or with a numbered button depending on the type. refresh re-reads the
 * scores and shows them with two decimals. submit compares the editors with the cached scores and,
 * if any differ, rebuilds the item's answers with the new scores while keeping the answer content.
 * The scores list is the cache shared by all three, and editors is filled once at construction.
 */
package exam.view;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;

import app.dispatch.LayoutUtil;
import app.media.SelectorDrawableBuilder;
import app.util3.ViewUtilsBase;
import editexam.ui.BaseImageActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * User defined widget for editing the scores of the answers of a question.
 *
 */
@SuppressLint("ViewConstructor")
public final class ScoreListView extends AnswerItemView {

    // #region Members
    public final ArrayList<EditText> editors;

    public ArrayList<Float> scores;
    // #endregion

    // #region Constructor
    @SuppressLint("InflateParams")
    public ScoreListView(BaseImageActivity context, int itemIndex,
            AnswerHost aHost) {
        super(context, itemIndex, aHost);

        setOrientation(LinearLayout.VERTICAL);
        setPadding(ViewUtilsBase.dpToPx(5f), ViewUtilsBase.dpToPx(10f),
                ViewUtilsBase.dpToPx(5f), ViewUtilsBase.dpToPx(10f));
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(BaseApplication.getInstance().getAttrColor(
                R.attr.baseBackgroundColor,
                BaseApplication.sContext.getColor(R.color.white)));

        // Question types with numbered score rows get a common header label
        if (item.questionType() != 1 && item.questionType() != 8
                && item.questionType() != 2 && item.questionType() != 9
                && item.questionType() != 12 && item.questionType() != 13
                && item.questionType() != 15 && item.questionType() != 4
                && item.questionType() != 0
                && item.questionType() != 7) {
            // The types excluded here are exactly the ones that get a per-row text label below, so
            // each row is labelled only once. Types 3, 5, 6, 10, 11 and 14 take this path, and so
            // does any type getScores does not handle; such a type gets only this header, because
            // getScores returns an empty list for it.
            TextView titleView = new TextView(context);
            titleView.setTextSize(17f);

            LayoutUtil.applyTextColor(
                    BaseApplication.sContext, R.color.search_hint_text_dark,
                    BaseApplication.getInstance(),
                    R.attr.baseDarkTextDrawableColor, titleView);

            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            titleParams.weight = 1f;
            titleParams.bottomMargin = ViewUtilsBase.dpToPx(10f);

            addView(titleView, titleParams);

            titleView.setText(context.getString(R.string.ec_answer_label));
        }

        // The number of scores decides the number of rows. The editors are left empty here, and
        // only refresh puts the formatted scores into them.
        scores = getScores();
        editors = new ArrayList<>();

        for (int i = 0; i < scores.size(); i++) {
            LinearLayout answerLayout = new LinearLayout(context);
            answerLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ViewUtilsBase.dpToPx(12f);
            answerLayout.setLayoutParams(layoutParams);

            // This is the same set of ten types that skipped the header above: each row gets a
            // text label instead of a numbered button.
            if (item.questionType() == 1 || item.questionType() == 8
                    || item.questionType() == 2 || item.questionType() == 9
                    || item.questionType() == 12 || item.questionType() == 13
                    || item.questionType() == 15 || item.questionType() == 4
                    || item.questionType() == 0
                    || item.questionType() == 7) {
                TextView textView = new TextView(context);
                textView.setTextSize(17f);

                LayoutUtil.applyTextColor(
                        BaseApplication.sContext,
                        R.color.search_hint_text_dark,
                        BaseApplication.getInstance(),
                        R.attr.baseDarkTextDrawableColor, textView);

                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textView.setText(context.getString(R.string.ec_answer_label));

                // The label width is in dp: 200 on the En build and 120 otherwise.
                @SuppressLint({ "InlinedApi", "LocalSuppress" })
                int width = ViewUtilsBase.isMtestmEn() ? 200 : 120;
                // For types 12 and 13, row 0 holds the full score and row 1 the partial score,
                // matching the order getScores uses. Row 1 is relabelled for the one-or-more-right
                // case, and its width is reset: 120 on the Cn and EeCn builds, 200 otherwise. For
                // example, on the En build row 0 is 200 wide and row 1 stays 200.
                if (item.questionType() == 12 || item.questionType() == 13) {
                    if (i == 1) {
                        textView.setText(context
                                .getString(R.string.ec_one_or_more_right));
                        if (ViewUtilsBase.isMtestmCn()
                                || ViewUtilsBase.isMtestmEeCn()) {
                            width = 120;
                        } else {
                            width = 200;
                        }
                    }

                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                            ViewUtilsBase.dpToPx(width),
                            ViewUtilsBase.dpToPx(32f));
                    titleParams.gravity = Gravity.CENTER_VERTICAL;
                    answerLayout.addView(textView, titleParams);
                } else {
                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                            ViewUtilsBase.dpToPx(width),
                            ViewUtilsBase.dpToPx(32f));
                    titleParams.gravity = Gravity.CENTER_VERTICAL;
                    answerLayout.addView(textView, titleParams);
                }
            } else {
                // The other types show a numbered button. It is 1-based, so row i displays i + 1;
                // for example, the third blank shows "3".
                Button numberButton = new Button(context);
                numberButton.setBackgroundResource(android.R.color.transparent);
                numberButton.setPadding(0, 0, 0, 0);
                numberButton.setBackgroundResource(R.drawable.ec_note_button_background);
                numberButton.setGravity(Gravity.CENTER);
                numberButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.test_small_text));
                @SuppressLint("DefaultLocale")
                String asciiFormatted = String.valueOf(i + 1);
                numberButton.setText(asciiFormatted);
                LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(
                        ViewUtilsBase.dpToPx(32f),
                        ViewUtilsBase.dpToPx(32f));
                buttonParam.gravity = Gravity.CENTER_VERTICAL;
                answerLayout.addView(numberButton, buttonParam);
            }

            // The editor has a fixed 40dp height, and weight 1 lets it take the row width left
            // over by the label or button.
            EditText scoreEdit = new EditText(context);
            LinearLayout.LayoutParams editParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    ViewUtilsBase.dpToPx(40f));
            editParam.weight = 1f;
            editParam.leftMargin = ViewUtilsBase.dpToPx(6f);
            scoreEdit.setLayoutParams(editParam);
            scoreEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.test_small_text));
            scoreEdit.setSingleLine();
            // All text is selected on focus, so typing replaces the whole existing score.
            scoreEdit.setSelectAllOnFocus(true);
            // The input type asks for a decimal number keyboard, which suits the Float.valueOf
            // parsing in submit.
            scoreEdit.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            SelectorDrawableBuilder edittingPanelBuilder = new SelectorDrawableBuilder();
            edittingPanelBuilder.resetCornerRadii();
            edittingPanelBuilder.resetColors();
            edittingPanelBuilder.strokeColor = BaseApplication.sContext.getColor(R.color.colorBorder);
            edittingPanelBuilder.strokeWidth = ViewUtilsBase.dpToPx(1f);
            scoreEdit.setBackground(edittingPanelBuilder.createStateList());
            scoreEdit.setPadding(ViewUtilsBase.dpToPx(5f), 0, 0, 0);

            answerLayout.addView(scoreEdit);

            // Position i in editors pairs with position i in scores and with answer index i when
            // submit rebuilds the answers.
            editors.add(scoreEdit);
            addView(answerLayout);
        }
    }
    // #endregion

    // #region Other Super Class Methods Overriding
    @Override
    public final void refresh() {
        // Re-reads the scores so the editors show what the item currently holds, not the
        // construction-time values.
        scores = getScores();

        for (int i = 0; i < editors.size(); i++) {
            if (i < scores.size()) {
                @SuppressLint("DefaultLocale")
                String asciiFormatted = String.format(Locale.US, "%.2f", scores.get(i));
                editors.get(i).setText(asciiFormatted);
            } else {
                // Editors without a matching score are blanked.
                editors.get(i).setText("");
            }
        }
    }

    @Override
    public final void submit() {
        boolean changed = false;

        // Detection uses the same two-decimal format as refresh, so typing "2.5" where "2.50" is
        // shown counts as a change and triggers a rewrite with the same value.
        for (int i = 0; i < editors.size(); i++) {
            String text = editors.get(i).getText().toString();

            String result = "";
            // An editor past the end of the cache is compared with an empty string.
            if (i < scores.size()) {
                String asciiFormatted = String.format(Locale.US, "%.2f", scores.get(i));
                result = asciiFormatted;
            }

            if (text.compareTo(result) != 0) {
                changed = true;
                break;
            }
        }

        if (!changed) {
            return;
        }

        // Single choice: the chosen answer is read before clearAnswer, so it is re-added unchanged
        // and only the score is replaced. Text that does not parse, such as "" or "abc", becomes
        // 0.
        if (item.questionType() == 1 || item.questionType() == 8) {
            MTOInteger answerMTO = new MTOInteger();
            MTOFloat scoreMTO = new MTOFloat();

            item.getSingleChoiceAnswer(answerMTO, scoreMTO);

            item.clearAnswer();

            String text = editors.get(0).getText().toString();
            float valueA = 0f;
            try {
                valueA = Float.valueOf(text);
            } catch (Exception e) {
                valueA = 0;
            }
            scoreMTO.value = valueA;

            item.addSingleChoiceAnswer(answerMTO.value, scoreMTO.value);
        } else if (item.questionType() == 2 || item.questionType() == 9
                || item.questionType() == 15) {
            // Multiple choice: the item is rewritten only when the score lookup returns 1. The
            // answer array is read before clearing so it can be re-added with the new score.
            MTOFloat scoreMTO = new MTOFloat();

            if (item.getMultiChoiceAnswerScore(scoreMTO) == 1) {
                int[] array = item.getMultiChoiceAnswers();

                item.clearAnswer();

                String text = editors.get(0).getText().toString();
                float valueA = 0f;
                try {
                    valueA = Float.valueOf(text);
                } catch (Exception e) {
                    valueA = 0;
                }
                scoreMTO.value = valueA;

                item.addMultiChoiceAnswer(array, scoreMTO.value);
            }
        } else if (item.questionType() == 12 || item.questionType() == 13) {
            MTOFloat scoreMTO = new MTOFloat();
            MTOFloat partScoreMTO = new MTOFloat();

            // The stored partial score is read before clearing, but it is then replaced either by
            // editor 1's value or by 0 when there is only one editor.
            if (item.getMultiChoiceAnswerScore(scoreMTO) == 1) {
                int[] array = item.getMultiChoiceAnswers();

                item.getMultiChoiceOneOrMorePartScore(partScoreMTO);

                item.clearAnswer();

                String text = editors.get(0).getText().toString();
                float valueA = 0f;
                try {
                    valueA = Float.valueOf(text);
                } catch (Exception e) {
                    valueA = 0;
                }
                scoreMTO.value = valueA;

                valueA = 0f;
                if (editors.size() > 1) {
                    text = editors.get(1).getText().toString();
                    try {
                        valueA = Float.valueOf(text);
                    } catch (Exception e) {
                        valueA = 0;
                    }
                    partScoreMTO.value = valueA;
                } else {
                    partScoreMTO.value = 0f;
                }

                // The answer and full score are re-added first, then the partial score.
                item.addMultiChoiceAnswer(array, scoreMTO.value);
                item.addMultiChoicePartScore(partScoreMTO.value);
            }

        } else if (item.questionType() == 5) {
            // Matching: every option index is walked. For each index whose lookup returns 1, the
            // option value is kept and paired with the score from the editor at the same index, or
            // "0" if there is none. For example, with 3 options where index 1 has no answer, the
            // entries from indices 0 and 2 are kept with the scores from editors 0 and 2.
            int count = item.choiceOptionsCount();
            ArrayList<Integer> intAnswers = new ArrayList<Integer>();
            ArrayList<Float> scoreAnswers = new ArrayList<Float>();

            for (int i = 0; i < count; i++) {
                MTOInteger optionTextMTO = new MTOInteger();
                MTOFloat answerTextMTO = new MTOFloat();

                if (item.getMatchingAnswer(i, optionTextMTO, answerTextMTO) == 1) {
                    intAnswers.add(optionTextMTO.value);

                    String text = "0";
                    if (i < editors.size()) {
                        text = editors.get(i).getText().toString();
                    }
                    try {
                        answerTextMTO.value = Float.valueOf(text);
                    } catch (Exception e) {
                        answerTextMTO.value = 0;
                    }
                    scoreAnswers.add(answerTextMTO.value);
                }
            }

            // The item is cleared only after all reads, then the kept pairs are re-added in their
            // original order.
            item.clearAnswer();

            for (int i = 0; i < intAnswers.size(); i++) {
                item.addMatchingAnswer(intAnswers.get(i), scoreAnswers.get(i));
            }
        } else if (item.questionType() == 3 || item.questionType() == 6
                || item.questionType() == 10 || item.questionType() == 11
                || item.questionType() == 14) {
            // Fill-in-blank types: the same read, clear and re-add pattern keeps each stored blank
            // text and pairs it with the score from its editor.
            int count = item.fillInBlankCount();

            ArrayList<String> strAnswers = new ArrayList<String>();
            ArrayList<Float> scoreAnswers = new ArrayList<Float>();

            for (int i = 0; i < count; i++) {
                MTOString answerTextMTO = new MTOString();
                MTOFloat scoreTextMTO = new MTOFloat();

                if (item.getFillInBlankAnswer(i, answerTextMTO, scoreTextMTO) == 1) {
                    strAnswers.add(answerTextMTO.value);

                    String text = "0";
                    if (i < editors.size()) {
                        text = editors.get(i).getText().toString();
                    }

                    try {
                        scoreTextMTO.value = Float.valueOf(text);
                    } catch (Exception e) {
                        scoreTextMTO.value = 0;
                    }
                    scoreAnswers.add(scoreTextMTO.value);
                }
            }

            item.clearAnswer();

            for (int i = 0; i < strAnswers.size(); i++) {
                item.addFillInBlankAnswer(strAnswers.get(i), scoreAnswers.get(i));
            }
        } else if (item.questionType() == 0
                || item.questionType() == 7) {
            // Only blank 0 is handled here. If its lookup does not return 1, strAnswers stays
            // empty, so after clearAnswer the loop below adds nothing.
            ArrayList<String> strAnswers = new ArrayList<String>();
            ArrayList<Float> scoreAnswers = new ArrayList<Float>();

            MTOString answerTextMTO = new MTOString();
            MTOFloat scoreTextMTO = new MTOFloat();

            if (item.getFillInBlankAnswer(0, answerTextMTO, scoreTextMTO) == 1) {
                strAnswers.add(answerTextMTO.value);

                String text = "0";
                if (editors.size() > 0) {
                    text = editors.get(0).getText().toString();
                }

                try {
                    scoreTextMTO.value = Float.valueOf(text);
                } catch (Exception e) {
                    scoreTextMTO.value = 0;
                }
            }

            scoreAnswers.add(scoreTextMTO.value);

            item.clearAnswer();

            for (int i = 0; i < strAnswers.size(); i++) {
                item.addFillInBlankAnswer(strAnswers.get(i), scoreAnswers.get(i));
            }
        } else if (item.questionType() == 4) {
            MTOInteger answerMTO = new MTOInteger();
            MTOFloat scoreMTO = new MTOFloat();

            // True/false: the item is rewritten only when an answer is stored. The integer answer
            // becomes a boolean through != 0, and the new score comes from editor 0.
            if (item.getTrueFalseAnswer(answerMTO, scoreMTO) == 1) {
                item.clearAnswer();

                String text = editors.get(0).getText().toString();
                float valueA = 0f;
                try {
                    valueA = Float.valueOf(text);
                } catch (Exception e) {
                    valueA = 0;
                }
                scoreMTO.value = valueA;

                item.addTrueFalseAnswer(answerMTO.value != 0, scoreMTO.value);
            }
        }
    }
    // #endregion

    // #region Helper Methods
    public ArrayList<Float> getScores() {
        // One value is added per slot whether or not the lookup returns 1, so the number of
        // entries depends only on the type and the item's counts. Types 12 and 13 give two entries
        // (full, then partial), type 5 gives choiceOptionsCount entries, types 3, 6, 10, 11 and 14
        // give fillInBlankCount entries, the other listed types give one, and any unlisted type
        // gives an empty list.
        ArrayList<Float> result = new ArrayList<Float>();

        if (item.questionType() == 1 || item.questionType() == 8) {
            MTOInteger answerMTO = new MTOInteger();
            MTOFloat scoreMTO = new MTOFloat();

            if (item.getSingleChoiceAnswer(answerMTO, scoreMTO) == 1) {
                result.add(scoreMTO.value);
            } else {
                result.add(scoreMTO.value);
            }
        } else if (item.questionType() == 2 || item.questionType() == 9
                || item.questionType() == 15) {
            MTOFloat scoreMTO = new MTOFloat();

            if (item.getMultiChoiceAnswerScore(scoreMTO) == 1) {
                result.add(scoreMTO.value);
            } else {
                result.add(scoreMTO.value);
            }
        } else if (item.questionType() == 12 || item.questionType() == 13) {
            MTOFloat scoreMTO = new MTOFloat();
            MTOFloat partScoreMTO = new MTOFloat();

            // The return values are not checked; both the full and the partial score holders are
            // added as they are.
            item.getMultiChoiceAnswerScore(scoreMTO);

            result.add(scoreMTO.value);

            item.getMultiChoiceOneOrMorePartScore(partScoreMTO);

            result.add(partScoreMTO.value);
        } else if (item.questionType() == 5) {
            int count = item.choiceOptionsCount();

            for (int i = 0; i < count; i++) {
                MTOInteger optionTextMTO = new MTOInteger();
                MTOFloat answerTextMTO = new MTOFloat();

                if (item.getMatchingAnswer(i, optionTextMTO, answerTextMTO) == 1) {
                    result.add(answerTextMTO.value);
                } else {
                    result.add(answerTextMTO.value);
                }
            }
        } else if (item.questionType() == 3 || item.questionType() == 6
                || item.questionType() == 10 || item.questionType() == 11
                || item.questionType() == 14) {
            int count = item.fillInBlankCount();
            for (int i = 0; i < count; i++) {
                MTOString answerTextMTO = new MTOString();
                MTOFloat scoreMTO = new MTOFloat();

                if (item.getFillInBlankAnswer(i, answerTextMTO, scoreMTO) == 1) {
                    result.add(scoreMTO.value);

                } else {
                    result.add(scoreMTO.value);
                }
            }

        } else if (item.questionType() == 0
                || item.questionType() == 7) {
            MTOString answerTextMTO = new MTOString();
            MTOFloat scoreMTO = new MTOFloat();

            if (item.getFillInBlankAnswer(0, answerTextMTO, scoreMTO) == 1) {
                result.add(scoreMTO.value);

            } else {
                result.add(scoreMTO.value);
            }

        } else if (item.questionType() == 4) {
            MTOInteger answerMTO = new MTOInteger();
            MTOFloat scoreMTO = new MTOFloat();

            if (item.getTrueFalseAnswer(answerMTO, scoreMTO) == 1) {
                result.add(scoreMTO.value);
            } else {
                result.add(scoreMTO.value);
            }
        }

        return result;
    }
    // #endregion
}
