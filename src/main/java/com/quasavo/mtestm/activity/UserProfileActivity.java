/*
 * Shows and edits a user's profile: avatar, name, phone, email and address, plus three checkboxes
 * and a save button. saveProfile copies two checkbox states into the view model. If no save is
 * running, it raises the saving flag, shows the indicator when a view is attached and starts a
 * ViewModelTask2 with 22. Back presses go to saveProfile in place of the default handling. The
 * left bar button, phone row, save button and agreement checkbox use UserProfileClickListener with
 * 0 to 3.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewmodel.UserProfileViewModel;

import app.async.ViewModelTask2;
import app.view.UserProfileView;

public class UserProfileActivity extends BaseActivity implements UserProfileView {

    public CircleImageView avatarImage;
    public TextView nameText, phoneText, emailText, addressText;
    public View phoneRow, addressRow, firstDivider, secondDivider;
    public ImageView badgeImage;
    public CheckBox notifyCheckBox, marketingCheckBox, agreementCheckBox;
    public LinearLayout buttonContainer;
    public Button saveButton;

    /**
     * Both values are written on every call, even when a save is already running and no task
     * starts. notifyCheckBox fills dontSendShares and marketingCheckBox fills hideHisShares.
     */
    public final void saveProfile() {
        ((UserProfileViewModel) getViewModel()).dontSendShares = notifyCheckBox.isChecked();
        ((UserProfileViewModel) getViewModel()).hideHisShares = marketingCheckBox.isChecked();
        UserProfileViewModel m = (UserProfileViewModel) getViewModel();
        // This task is guarded by saving rather than loading, so a second call while saving is
        // true only updates the two fields above.
        if (!m.saving) {
            m.saving = true;
            if (m.view != null) {
                ((UserProfileView) m.view).startIndicatorWithMessage();
            }
            (new ViewModelTask2(22, m)).execute();
        }
    }

    @Override
    public final Class getViewModelClass() {
        return UserProfileViewModel.class;
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed() is not called, so the back key does not finish the activity here;
        // it only runs saveProfile.
        saveProfile();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);

        avatarImage = this.findViewById(R.id.profileAvatarImage);
        nameText = this.findViewById(R.id.profileNameText);
        badgeImage = this.findViewById(R.id.badgeImage);
        // The badge starts hidden, and nothing in onCreate shows it.
        badgeImage.setVisibility(View.GONE);
        phoneText = this.findViewById(R.id.phoneText);
        phoneRow = this.findViewById(R.id.phoneRow);
        emailText = this.findViewById(R.id.emailText);
        addressText = this.findViewById(R.id.addressText);
        addressRow = this.findViewById(R.id.addressRow);
        notifyCheckBox = this.findViewById(R.id.notifyCheckbox);
        marketingCheckBox = this.findViewById(R.id.marketingCheckbox);
        firstDivider = this.findViewById(R.id.firstDivider);
        secondDivider = this.findViewById(R.id.secondDivider);
        agreementCheckBox = this.findViewById(R.id.toggleCheckbox);
        saveButton = this.findViewById(R.id.saveButton);
        buttonContainer = this.findViewById(R.id.buttonContainer);

        createNavigationBar(R.layout.navigationbar_text, R.id.title_label, R.id.left_button, 0, getString(R.string.user_profile));
        setNavigationLeftBarButton(new UserProfileClickListener(this, 0));

        // The model's view is set before the row, button and checkbox listeners are attached.
        setModelView(this);

        phoneRow.setOnClickListener(new UserProfileClickListener(this, 1));
        saveButton.setOnClickListener(new UserProfileClickListener(this, 2));
        agreementCheckBox.setOnClickListener(new UserProfileClickListener(this, 3));
    }

}
