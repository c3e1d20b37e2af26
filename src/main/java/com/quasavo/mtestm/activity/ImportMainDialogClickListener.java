/*
 * Dialog button handler for the import screen: mode 0 opens attachment feedback through the
 * activity's static helper, and any other mode closes the activity; the pressed button index is
 * ignored.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;

public final class ImportMainDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ImportMainActivity activity;

    public ImportMainDialogClickListener(ImportMainActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.mode) {
            case 0: {
                ImportMainActivity.openAttachmentFeedback(this.activity);
                return;
            }
            default: {
                this.activity.finish();
                return;
            }
        }
    }
}
