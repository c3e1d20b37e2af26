/*
 * Shows a choice question's options as a grid of labelled cells and writes the user's choice back
 * to the exam item. The constructor builds option labels from the host's numbering type and hands
 * them to OptionAdapter with a per-option Boolean array, which it seeds from the item's stored
 * answer. Question type 15 also keeps selectedIndexes, an ordered list of picked options that
 * refreshOptions turns into the grid's flags and display order. saveAnswers compares the current
 * selection with what the item holds and returns when nothing changed. Otherwise it clears the
 * item and re-adds the answer under the score the item already had.
 */
package exam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.GridViewForScrollView;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;

import editexam.ui.BaseImageActivity;
import choice.OptionAdapter;
import choice.OptionChangeListener;

import java.util.ArrayList;

public final class ChoiceQuestionView extends AnswerItemView implements OptionChangeListener {
    public final GridViewForScrollView gridView;
    public final String[] optionLabels;
    public final OptionAdapter optionAdapter;
    /**
     * Zero-based option indexes, boxed as Integer, in the order they were recorded; built only for
     * question type 15 and null for every other type.
     */
    public final ArrayList selectedIndexes;
    /**
     * One flag per option, true when chosen; the adapter is given this same array object, so
     * element changes made through either reference are seen by both.
     */
    public Boolean[] answers;

    public ChoiceQuestionView(BaseImageActivity activity, int index, AnswerHost answerHost) {
        super(activity, index, answerHost);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_grid_choice_question, this);
        gridView = view.findViewById(R.id.choice_question_grid);

        // One label per option; label i comes from the 1-based option number i + 1 under the
        // host's numbering type.
        optionLabels = new String[item.choiceOptionsCount()];

        MTOExamUtil mtoExamUtil = new MTOExamUtil();
        for (int i = 0; i < item.choiceOptionsCount(); i++)
            optionLabels[i] = mtoExamUtil.stringOfOptionNo(this.answerHost.getNumberingType(), i + 1);

        optionAdapter = new OptionAdapter();
        optionAdapter.context = context;
        optionAdapter.listener = this;
        optionAdapter.labels = optionLabels;
        gridView.setAdapter(optionAdapter);

