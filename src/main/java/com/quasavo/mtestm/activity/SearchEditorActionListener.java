/*
 * Handles the done key on a text field inside a dialog, with kind choosing both the owner and the
 * action. Kind 0 treats the owner as LocalExamActivity and renames a folder; any other kind treats
 * it as ShareExamFragment and starts an ActionTask with the typed text. Empty input shows a toast
 * and leaves the dialog open.
 */
package com.quasavo.mtestm.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;

import account.ShareExamFragment;
import answersheet.ActionTask;
import dialog.AppDialog;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object owner;
    public final ClearEditText searchEdit;
    public final AppDialog dialog;

    public SearchEditorActionListener(Object owner, ClearEditText searchEdit, AppDialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.searchEdit = searchEdit;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        Object owner = this.owner;
        // Both branches return false, so the editor's default handling of the action still runs.
        switch (this.kind) {
            default:

                // Any other action is ignored.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String string = this.searchEdit.getText().toString();
                    // Empty input shows a short toast and keeps the dialog open.
                    if (string.equals("")) {
                        Toast.makeText(((ShareExamFragment)owner).getActivity().getApplicationContext(), ((ShareExamFragment)owner).getString(2131821224), Toast.LENGTH_SHORT).show();
                    } else {
                        ShareExamFragmentViewModel viewModel = (ShareExamFragmentViewModel) ((ShareExamFragment) owner).delegate.getViewModel();
                        // The ready flag lets only one task start, and the dialog closes even when
                        // a task was already running.
                        if (!viewModel.ready) {
                            viewModel.ready = true;
                            new ActionTask(viewModel, 15, string).execute(new Void[0]);
                        }
                        dialog.dismiss();
                    }
                }
                return false;
            case 0:

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                String string = this.searchEdit.getText().toString();
                // Only an empty string is rejected; text made only of spaces passes to
                // renameFolder.
                if (TextUtils.isEmpty(string)) {
                    Toast.makeText((LocalExamActivity) owner, ((LocalExamActivity) owner).getString(2131821234), Toast.LENGTH_SHORT).show();
                } else {
                    ((LocalExamViewModel)((LocalExamActivity) owner).getViewModel()).renameFolder(string);
                    dialog.dismiss();
                }
                }
                return false;

        }
    }
}
