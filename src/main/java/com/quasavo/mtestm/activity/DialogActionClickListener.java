/*
 * One dialog-button listener carries four actions plus a fallback, chosen by kind. owner and data
 * are untyped, and each branch casts them as the constant comments say, so whoever creates the
 * listener must pair them to match. The branches request a runtime permission, open the import
 * screen for an exam file, create a local exam folder, start creating a contact group, or store a
 * new profile alias in the view model and address field.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import app.data.property.FileHolder;
import app.task2.ContactGroupTask;
import app.util3.ViewUtilsBase;
import app.view.MyGroupsView;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;
import com.quasavo.mtestm.viewmodel.MyGroupsViewModel;
import com.quasavo.mtestm.viewmodel.UserProfileViewModel;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {

    private static final int ACTION_APPLY_PERMISSION = 0;//data is the permission, owner is a BaseActivity
    private static final int ACTION_IMPORT_EXAM = 1;//data is the exam file path, owner is HowToWebViewActivity
    private static final int ACTION_CREATE_FOLDER = 2;//data is the edit view, owner leads to LocalExamActivity
    private static final int ACTION_CREATE_GROUP = 3;//data is the edit view, owner leads to MyContactGroupsActivity
    //any other kind: data is the edit view of the profile name

    public final int kind;
    public final Object owner;

    public final Object data;

    public DialogActionClickListener(Object owner, int kind, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    /**
     * The which argument is ignored, so the same action runs whichever dialog button this listener
     * is attached to.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case ACTION_APPLY_PERMISSION: {
                BaseActivity activity = (BaseActivity) owner;
                String permission = (String) data;
                // The result comes back to the activity's onRequestPermissionsResult with request
                // code 125.
                activity.requestPermissions(new String[] { permission }, 125);
                break;
            }
            case ACTION_IMPORT_EXAM: {
                HowToWebViewActivity activity = (HowToWebViewActivity) owner;
                // The file path is wrapped in a FileHolder and handed to ImportMainActivity as the
                // ARG_IMPORTED_FILE extra.
                FileHolder file = new FileHolder((String)data);
                Intent intent = new Intent();
                intent.setClass(activity, ImportMainActivity.class);
                intent.putExtra("ARG_IMPORTED_FILE", file);
                activity.startActivity(intent);
                break;
            }
            case ACTION_CREATE_FOLDER: {
                // The owner must be an ExamPageHolder whose target is a LocalExamClickListener;
                // the activity is reached through it.
                LocalExamActivity activity = ((LocalExamClickListener)(((ExamPageHolder)owner).owner)).activity;
                ClearEditText editView = (ClearEditText)data;
                String name = editView.getText().toString();
                // A blank or whitespace-only name shows a prompt toast and creates nothing.
                if (name.trim().length() == 0) {
                    String message = activity.getString(R.string.text_folder_name_prompt);
                    activity.toastMessage(message);
                } else {
                    LocalExamViewModel dataModel = (LocalExamViewModel) activity.getViewModel();
                    String folderName = name.trim();
                    if (folderName.length() != 0) {
                        MTOString error = new MTOString();
                        // The folder is created under the view model's current folder key with the
                        // trimmed name, and the list is reloaded only when the call returns 0.
                        if (ViewUtilsBase.getExamManager().localCreateFolder(dataModel.currentFolder.key, folderName, error) == 0) {
                            dataModel.reloadItems();
                        }
                    }
                }
                break;
            }
            case ACTION_CREATE_GROUP: {
                MyContactGroupsActivity activity = ((MyContactGroupsClickListener) owner).activity;
                ClearEditText editView = (ClearEditText)data;
                String name = editView.getText().toString();
                if (name.trim().length() == 0) {
                    String message = activity.getString(R.string.text_user_group_prompt);
                    activity.toastMessage(message);
                } else {
                    MyGroupsViewModel dataModel = (MyGroupsViewModel) activity.getViewModel();
                    // The loading flag keeps a second group-creation task from starting while it
                    // is set; this branch sets it but never clears it.
                    if (!dataModel.loading) {
                        dataModel.loading = true;
                        if (dataModel.view != null) ((MyGroupsView) dataModel.view).startIndicatorWithMessage();
                        (new ContactGroupTask(dataModel, name, 1)).start(new Void[0]);
                    }
                }
                break;
            }
            // Fallback for any other kind: the alias is stored in the view model and shown in the
            // address text, and nothing is sent or saved here.
            default: {
                EditText editView = (EditText)data;
                String name = editView.getText().toString();
                UserProfileClickListener listener = (UserProfileClickListener) owner;
                ((UserProfileViewModel) listener.activity.getViewModel()).newAlias = name;
                listener.activity.addressText.setText(name);
                break;
            }
        }
    }

}