        // Type 15 drives the grid from selectedIndexes: stored 1-based option numbers become
        // zero-based indexes, and any number below 1 or above the option count is dropped, e.g.
        // stored [2, 7] with 4 options gives [1].
        if (item.questionType() == 15) {
            selectedIndexes = new ArrayList();
            selectedIndexes.clear();

            int[] multiChoiceAnswers = null;

            MTOFloat score = new MTOFloat();
            if (item.getMultiChoiceAnswerScore(score) == 1) {
                multiChoiceAnswers = item.getMultiChoiceAnswers();

                if (multiChoiceAnswers != null) {
                    int optionCount = item.choiceOptionsCount();
                    for (int i = 0, ii = multiChoiceAnswers.length; i < ii; i++) {
                        int optionNo = multiChoiceAnswers[i];
                        if (optionNo <= 0 || optionNo > optionCount) continue;

                        selectedIndexes.add(optionNo - 1);
                    }
                }
            }

            refreshOptions();
        } else {
            selectedIndexes = null;

            // Other types read the flags straight from the item, and a null optionOrders is passed
            // so the adapter gets no reordering list.
            answers = getAnswers();
            optionAdapter.answers = answers;
            optionAdapter.optionOrders = null;
            optionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns an empty array instead of null when the score lookup does not return 1 or the item
     * returns no numbers, so saveAnswers can compare lengths without a null check.
     */
    private int[] getMultiChoiceAnswersFromItem() {
        MTOFloat score = new MTOFloat();

        if (item.getMultiChoiceAnswerScore(score) != 1)
            return new int[0];

        int[] answers = item.getMultiChoiceAnswers();

        if (answers == null)
            return new int[0];

        return answers;
    }

    @Override
    public final void saveAnswers() {
        // Change check for type 15: the stored numbers must equal selectedIndexes + 1 in the same
        // order and length. Stored [2, 4] against selected [1, 3] counts as unchanged and returns,
        // while selected [3, 1] does not.
        if (item.questionType() == 15) {
            int[] multiChoiceAnswers = getMultiChoiceAnswersFromItem();

            boolean same = multiChoiceAnswers.length == selectedIndexes.size();

            for (int i = 0; same && i < multiChoiceAnswers.length; i++) {
                if (((int) selectedIndexes.get(i)) + 1 == multiChoiceAnswers[i]) continue;

                same = false;
            }

            if (same)
                return;
        } else {
            // For other types the flags are compared with a fresh read from the item over the
            // shorter of the two lengths, stopping at the first difference.
            Boolean[] newAnswers = getAnswers();
            boolean same = true;

            for (int i = 0; same && i < answers.length && i < newAnswers.length; i++) {
                if (answers[i] == newAnswers[i]) continue;

                same = false;
            }

            if (same)
                return;
        }

        // Types 1 and 8: the existing score is read before clearAnswer so it survives the rewrite,
        // then only the first checked option is stored; with no checked option the item is left
        // cleared.
        if (item.questionType() == 1 ||
                item.questionType() == 8) {
            MTOInteger singleChoiceAnswer = new MTOInteger();
            MTOFloat score = new MTOFloat();

            item.getSingleChoiceAnswer(singleChoiceAnswer, score);

            item.clearAnswer();
            for (int i = 0; i < answers.length; i++) {
                if (!answers[i])
                    continue;

                item.addSingleChoiceAnswer(i + 1, score.value);

                break;
            }
        } else if (item.questionType() == 15) {
            MTOFloat score = new MTOFloat();
            item.getMultiChoiceAnswerScore(score);

            item.clearAnswer();

            if (!selectedIndexes.isEmpty()) {
                int[] optionNos = new int[selectedIndexes.size()];

                for (int i = 0; i < selectedIndexes.size(); i++)
                    optionNos[i] = (int) selectedIndexes.get(i) + 1;

                item.addMultiChoiceAnswer(optionNos, score.value);
            }
        } else {
            // Remaining types other than 2 and 9 also carry over the part score; both scores are
            // read before clearAnswer, which would otherwise drop them.
            if (item.questionType() != 2 &&
                    item.questionType() != 9) {

                MTOFloat score = new MTOFloat();
                MTOFloat partScore = new MTOFloat();
                item.getMultiChoiceAnswerScore(score);
                Boolean[] newAnswers = getAnswers();
                // Two passes: the first counts checked flags to size optionNos, the second fills
                // it with 1-based numbers in option order, e.g. flags [true, false, true] give [1,
                // 3].
                int i, k = 0;

                for (i = 0; i < answers.length && i < newAnswers.length; i++) {
                    if (answers[i])
                        k++;
                }

                item.getMultiChoiceOneOrMorePartScore(partScore);

                item.clearAnswer();

                if (k > 0) {
                    int[] optionNos = new int[k];

                    k = 0;

                    for (i = 0; i < answers.length && i < newAnswers.length; i++) {
                        if (answers[i]) {
                            optionNos[k] = i + 1;
                            k++;
                        }
                    }

                    // The part score is added after the answer, and only when at least one option
                    // is checked.
                    item.addMultiChoiceAnswer(optionNos, score.value);
                    item.addMultiChoicePartScore(partScore.value);
                }
            } else {
                // Types 2 and 9 follow the same two-pass build but keep only the answer score.
                MTOFloat score = new MTOFloat();
                item.getMultiChoiceAnswerScore(score);

                Boolean[] newAnswers = getAnswers();
                int i, k = 0;

                for (i = 0; i < answers.length && i < newAnswers.length; i++) {
                    if (answers[i])
                        k++;
                }

                item.clearAnswer();

                if (k > 0) {
                    int[] optionNos = new int[k];

                    k = 0;

                    for (i = 0; i < answers.length && i < newAnswers.length; i++) {
                        if (answers[i]) {
                            optionNos[k] = i + 1;
                            k++;
                        }
                    }

                    item.addMultiChoiceAnswer(optionNos, score.value);
                }
            }
        }
    }

    /**
     * Rebuilds both the flags and the display order from selectedIndexes and pushes them into the
     * adapter; indexes outside 0..count-1 are skipped in every pass. Assigning answers here keeps
     * saveAnswers and the adapter on the same new array.
     */
    public final void refreshOptions() {
        int choiceOptionsCount = item.choiceOptionsCount();

        Boolean[] anwsersForView = new Boolean[choiceOptionsCount];

        for (int i = 0; i < choiceOptionsCount; i++)
            anwsersForView[i] = false;

        if (selectedIndexes != null) {
            for (Object obj : selectedIndexes) {
                int ii = (int) obj;

                if (ii < 0 || ii >= choiceOptionsCount)
                    continue;

                anwsersForView[ii] = true;
            }
        }

        answers = anwsersForView;

        int choiceOptionsCount1 = item.choiceOptionsCount();

        // checked records which indexes were already placed, so the second pass below appends each
        // remaining option once.
        boolean[] checked = new boolean[choiceOptionsCount1];

        for (Object obj : selectedIndexes) {
            int ii = (int) obj;

            if (ii < 0 || ii >= choiceOptionsCount1)
                continue;

            checked[ii] = true;
        }

        // Selected options first, in selection order, then the remaining ones
        int[] orders = new int[choiceOptionsCount1];
        // j is the next free slot; with 5 options and selectedIndexes [3, 1] the result is [3, 1,
        // 0, 2, 4]. orders has exactly count slots, so this relies on selectedIndexes holding no
        // repeated index.
        int j = 0;

        for (Object obj : selectedIndexes) {
            int ii = (int) obj;

            if (ii < 0 || ii >= choiceOptionsCount1)
                continue;

            orders[j++] = ii;
        }

        for (int i = 0; i < choiceOptionsCount1; i++) {
            if (checked[i])
                continue;

            orders[j++] = i;
        }

        optionAdapter.answers = anwsersForView;
        optionAdapter.optionOrders = orders;
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one flag per option from what the item stores, all false by default; stored numbers
     * are 1-based and any outside 1..count are ignored. Types 1 and 8 mark at most one option,
     * e.g. stored 3 of 4 gives [false, false, true, false]. Every other type marks each stored
     * multi-choice number, but only when the score lookup returns 1.
     */
    public Boolean[] getAnswers() {
        int choiceOptionsCount = item.choiceOptionsCount();
        Boolean[] anwsersForView = new Boolean[choiceOptionsCount];

        for (int i = 0; i < item.choiceOptionsCount(); i++) {
            anwsersForView[i] = false;
        }

        if (item.questionType() == 1 ||
                item.questionType() == 8) {
            MTOInteger singleChoiceAnswer = new MTOInteger();
            MTOFloat score = new MTOFloat();

            if (item.getSingleChoiceAnswer(singleChoiceAnswer, score) == 1 &&
                    singleChoiceAnswer.value > 0 && singleChoiceAnswer.value <= choiceOptionsCount) {
                anwsersForView[singleChoiceAnswer.value - 1] = true;
            }
        } else if (item.questionType() == 15) {
            MTOFloat score = new MTOFloat();

            if (item.getMultiChoiceAnswerScore(score) == 1) {
                int[] optionNos = item.getMultiChoiceAnswers();
                if (optionNos != null) {
                    for (int i = 0, ii = optionNos.length; i < ii; i++) {
                        int optionNo = optionNos[i];
                        if (optionNo <= 0 || optionNo > choiceOptionsCount)
                            continue;

                        anwsersForView[optionNo - 1] = true;
                    }
                }
            }
        } else {
            MTOFloat score = new MTOFloat();

            if (item.getMultiChoiceAnswerScore(score) == 1) {
                int[] optionNos = item.getMultiChoiceAnswers();

                for (int i = 0, ii = optionNos == null ? 0 : optionNos.length; i < ii; i++) {
                    int optionNo = optionNos[i];
                    if (optionNo <= 0 || optionNo > choiceOptionsCount) {
                        continue;
                    }

                    anwsersForView[optionNo - 1] = true;
                }
            }
        }

        return anwsersForView;
    }
}
