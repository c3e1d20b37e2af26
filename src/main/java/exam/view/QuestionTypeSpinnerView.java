/*
 * Shows a spinner for picking a question's type. The labels come from a string array resource and
 * the type codes from an integer array resource. setQuestionType finds a type code's index in the
 * code array and selects that spinner position, so the two arrays must list their entries in the
 * same order. The selection listener is attached only after refresh has applied the item's current
 * type.
 */
package exam.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quasavo.mtestm.R;

import editexam.ui.BaseImageActivity;

/**
 * User defined widget for visually displaying the question type of a question.
 *
 */
@SuppressLint("ViewConstructor")
public final class QuestionTypeSpinnerView extends AnswerItemView {

    // #region Members
    public final Spinner questionTypeSpinner;

    public final int questionType;
    // #endregion

    // #region Constructor
    @SuppressLint("SetTextI18n")
    public QuestionTypeSpinnerView(BaseImageActivity context, int itemIndex,
            AnswerHost aHost) {
        super(context, itemIndex, aHost);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressWarnings("RedundantSuppression")
        @SuppressLint({ "InflateParams", "LocalSuppress" })
        View view = inflater.inflate(R.layout.ec_spinner_item,
                this);
        // After inflating with this as root, the returned view is this panel, so the spinner is
        // searched among this view's children.
        questionTypeSpinner = view.findViewById(R.id.spinner_spinner);

        ArrayAdapter<CharSequence> arrayAdapter;
        arrayAdapter = ArrayAdapter.createFromResource(
            this.context, R.array.ec_question_type_labels, android.R.layout.simple_spinner_item);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // This is a snapshot taken at construction; the field is final and is not updated by
        // refresh or by later selections.
        questionType = item.questionType();

        questionTypeSpinner.setAdapter(arrayAdapter);

        refresh();

        questionTypeSpinner.setOnItemSelectedListener(new ItemSelectListener(3, this));
    }
    // #endregion

    // #region Other Super Class Methods Overriding
    @Override
    public final void refresh() {
        setQuestionType(item.questionType());
    }
    // #endregion

    // #region Custom Methods
    public void setQuestionType(int type) {
        int[] questionTypes;
        // The code array is read from resources on each call. If the item's type appears at index
        // 3 of this array, position 3 (the fourth label) is selected.
        questionTypes = context.getResources().getIntArray(R.array.ec_question_type_array);
        // A type code that is not in the array matches nothing, so the current selection stays
        // unchanged.
        for (int i = 0; i < questionTypes.length; i++) {
            if (type == questionTypes[i]) {
                this.questionTypeSpinner.setSelection(i, false);
                break;
            }
        }
    }
    // #endregion
}
