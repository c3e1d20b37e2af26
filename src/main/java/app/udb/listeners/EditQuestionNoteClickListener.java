/*
 * Handles taps on the question note editor. Mode 0 shows the text cursor, mode 1 closes the
 * editor, and any other mode saves the note. Closing and saving both first copy the trimmed text
 * into the view model. Before closing, that text and the current highlight, exported as JSON, are
 * compared with the stored note for the same question. The editor finishes silently only when both
 * match; otherwise an alert asks first.
 */
package app.udb.listeners;

import android.view.View;

import com.quasavo.mtestm.activity.udb.UDBEditQuestionNoteActivity;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.udb.UDBEditQuestionNoteViewModel;

import app.feedback.DialogActionListener;
import app.util3.ViewUtilsBase;
import app.async.ViewModelTask;
import app.udb.UDBEditQuestionNoteView;

public final class EditQuestionNoteClickListener implements View.OnClickListener {
    public final int mode;
    public final UDBEditQuestionNoteActivity activity;

    public EditQuestionNoteClickListener(UDBEditQuestionNoteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.noteEditText.setCursorVisible(true);
                break;

            case 1:
                UDBEditQuestionNoteActivity activity = this.activity;
                ((UDBEditQuestionNoteViewModel) activity.getViewModel()).noteText = activity.noteEditText.getText().toString().trim();
                UDBEditQuestionNoteViewModel vm = (UDBEditQuestionNoteViewModel) activity.getViewModel();

                // These holders are filled by the lookup call, which is why note.value and
                // hl2.value can be read right after it.
                MTOInteger flag = new MTOInteger();
                MTOString note = new MTOString();
                MTOString hl1 = new MTOString();
                MTOString hl2 = new MTOString();
                // hl1 takes the editor's highlight and hl2 receives the stored one, so the check
                // below compares two strings. A nonzero lookup result also leads to the alert,
                // even when nothing was edited.
                vm.highlight.exportToJson(hl1);
                // Close directly only when neither the note nor the highlight changed
                if (ViewUtilsBase.getExamManager().udbLocalGetQuestionNoted(vm.questionId, vm.questionNo, flag, note, hl2) == 0 && note.value.compareTo(vm.noteText) == 0 && hl1.value.compareTo(hl2.value) == 0)
                    activity.finish();
                else
                    activity.alertMessage(activity.getString(2131821265), activity.getString(2131821978), activity.getString(2131821450), new DialogActionListener(4, this));
                break;

            default:
                UDBEditQuestionNoteActivity activity_ = this.activity;
                ((UDBEditQuestionNoteViewModel) activity_.getViewModel()).noteText = activity_.noteEditText.getText().toString().trim();
                UDBEditQuestionNoteViewModel vm1 = (UDBEditQuestionNoteViewModel) activity_.getViewModel();
                // hasNote is set before the task starts, so taps made while it is already true
                // start no second task. The indicator shows only when a view is attached.
                if (!vm1.hasNote) {
                    vm1.hasNote = true;
                    if (vm1.view != null) {
                        ((UDBEditQuestionNoteView) vm1.view).startIndicatorWithMessage();
                    }
                    new ViewModelTask(vm1, 2, (byte) 0).execute(new Void[0]);
                }
                break;
        }
    }
}
