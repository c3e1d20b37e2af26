/*
 * Answer view for a true/false item. Two buttons set the in-memory answer, updateHighlight marks
 * the chosen button and saveAnswer writes the answer back to the exam item. The constructor reads
 * the initial answer from the exam item and uses false when none is stored.
 */
package exam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;

import editexam.ui.BaseImageActivity;

public final class TrueFalseView extends AnswerItemView {
    public final Button trueButton;
    public final Button falseButton;
    public boolean answer;

    public TrueFalseView(BaseImageActivity activity, int num, AnswerHost host) {
        super(activity, num, host);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(2131493201, this);

        trueButton = view.findViewById(R.id.true_button);
        falseButton = view.findViewById(R.id.false_button);

        trueButton.setText("");
        falseButton.setText("");
        // ToggleClickListener kind 0 belongs to the true button and kind 1 to the false button.
        trueButton.setOnClickListener(new ToggleClickListener(this, 0));
        falseButton.setOnClickListener(new ToggleClickListener(this, 1));
        answer = getAnswer();
    }

    @Override
    public final void updateHighlight() {
        // Both buttons are reset first so that exactly one of them ends up with the selected
        // background.
        trueButton.setBackgroundResource(2131623971);
        falseButton.setBackgroundResource(2131623971);

        if (answer)
            trueButton.setBackgroundResource(2131623968);
        else falseButton.setBackgroundResource(2131623968);
    }

    @Override
    public final void saveAnswer() {
        MTOInteger answer = new MTOInteger();
        MTOFloat points = new MTOFloat();
        // The stored answer is read only to keep its points; clearAnswer then removes it, and the
        // new answer is added with those same points.
        examItem.getTrueFalseAnswer(answer, points);
        examItem.clearAnswer();
        examItem.addTrueFalseAnswer(this.answer, points.value);
    }

    public Boolean getAnswer() {
        MTOInteger answer = new MTOInteger();
        MTOFloat points = new MTOFloat();
        int gotAnswer = examItem.getTrueFalseAnswer(answer, points);
        // A result of 1 means a stored answer was found, and any nonzero stored value counts as
        // true.
        if (gotAnswer == 1)
            return (answer.value != 0);
        else return false;
    }
}
