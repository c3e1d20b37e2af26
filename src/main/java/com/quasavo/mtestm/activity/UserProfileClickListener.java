/*
 * Handles button clicks on the user profile screen. The action code picks one of these: save the
 * profile, open a text-entry dialog, or start one of two background tasks. Both tasks share the
 * view model's loading flag as a guard, so a tap made while a load is in progress is ignored.
 */
package com.quasavo.mtestm.activity;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.UserProfileViewModel;

import app.view.BaseView;
import answersheet.ChoiceDialogListener;
import app.task2.GroupTask;
import app.task2.UserProfileTask;
import app.view.UserProfileView;

public final class UserProfileClickListener implements View.OnClickListener {
    public final int action;
    public final UserProfileActivity activity;

    public UserProfileClickListener(UserProfileActivity userProfileActivity, int i) {
        this.action = i;
        this.activity = userProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        UserProfileActivity userProfileActivity;
        switch (this.action) {
            case 0:
                this.activity.saveProfile();
                return;
            case 1:
                userProfileActivity = this.activity;
                // Inflates the dialog content with a parent looked up from the activity, and finds
                // the edit text inside the returned view.
                View inflate = userProfileActivity.getLayoutInflater().inflate(2131493132, (ViewGroup) userProfileActivity.findViewById(2131296571));
                EditText editText = inflate.findViewById(2131296334);
                app.dialog.wrapper.DialogBuilderHolder dialogBuilderHolder = new app.dialog.wrapper.DialogBuilderHolder(new ContextThemeWrapper(userProfileActivity, userProfileActivity.getAttrResourceId(R.attr.defalertdialog)));
                dialogBuilderHolder.setMessageRes(2131820614);
                dialog.AlertParams alertParams = (dialog.AlertParams) dialogBuilderHolder.content;
                alertParams.view = inflate;
                alertParams.viewSpacingSpecified = false;
                // The negative button uses ChoiceDialogListener code 25. The positive listener
                // gets the edit text so it can read what was typed when the user confirms.
                dialogBuilderHolder.setNegativeButton(new ChoiceDialogListener(25));
                DialogActionClickListener positiveListener = new DialogActionClickListener(this, 4, editText);
                // positive button text and listener
                alertParams.positiveButtonText = alertParams.context.getText(2131821517);
                alertParams.positiveButtonListener = positiveListener;
                dialogBuilderHolder.show2();
                return;
            case 2:
                userProfileActivity = this.activity;
                UserProfileViewModel userProfileViewModel = (UserProfileViewModel) userProfileActivity.getViewModel();
                // Setting loading before the task starts keeps a second tap from starting a
                // duplicate UserProfileTask; the indicator is shown only if a view is attached.
                if (!userProfileViewModel.loading) {
                    userProfileViewModel.loading = true;
                    BaseView baseView = userProfileViewModel.view;
                    if (baseView != null) {
                        ((UserProfileView) baseView).startIndicatorWithMessage();
                    }
                    new UserProfileTask(userProfileViewModel, 1).execute(new Void[0]);
                    return;
                }
                return;
            default:
                UserProfileActivity userProfileActivity2 = this.activity;
                UserProfileViewModel userProfileViewModel2 = (UserProfileViewModel) userProfileActivity2.getViewModel();
                // The checkbox state is read at click time and passed to GroupTask code 3, so
                // later changes to the checkbox do not affect a task already running.
                boolean isChecked = userProfileActivity2.agreementCheckBox.isChecked();
                if (!userProfileViewModel2.loading) {
                    userProfileViewModel2.loading = true;
                    BaseView baseView2 = userProfileViewModel2.view;
                    if (baseView2 != null) {
                        ((UserProfileView) baseView2).startIndicatorWithMessage();
                    }
                    new GroupTask(3, userProfileViewModel2, isChecked).execute(new Void[0]);
                    return;
                }
                return;
        }
    }
}
