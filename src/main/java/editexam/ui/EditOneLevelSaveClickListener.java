/*
 * Click handler for the one-level editor buttons: mode 0 asks the activity to confirm exit, and
 * any other mode saves or discards the level after flushing the current page's edits.
 */
package editexam.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.async.DialogActionListener;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.editexam.EditOneLevelActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditOneLevelViewModel;

import viewmodel.ViewModelHolder;

public final class EditOneLevelSaveClickListener implements View.OnClickListener {
    public final int mode; // 0: finish editing, otherwise: ask whether to save the level
    public final EditOneLevelActivity activity;

    public EditOneLevelSaveClickListener(EditOneLevelActivity activity, int mode) {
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
                // The visible page's edits are flushed first so the item's modified flag below
                // reflects what was typed.
                EditOneLevelFragment fragment = this.activity.fragment;
                if (fragment != null) {
                    fragment.refreshItems();
                }
                ViewModelHolder holder = this.activity.viewModelHolder;
                EditOneLevelViewModel vm = (EditOneLevelViewModel) holder.getViewModel();
                // A modified item marks the level modified, and then the level flag alone decides:
                // unmodified means the activity ends with RESULT_CANCELED and no dialog.
                if (vm.item.isModified()) {
                    vm.level.setIsModified(true);
                }
                if (!vm.level.isModified()) {
                    this.activity.setResult(Activity.RESULT_CANCELED, this.activity.getIntent());
                    this.activity.finish();
                    return;
                }
                String message = this.activity.getString(R.string.s_ans_edit_save_msg);
                // A non-empty serverId switches the prompt to the local-save message;
                // TextUtils.isEmpty also treats a null id as empty.
                if (!TextUtils.isEmpty(((EditOneLevelViewModel) holder.getViewModel()).level.serverId())) {
                    message = this.activity.getString(R.string.s_syn_save_local_msg);
                }
                // The yes/no answer goes to a DialogActionListener built with code 23 and this
                // listener.
                this.activity.alertMessage(message, this.activity.getString(R.string.s_yes), this.activity.getString(R.string.s_no), new DialogActionListener(23, this));
                return;
        }
    }
}
