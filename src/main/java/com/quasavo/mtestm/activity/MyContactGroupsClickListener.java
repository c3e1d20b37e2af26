/*
 * Handles the contact group screen's clicks, with the mode fixed for each instance. Edit mode is a
 * flag in the view model, and the adapter is told its data changed so the rows redraw with it. The
 * add button builds a dialog around a single-line input and leaves creating the group to the OK
 * button's listener.
 */
package com.quasavo.mtestm.activity;

import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.MyGroupsViewModel;

import answersheet.ChoiceDialogListener;
import app.dialog.wrapper.DialogBuilderHolder;
import dialog.AppDialog;

/**
 * Clicks of the contact groups screen. 0 closes it. 1 switches the rows in and out of edit mode,
 * where they show their edit and delete buttons. 2 asks for the name of a new group, which
 * DialogActionClickListener creates.
 */
public final class MyContactGroupsClickListener implements View.OnClickListener {
    public final MyContactGroupsActivity activity;
    /**
     * Only 0 and 1 are matched; every other value opens the new-group dialog.
     */
    public final int mode;

    public MyContactGroupsClickListener(MyContactGroupsActivity myContactGroupsActivity, int i) {
        this.activity = myContactGroupsActivity;
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.finish();
                return;
            case 1: {
                MyGroupsViewModel viewModel = this.activity.getViewModel();
                viewModel.editMode = !viewModel.editMode;
                // Without this call the flag would change, but rows already on screen would keep
                // their old look.
                this.activity.groupsAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                MyContactGroupsActivity act = this.activity;
                ClearEditText nameInput = new ClearEditText(act);
                nameInput.setSingleLine(true);
                nameInput.setHint(act.getString(R.string.text_user_group_prompt));
                // The dialog uses the theme the screen resolves from its defalertdialog attribute.
                AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(act, act.getAttrResourceId(R.attr.defalertdialog)))
                        .createDialog();
                dialog.setTitle(act.getString(R.string.contact_groups));
                dialog.setView(nameInput);
                // This listener, code 3 and the input are handed over so the typed name can be
                // read when OK is pressed.
                dialog.setButton(Dialog.BUTTON_POSITIVE, act.getString(R.string.ok), new DialogActionClickListener(this, 3, nameInput));
                dialog.setButton(Dialog.BUTTON_NEGATIVE, act.getString(R.string.cancel), new ChoiceDialogListener(12));
                dialog.show();
                return;
            }
        }
    }
}
