/*
 * Handles the three buttons of the question-note editor, chosen by actionIndex: 0 shows the text
 * cursor, 1 leaves the screen, and any other value saves. Leaving and saving both first copy the
 * trimmed input into the view model's noteText, so everything after that reads the edited text
 * from the view model. Leaving compares that text and the exported highlight JSON with what the
 * exam manager holds for the same examId and questionNo, and asks before throwing away
 * differences. Saving writes the note through the exam manager, copies it to the origin question
 * of a custom test, and returns RESULT_OK with the item number.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.view.BaseView;
import app.feedback.DialogActionListener;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.EditQuestionNoteViewModel;
import com.quasavo.mtestmcn.R;

public final class EditQuestionNoteClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; every value other than 0 and 1 means save.
     */
    public final int actionIndex;
    public final EditQuestionNoteActivity activity;

    public EditQuestionNoteClickListener(EditQuestionNoteActivity activity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionIndex) {
        case 0:
            this.activity.noteInput.setCursorVisible(true);
            return;
        case 1: {
            EditQuestionNoteActivity editNoteActivity = this.activity;
            EditQuestionNoteViewModel viewModel = editNoteActivity.getViewModel();
            // Trimmed, so a note that differs from the stored one only by leading or trailing
            // spaces compares as unchanged.
            viewModel.noteText = editNoteActivity.noteInput.getText().toString().trim();
            viewModel = editNoteActivity.getViewModel();
            viewModel.getClass();
            MTOInteger status = new MTOInteger();
            MTOString noteText = new MTOString();
            MTOString srcItemNo = new MTOString();
            MTOString itemNo = new MTOString();
            // The current highlight is exported as JSON into srcItemNo, and the lookup below fills
            // itemNo with the stored value it is compared against.
            viewModel.highlight.exportToJson(srcItemNo);
            // Close directly only when neither the note text nor the highlight differs from the stored one
            if (!(ViewUtilsBase.getExamManager().localGetQuestionNoted(
                    viewModel.examId,
                    viewModel.questionNo,
                    status,
                    noteText,
                    itemNo) == 0 && noteText.value.compareTo(viewModel.noteText) == 0
                    && srcItemNo.value.compareTo(itemNo.value) == 0)) {

                // Reached when the lookup returns nonzero or either value differs. The activity
                // stays open, and the answer goes to a DialogActionListener built with code 17 and
                // this listener.
                DialogActionListener listener = new DialogActionListener(17, this);
                int message = R.string.message_unsaved_changes;
                int positiveTitle = R.string.yes;
                int negativeTitle = R.string.no;
                editNoteActivity.alertMessage(editNoteActivity.getString(message),
                        editNoteActivity.getString(positiveTitle), editNoteActivity.getString(negativeTitle),
                        listener);
                return;
            }
            // Nothing differs, so the screen closes without calling setResult.
            editNoteActivity.finish();
            break;
        }

        default: {
            EditQuestionNoteActivity editNoteActivity = this.activity;
            EditQuestionNoteViewModel viewModel = editNoteActivity.getViewModel();
            viewModel.noteText = editNoteActivity.noteInput.getText().toString().trim();
            viewModel = editNoteActivity.getViewModel();
            viewModel.getClass();
            MTOString newHighlight = new MTOString();
            viewModel.highlight.exportToJson(newHighlight);
            // The question counts as noted if either the trimmed text or the highlight JSON is
            // non-empty. For example, an empty note with a highlight saves noted = true, and
            // clearing both saves noted = false.
            boolean noted = viewModel.noteText.trim().length() != 0 || newHighlight.value.length() != 0;
            // A nonzero return shows the manager's error, but only when both the error and the
            // view exist. The code below still runs and the screen still closes.
            if (ViewUtilsBase.getExamManager().localSetQuestionNoted(
                    viewModel.examId,
                    viewModel.questionNo,
                    noted,
                    viewModel.noteText,
                    newHighlight.value) != 0) {
                MTOError error = ViewUtilsBase.getExamManager().getError();
                if (error != null) {
                    BaseView viewRef = viewModel.view;
                    if (viewRef != null) {
                        viewRef.alertMessage(error);
                    }
                }
            }
            // For a custom test, the same noted flag, text and highlight are also written to the
            // question it came from, but only when the origin lookup returns 1.
            if (viewModel.customTest) {
                MTOString origExamId = new MTOString();
                MTOInteger origQuestionNo = new MTOInteger();
                if (ViewUtilsBase.getExamManager().localGetCustomTestOriginQuestionNo(viewModel.examId,
                        viewModel.questionNo, origExamId, origQuestionNo) == 1) {
                    ViewUtilsBase.getExamManager().localSetQuestionNoted(origExamId.value, origQuestionNo.value,
                            noted, viewModel.noteText, newHighlight.value);
                }
            }
            // Both the launching intent and the view model are read again here, after the writes
            // above.
            Intent resultIntent = editNoteActivity.getIntent();
            EditQuestionNoteViewModel viewModel2 = editNoteActivity.getViewModel();
            // The caller gets back the launching intent with ARG_ITEM_NO added.
            editNoteActivity.setResult(Activity.RESULT_OK, resultIntent);
            resultIntent.putExtra("ARG_ITEM_NO", viewModel2.itemNo);
            editNoteActivity.finish();
        }
        break;
        }
    }
}
