/*
 * Checks the text of one range field after each edit and, when it passes, writes the number into
 * the row's QuestionItem and into the matching MTOGeneralQuestion of the ChooseQuestionViewModel.
 * view supplies the current item, its context, the row position and the host activity. holder
 * supplies the edit fields whose error text is set or cleared. beforeTextChanged and onTextChanged
 * do nothing for either kind. A number that differs from the model triggers refreshItems(false).
 */
package adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.data.property.QuestionItem;
import binding.FactoryParams;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ChooseQuestionActivity;
import com.quasavo.mtestm.common.MTOGeneralQuestion;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;

public final class QuestionRangeWatcher implements TextWatcher {
    public final int kind;
    public final QuestionRangeView view;
    public final FactoryParams holder;

    public QuestionRangeWatcher(QuestionRangeView view, FactoryParams holder, int kind) {
        this.kind = kind;
        this.view = view;
        this.holder = holder;
    }

    private void onEditStart(int start, int before, int count, CharSequence s) {
    }

    private void onEditMiddle(int start, int before, int count, CharSequence s) {
    }

    private void onEditStop(int start, int before, int count, CharSequence s) {
    }

    private void onEditEnd(int start, int before, int count, CharSequence s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
        case 0: {
        }
        case 1: {
        }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
        case 0: {
        }
        case 1: {
        }
        }
    }

    // 0: From, otherwise: To
    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
        case 0: { // seqFrom
            final QuestionItem section = view.section;
            final int total = section.filteredQuestionsCount;
            int value = 0;
            boolean invalid = true;
            try {
                // Blank text counts as a valid 0, while text that does not parse leaves value at 0
                // and invalid true.
                value = (s.toString().trim().compareTo("") == 0) ? 0 : Integer.parseInt(s.toString().trim());
                invalid = false;
            } catch (NumberFormatException ignore) {
            }
            // error starts true, so any branch that does not reset it rejects the input.
            boolean error = true;
            // With no filtered questions only blank text or "0" passes, any other number keeps
            // error true, and value is forced to 0.
            if (total == 0) {
                if (value == 0) {
                    error = invalid;
                }
                value = 0;
            }
            else if (section.seqTo != 0 && value > section.seqTo) {
                value = section.seqTo;
            }
            else {
                // Otherwise the parse result decides: with seqTo 10, typing 5 is accepted, and a
                // seqTo of 0 sets no upper limit in this check.
                error = invalid;
            }
            if (error) {
                ((EditText) holder.questionRangeFromEdit).setError(view.context.getString(R.string.please_input_valid_range));
            } else {
                ((EditText) holder.questionRangeFromEdit).setError(null);
                // The row's item is updated before the model, so it keeps the value even if a
                // check below stops early.
                section.seqFrom = value;

                // Notify parent
                final int p = view.position;
                final ChooseQuestionViewModel model = (ChooseQuestionViewModel) ((ChooseQuestionActivity)view.host).getViewModel();
                // Stops without touching the model when it has no container or no items, or when
                // this row's position is past the end of the item list.
                if (model.questionContainer == null || model.sectionItems == null || p >= model.sectionItems.size())
                    break;
                // A non-negative section index targets that section's general question, and a
                // negative one targets the container-wide question.
                final int eachSection = ((QuestionItem) model.sectionItems.get(p)).sectionIndex;
                final MTOGeneralQuestion genQuestion;
                if (eachSection >= 0) {
                    genQuestion = model.questionContainer.getSectionSeqGeneralQuestion(eachSection);
                }
                else {
                    genQuestion = model.questionContainer.getSeqGeneralQuestion();
                }
                if (genQuestion == null) {
                    break;
                }

                // The model is refreshed only when the number differs from its current one, so
                // retyping the same value causes no refresh.
                if (value != genQuestion.seqFrom()) {
                    genQuestion.setSeqFrom(value);
                    model.refreshItems(false);
                }

            }
            break;
        }
        default: { // seqTo
            final QuestionItem section = view.section;
            final int total = section.filteredQuestionsCount;
            int value = 0;
            boolean invalid = true;
            try {
                value = (s.toString().trim().compareTo("") == 0) ? 0 : Integer.parseInt(s.toString().trim());
                invalid = false;
            } catch (NumberFormatException ignore) {
            }
            boolean error = true;
            if (total == 0) {
                if (value == 0) {
                    error = invalid;
                }
                value = 0;
            }
            else if (value > total) {
                error = true;
            }
            else if (value < section.seqFrom && value > 0) {
                value = section.seqFrom;
            }
            else {
                // With 20 questions and seqFrom 5, typing 8, typing 0 or clearing the field is
                // accepted.
                error = invalid;
            }
            if (error) {
                ((EditText) holder.questionRangeToEdit).setError(view.context.getString(R.string.please_input_valid_range));
            } else {
                ((EditText) holder.questionRangeToEdit).setError(null);
                section.seqTo = value;

                // Notify parent
                final int p = view.position;
                final ChooseQuestionViewModel model = (ChooseQuestionViewModel) ((ChooseQuestionActivity)view.host).getViewModel();
                if (model.questionContainer == null || model.sectionItems == null || p >= model.sectionItems.size())
                    break;
                final int eachSection = ((QuestionItem) model.sectionItems.get(p)).sectionIndex;

                final MTOGeneralQuestion genQuestion;
                if (eachSection >= 0) {
                    genQuestion = model.questionContainer.getSectionSeqGeneralQuestion(eachSection);
                }
                else {
                    genQuestion = model.questionContainer.getSeqGeneralQuestion();
                }
                if (genQuestion == null) {
                    // Returning here has the same effect as the break in the From branch, because
                    // nothing follows the switch.
                    return;
                }

                if (value != genQuestion.seqTo()) {
                    genQuestion.setSeqTo(value);
                    model.refreshItems(false);
                }
            }
        }
        }
    }
}
