/*
 * Click handler for the single-question editor buttons: mode 0 asks the activity to confirm exit.
 * Any other mode flushes the visible page, ends the activity with RESULT_CANCELED if the question
 * is unmodified, and shows the save prompt answered through a DialogActionListener.
 */
package editexam.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.async.DialogActionListener;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditOneQuestionViewModel;

import viewmodel.ViewModelHolder;

public final class QuestionSaveClickListener implements View.OnClickListener {
    public final int mode; // 0: finish editing, otherwise: ask whether to save the question
    public final EditOneQuestionActivity activity;

    public QuestionSaveClickListener(EditOneQuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                this.activity.confirmExit();
                return;
            default:
                // The visible page, as recorded by the pager adapter, is asked to release its
                // items before the modified flags are read.
                EditOneQuestionFragment fragment = this.activity.fragment;
                if (fragment != null) {
                    fragment.releaseItems();
                }
                ViewModelHolder holder = this.activity.viewModelHolder;
                EditOneQuestionViewModel vm = (EditOneQuestionViewModel) holder.getViewModel();
                // An item change marks the whole question modified, so the question flag covers
                // both.
                if (vm.item.isModified()) {
                    vm.question.setIsModified(true);
                }
                if (!vm.question.isModified()) {
                    this.activity.setResult(Activity.RESULT_CANCELED, this.activity.getIntent());
                    this.activity.finish();
                }
                String message = this.activity.getString(R.string.s_ans_edit_save_msg);
                // A non-empty serverId switches the prompt to the local-save message;
                // TextUtils.isEmpty also treats a null id as empty.
                if (!TextUtils.isEmpty(((EditOneQuestionViewModel) holder.getViewModel()).question.serverId())) {
                    message = this.activity.getString(R.string.s_syn_save_local_msg);
                }
                // The answer goes to a DialogActionListener built with code 24 and this listener.
                this.activity.alertMessage(message, this.activity.getString(R.string.s_yes), this.activity.getString(R.string.s_no), new DialogActionListener(24, this));
                return;
        }
    }
}
