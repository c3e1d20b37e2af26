/*
 * Presents a matching question as a list in which each choice is paired with a matching option
 * label, and saves the pairing back to the exam item. showAnswers builds the labels and the
 * adapter, so it must run before saveAnswers, which reads the adapter's options. Matches travel as
 * 1-based matching option numbers, with 0 meaning unmatched.
 */
package exam.view;

import adapter.MultiModeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ListViewForScrollView;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;

import editexam.ui.BaseImageActivity;

import java.util.ArrayList;

public final class MatchingView extends AnswerItemView {

    public final ListViewForScrollView listView;
    public MultiModeAdapter matchingAdapter;

    public MatchingView(BaseImageActivity activity, int index, AnswerHost answerHost) {
        super(activity, index, answerHost);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_matching, this);
        listView = view.findViewById(R.id.matching_list_view);
    }

    @Override
    public final void showAnswers() {
        // source labels the choices and parent labels the matching options, both built from
        // 1-based numbers under the host's numbering type.
        String[] source = new String[item.choiceOptionsCount()];

        for (int i = 0; i < item.choiceOptionsCount(); i++)
            source[i] = new MTOExamUtil().stringOfOptionNo(answerHost.getNumberingType(), i + 1);

        String[] parent = new String[item.matchingOptionsCount()];

        for (int i = 0; i < item.matchingOptionsCount(); i++)
            parent[i] = new MTOExamUtil().stringOfOptionNo(answerHost.getNumberingType(), i + 1);

        int[] answers = getAnswers();

        // For each choice, the label of its stored match, or an empty string when the match is 0.
        String[] parentOrder = new String[answers.length];
        for (int i = 0; i < answers.length; i++) {
            parentOrder[i] = answers[i] > 0 ?
                    new MTOExamUtil().stringOfOptionNo(answerHost.getNumberingType(), answers[i]) : "";
        }

        this.matchingAdapter = new MultiModeAdapter(3);
        this.matchingAdapter.data = context;
        this.matchingAdapter.source = source;
        this.matchingAdapter.options = parentOrder;
        this.matchingAdapter.parent = parent;

        listView.setAdapter(matchingAdapter);
    }

    @Override
    public final void saveAnswers() {
        int optionCount = item.choiceOptionsCount();

        int[] originAnwsers = getAnswers();
        String[] options = (String[]) matchingAdapter.options;
        int[] newAnswers = new int[options.length];

        // Labels are mapped back to numbers by searching parent; the first equal label wins and a
        // label with no match gives 0. For example, parent [A, B, C] and options [C, "", A] give
        // [3, 0, 1].
        for (int i = 0; i < newAnswers.length; i++) {
            newAnswers[i] = 0;

            for (int j = 0; j < ((String[]) matchingAdapter.parent).length; j++) {
                if (((String[]) matchingAdapter.parent)[j].equals(options[i])) {
                    newAnswers[i] = j + 1;

                    break;
                }
            }
        }

        boolean same = true;

        // Compares only over the shorter of the option count and the adapter's length; if nothing
        // differs the item is left as it is.
        for (int i = 0; i < optionCount && i < options.length; i++) {
            if (newAnswers[i] == originAnwsers[i]) continue;

            same = false;
            break;
        }

        if (same)
            return;

        ArrayList scores = new ArrayList();

        // Each choice's score is read before clearAnswer so it can be re-added with the new match
        // at the same position.
        for (int i = 0; i < optionCount; i++) {
            MTOInteger answer1 = new MTOInteger();
            MTOFloat score = new MTOFloat();
            item.getMatchingAnswer(i, answer1, score);

            scores.add(score.value);
        }

        item.clearAnswer();

        for (int i = 0; i < optionCount && i < options.length; i++)
            item.addMatchingAnswer(newAnswers[i], (Float) scores.get(i));
    }

    /**
     * Get current anwsers.
     *
     * @return Currently chosen options. Each item in the array means the parent option index of the option under mapping.
     *         If a option is not matched, zero is set as the parent index of the option.
     */
    public int[] getAnswers() {
        int choiceOptionsCount = item.choiceOptionsCount();
        int[] anwsersForView = new int[choiceOptionsCount];

        for (int i = 0; i < anwsersForView.length; i++)
            anwsersForView[i] = 0;

        for (int i = 0; i < item.choiceOptionsCount(); i++) {
            MTOInteger optionNo = new MTOInteger();
            MTOFloat score = new MTOFloat();

            // Index i is the zero-based choice passed to getMatchingAnswer; a lookup result other
            // than 1 leaves that slot at its default.
            if (item.getMatchingAnswer(i, optionNo, score) == 1)
                anwsersForView[i] = optionNo.value;
        }

        return anwsersForView;
    }
}
