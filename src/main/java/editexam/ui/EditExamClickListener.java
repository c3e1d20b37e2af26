/*
 * Handles the edit-exam screen's buttons, chosen by a kind number. Kind 0 shows a confirmation
 * alert, 1 validates and saves, 2 adds a section and opens the question editor, 3 saves through
 * the view model, and any other kind saves at once without checks. The two SaveExamTask paths
 * share the view model's saving flag, so only one task starts while it is true.
 */
package editexam.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.async.DialogActionListener;
import app.ui.EditExamIndicatorView;
import app.editexam.task.SaveExamTask;
import app.view.BaseView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.viewmodel.editexam.EditExamViewModel;

import java.util.Locale;

public final class EditExamClickListener implements View.OnClickListener {
    public final int kind;
    public final EditExamActivity activity;

    public EditExamClickListener(EditExamActivity editExamActivity, int i) {
        this.kind = i;
        this.activity = editExamActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EditExamActivity host = this.activity;
                // Title, message and button texts come from fixed resource ids; the button's
                // action is left to DialogActionListener kind 22.
                host.alertMessage(host.getString(2131821266), host.getString(2131821978), host.getString(2131821450),
                        new DialogActionListener(22, host));
                return;
            }
            case 1: {
                EditExamActivity host = this.activity;
                // The form is copied into the model first, so the checks below see what the user
                // typed and not stale values.
                host.saveFormToModel();
                EditExamViewModel viewModel = (EditExamViewModel) host.getViewModel();
                Context sContext = BaseApplication.sContext;
                String message;
                // the title is required and the duration (seconds) must lie between 2 and 600 minutes
                if (viewModel.editExam.title().length() == 0) {
                    message = sContext.getString(2131821331);
                } else if (viewModel.editExam.duration() >= 120 && viewModel.editExam.duration() <= 36000) {
                    message = null;
                } else {
                    // Example: a duration of 90 fails because it is under 120, and the message is
                    // filled with the bounds 2 and 600 in Locale.US; durations of 120 and 36000
                    // both pass.
                    message = String.format(Locale.US, sContext.getString(2131821182), 2, 600);
                }
                if (message != null) {
                    BaseView modelView = viewModel.view;
                    if (modelView != null) {
                        ((EditExamIndicatorView) modelView).alertMessage(message);
                    }
                } else if (!viewModel.saving) {
                    // Set before the task starts, so a second tap finds it true and starts no
                    // second task.
                    viewModel.saving = Boolean.TRUE;
                    BaseView modelView = viewModel.view;
                    if (modelView != null) {
                        ((EditExamIndicatorView) modelView).startIndicatorWithMessage();
                    }
                    // Mode 1 follows validation, while the unchecked default path below uses mode
                    // 0.
                    new SaveExamTask(viewModel, 1).execute(new Void[0]);
                }
                return;
            }
            case 2: {
                EditExamActivity host = this.activity;
                EditExamViewModel viewModel = (EditExamViewModel) host.getViewModel();
                MTOEditExamItem item = viewModel.editExam.newSection();
                MTOInteger integer = new MTOInteger();
                // The MTOInteger is filled in by addItem and read back as the index of the new
                // item, which is then turned into a section position for the editor.
                viewModel.editExam.addItem(item, integer);
                int sectionPosition = viewModel.editExam.getSectionPosition(integer.value);
                host.updateScoreDisplay();
                Intent intent = new Intent();
                intent.setClass(host, EditExamQuestionActivity.class);
                // The exam is passed by instance handle and not copied into the intent, so the
                // editor works on the same model object.
                intent.putExtra("ARG_EXAM_HANDLE", ((EditExamViewModel) host.getViewModel()).editExam.getInstanceHandle());
                intent.putExtra("ARG_QUESTION_POSITION", sectionPosition);
                host.resultLauncher.launch(intent);
                return;
            }
            case 3: {
                EditExamActivity host = this.activity;
                // Unlike kind 1, this path copies the form but skips validation and the saving
                // flag.
                host.saveFormToModel();
                ((EditExamViewModel) host.getViewModel()).saveExam(false);
                return;
            }
            default: {
                // Neither the form is copied nor are title and duration checked, so the model is
                // saved as it stands.
                EditExamViewModel viewModel = (EditExamViewModel) this.activity.getViewModel();
                if (!viewModel.saving) {
                    viewModel.saving = Boolean.TRUE;
                    BaseView modelView = viewModel.view;
                    if (modelView != null) {
                        ((EditExamIndicatorView) modelView).startIndicatorWithMessage();
                    }
                    new SaveExamTask(viewModel, 0).execute(new Void[0]);
                }
                return;
            }
        }
    }
}
