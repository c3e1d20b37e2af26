/*
 * The kind fixed at construction decides what target is cast to and what the position means. The
 * editor kinds call the page only for a value that differs from the current one, so reselecting
 * the current value does nothing. Kinds 5 to 7 write straight into an activity's view model.
 */
package exam.view;

import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.activity.udb.UDBAddQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBBatchAddQuestionsActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBAddQuestionViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBBatchAddQuestionsVM;

/**
 * Reports a spinner choice. Kinds 1 to 4 and 8 are the exam editor's spinners (material type,
 * option count, question type, matching count, blank count): a value that differs from the item's
 * goes to the page. Kind 5 sets the type of a new feedback, 6 and 7 the difficulty level of the
 * questions being added.
 */
public final class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public ItemSelectListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // target must be the class that each case casts to. A kind paired with the wrong target
        // throws ClassCastException.
        switch (kind) {
            case 1: {
                MaterialTypeSpinner spinner = (MaterialTypeSpinner) target;
                // The position indexes a resource array of mode values, so the spinner's entries
                // must follow that array's order. The mode is compared with the item's own mode,
                // not with a cached field.
                int mode = spinner.activity.getResources().getIntArray(R.array.array_as_list_item_material_type_value)[position];
                if (mode != spinner.item.mainDescMode()) {
                    spinner.host.onMainDescModeChanged(mode);
                }
                break;
            }
            case 2: {
                OptionsCountSpinner spinner = (OptionsCountSpinner) target;
                int count = (Integer) parent.getItemAtPosition(position);
                // optionCount is updated before the page call. A second report of the same count,
                // arriving before the item changes, is therefore ignored.
                if (count != spinner.optionCount) {
                    spinner.optionCount = count;
                    spinner.host.onOptionCountChanged(count);
                }
                break;
            }
            case 3: {
                QuestionTypeSpinnerView spinner = (QuestionTypeSpinnerView) target;
                // As in kind 1, the position is mapped through a resource array and compared with
                // the item's current type.
                int type = spinner.context.getResources().getIntArray(R.array.ec_question_type_array)[position];
                if (type != spinner.item.questionType()) {
                    spinner.host.onQuestionTypeChanged(type);
                }
                break;
            }
            case 4: {
                MatchingCountView spinner = (MatchingCountView) target;
                int count = (Integer) parent.getItemAtPosition(position);
                if (count != spinner.matchingCount) {
                    spinner.matchingCount = count;
                    spinner.host.onMatchingCountChanged(count);
                }
                break;
            }
            case 5: {
                AddFeedbackSessionActivity activity = (AddFeedbackSessionActivity) target;
                AddFeedbackSessionVM vm = (AddFeedbackSessionVM) activity.getViewModel();
                int type = activity.getResources().getIntArray(R.array.feedback_type_values)[position];
                // Only a feedback that reports itself as new can change type. modified is set only
                // when the type actually changes.
                if (vm.feedback.isNewFeedback() && type != vm.feedback.type()) {
                    vm.feedback.setType(type);
                    vm.modified = true;
                }
                break;
            }
            // The spinner position itself becomes the difficulty level, so the levels must be
            // listed in order starting at 0.
            case 6:
                ((UDBAddQuestionViewModel) ((UDBAddQuestionActivity) target).getViewModel()).difficultyLevel = position;
                break;
            case 7:
                ((UDBBatchAddQuestionsVM) ((UDBBatchAddQuestionsActivity) target).getViewModel()).difficultyLevel = position;
                break;
            // Kind 8, and any other unlisted kind, lands here and expects a BlankCountSpinner. As
            // in kinds 2 and 4, the cached count is set before the page is told.
            default: {
                BlankCountSpinner spinner = (BlankCountSpinner) target;
                int count = (Integer) parent.getItemAtPosition(position);
                if (count != spinner.blankCount) {
                    spinner.blankCount = count;
                    spinner.host.onBlankCountChanged(count);
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
