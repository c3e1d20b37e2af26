/*
 * Handles clicks in the question-note editor: action 0 shows the text cursor, action 1 checks
 * whether leaving needs a save prompt, and any other value saves. The check and the save both copy
 * the trimmed editor text into the view model's note first. The check compares that note, and the
 * highlight exported as JSON, with the stored question. Any difference opens a save prompt whose
 * listener is given this object; otherwise the activity finishes.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.async.ViewModelTask;
import app.feedback.DialogActionListener;
import app.util3.ViewUtilsBase;
import app.view.PQEditQuestionNoteView;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPublicQuestion;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.PQEditQuestionNoteViewModel;

public final class PQEditQuestionNoteClickListener implements View.OnClickListener {

    private static final int ACTION_TEMP = 0;
    private static final int ACTION_CHECK = 1;

    public final int action;
    public final PQEditQuestionNoteActivity activity;

    public PQEditQuestionNoteClickListener(PQEditQuestionNoteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case ACTION_TEMP: {
                activity.contentEdit.setCursorVisible(true);
                break;
            }
            case ACTION_CHECK: {
                PQEditQuestionNoteActivity activity = this.activity;
                PQEditQuestionNoteViewModel dataModel = (PQEditQuestionNoteViewModel) activity.getViewModel();

                dataModel.note = activity.contentEdit.getText().toString().trim();

                dataModel = (PQEditQuestionNoteViewModel) activity.getViewModel();
                MTOPublicQuestion question = ViewUtilsBase.getExamManager().pqManagerGetQuestion(dataModel.questionIndex);

                MTOString hl = new MTOString();
                // exportToJson writes the highlight JSON into hl.value for the comparison below.
                dataModel.highlight.exportToJson(hl);
                // Worked example: with "abc " typed, the note becomes "abc". If the stored note is
                // "abc" and the highlight JSON is unchanged, the activity finishes without a
                // prompt.
                if (question.note().compareTo(dataModel.note) != 0 || question.jsonHL().compareTo(hl.value) != 0) {
                    String title = activity.getString(2131821265);
                    String contentFormat = activity.getString(R.string.text_exam_template_save);
                    activity.alertMessage(title,
                            contentFormat,
                            activity.getString(R.string.button_title_save),
                            new DialogActionListener(27, this));
                } else activity.finish();
                break;
            }

            default: {
                PQEditQuestionNoteActivity activity = this.activity;
                PQEditQuestionNoteViewModel dataModel = (PQEditQuestionNoteViewModel) activity.getViewModel();

                dataModel.note = activity.contentEdit.getText().toString().trim();

                dataModel = (PQEditQuestionNoteViewModel) activity.getViewModel();
                // noteEdited lets only one save task start; this class sets the flag but never
                // clears it.
                if (!dataModel.noteEdited) {
                    dataModel.noteEdited = true;

                    if (dataModel.view != null) ((PQEditQuestionNoteView)dataModel.view).startIndicatorWithMessage();
                    (new ViewModelTask(dataModel, 20, (byte) 0)).start(new Void[0]);
                }
                break;
            }
        }
    }

}
