/*
 * Handles taps in EditOneSectionActivity, with mode choosing the action: mode 0 asks the activity
 * to confirm exit. Any other mode ends the edit, cancelling at once when nothing changed and
 * otherwise showing a confirmation alert.
 */
package editexam.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.async.DialogActionListener;
import com.quasavo.mtestm.activity.editexam.EditOneSectionActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditOneSectionViewModel;

public final class EditSectionClickListener implements View.OnClickListener {
    public final int mode;
    public final EditOneSectionActivity activity;

    public EditSectionClickListener(EditOneSectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.confirmExit();
                return;
            // Refreshes the description editor's items, when one exists, before the modified flags
            // are read.
            default:
                Activity _this = activity;
                if (((EditOneSectionActivity) _this).descEditor != null)
                    ((EditOneSectionActivity) _this).descEditor.refreshItems();
                EditOneSectionViewModel viewModel = (EditOneSectionViewModel) ((EditOneSectionActivity) _this).viewModelHolder.getViewModel();
                // A modified item marks its section as modified, so the check below covers both.
                if (viewModel.item.isModified()) {
                    viewModel.section.setIsModified(true);
                }
                // When nothing changed, the activity finishes with RESULT_CANCELED and its own
                // intent, with no dialog.
                if (!(viewModel.section.isModified())) {
                    ((EditOneSectionActivity) _this).setResult(Activity.RESULT_CANCELED, ((EditOneSectionActivity) _this).getIntent());
                    ((EditOneSectionActivity) _this).finish();
                    return;
                }

                // The alert text depends on whether the section has a server id: one string when
                // the id is empty, another otherwise. The alert's listener is a
                // DialogActionListener built with 25 and this listener.
                String newSectionMessage = ((EditOneSectionActivity) _this).getString(2131821282);
                if (!TextUtils.isEmpty(((EditOneSectionViewModel) ((EditOneSectionActivity) _this).viewModelHolder.getViewModel()).section.serverId())) {
                    newSectionMessage = ((EditOneSectionActivity) _this).getString(2131821283);
                }

                ((EditOneSectionActivity) _this).alertMessage(
                        newSectionMessage, ((EditOneSectionActivity) _this).getString(2131821978), ((EditOneSectionActivity) _this).getString(2131821450),
                        new DialogActionListener(25, this));
                return;
        }

    }
}
