/*
 * Click listener for two buttons of the user question-bank editor: kind 0 asks to leave, any other
 * kind opens UDBAddQuestionActivity on the current question.
 */
package editexam.ui;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBAddQuestionActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditUDBQuestionViewModel;

public final class EditUDBQuestionClickListener implements View.OnClickListener {
    public final int kind;
    public final EditUDBQuestionActivity activity;

    public EditUDBQuestionClickListener(EditUDBQuestionActivity editUDBQuestionActivity, int i) {
        this.kind = i;
        this.activity = editUDBQuestionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.confirmExit();
                return;
            default: {
                EditUDBQuestionActivity host = this.activity;
                EditUDBQuestionFragment questionEditor = host.descEditor;
                // The description editor may not exist yet, so its views are refreshed only when
                // it is present.
                if (questionEditor != null) {
                    questionEditor.refreshViews();
                }
                Intent intent = new Intent();
                intent.setClass(host, UDBAddQuestionActivity.class);
                intent.putExtra("ARG_UDB_ADD_MODE", 1);
                intent.putExtra("ARG_EDIT_QUESTION_HANDLE",
                        ((EditUDBQuestionViewModel) host.viewModelHolder.getViewModel()).udbQuestion.getInstanceHandle());
                // The senary launcher calls onSenaryResult only for RESULT_OK and drops the
                // returned data.
                host.senaryLauncher.launch(intent);
                return;
            }
        }
    }
}
