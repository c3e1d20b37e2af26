/*
 * Shows a group's details before the user joins it, filling the screen from the GroupItem passed
 * in the launching Intent. onCreate binds the views, hides or fills the owner row, sets the intro
 * text, and shows the status layout only when joiningWay is 1. The navigation back button and the
 * submit button both go through JoiningGroupInformationClickListener, with actions 0 and 1. The
 * view model class named by getViewModelClass is connected through setModelView only after the
 * views are ready.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.JoiningGroupInformationViewModel;

import java.util.Locale;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.data.property.GroupItem;
import app.view.JoiningGroupInformationView;

public class JoiningGroupInformationActivity extends BaseActivity implements JoiningGroupInformationView {
    public LinearLayout statusLayout;

    public Button submitButton;

    public EditText inputText;

    public GroupItem group;
    public int statusCode;
    public TextView nameText;
    public TextView introText;
    public TextView ownerText;
    public ImageView avatarImage;

    @Override
    public final Class getViewModelClass() {
        return JoiningGroupInformationViewModel.class;
    }

    @Override
    public final void onBackPressed() {
        // Back always finishes with RESULT_CANCELED, so the launching screen gets no result data
        // from a back press.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_joining_group_information);

        ButterKnife.bind(this);
        // The caller must put a GroupItem under "group"; its fields are read below with no null
        // check.
        this.group = (GroupItem)this.getIntent().getSerializableExtra("group");

        // 名称
        this.nameText = findViewById(R.id.text_name);
        this.introText = findViewById(R.id.text_intro);
        this.inputText = findViewById(R.id.edit_input);
        // The number 40 is put into the format of joining_group_info_max_length, and Locale.US
        // keeps it in ASCII digits whatever the device locale is.
        this.inputText.setHint(String.format(Locale.US, this.getString(R.string.joining_group_info_max_length), 40));
        this.statusLayout = findViewById(R.id.layout_status);
        this.submitButton = findViewById(R.id.btn_submit);
        this.ownerText = findViewById(R.id.text_owner);
        this.avatarImage = findViewById(R.id.image_avatar);
        // A missing or empty orgId hides both the owner name and the avatar together.
        if (this.group.orgId == null || this.group.orgId.length() <= 0) {
            this.ownerText.setVisibility(View.GONE);
            this.avatarImage.setVisibility(View.GONE);
        } else {
            this.ownerText.setText(this.group.orgName);
            ImageLoader.getInstance().displayImage(this.group.orgLogoUrl, this.avatarImage);
        }

        this.createNavigationBar(R.layout.navbar_button, R.id.btn_left, R.id.btn_right, 0, getString(R.string.joining_group_info_title));
        this.setNavigationLeftBarButton(new JoiningGroupInformationClickListener(this, 0));

        this.nameText.setText(this.group.name);
        // desc must be non-null; an empty desc shows the no-summary text instead.
        this.introText.setText(this.group.desc.isEmpty() ? this.getString(R.string.study_group_no_summary) : this.group.desc);
        // The status layout follows joiningWay: 0 and 2 hide it and 1 shows it. Any other value
        // leaves it with the visibility the layout file gives it.
        this.statusCode = this.group.joiningWay;
        if (this.statusCode == 0) {
            this.statusLayout.setVisibility(View.GONE);
        } else if (this.statusCode == 1) {
            this.statusLayout.setVisibility(View.VISIBLE);
        } else if (this.statusCode == 2) {
            this.statusLayout.setVisibility(View.GONE);
        }

        this.submitButton.setOnClickListener(new JoiningGroupInformationClickListener(this, 1));

        // This is called last, so the view model is attached only after every field above is set.
        this.setModelView(this);
    }
}
