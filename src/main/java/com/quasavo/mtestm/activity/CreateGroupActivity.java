/*
 * Builds the screen for creating a new group or editing an existing one, chosen by whether the
 * "group_name" extra is empty. In edit mode the id, name, description and joining-way index come
 * from the intent and prefill the inputs, and isCreating becomes false. The two builds checked by
 * ViewUtilsBase.isMtestmCn and isMtestmEeCn get a WeChat API instance, a shorter name limit and a
 * visible invite button. Button behaviour is in CreateGroupClickListener, keyed by the tag passed
 * to each instance. setModelView runs last, once every view field is bound.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.util3.ViewUtilsBase;
import app.view.CreateGroupView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.CreateGroupViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Locale;

public class CreateGroupActivity extends BaseActivity implements CreateGroupView {

    /**
     * True while creating a group. Set to false only after the edit-mode fields are loaded in
     * onCreate.
     */
    public boolean isCreating;
    public String initialGroupName, groupId, groupName, groupDescription;
    public IWXAPI wxApi;
    /**
     * Position in the joining-way spinner. Defaults to 0 when the intent has no
     * "group_joining_way" extra.
     */
    public int joiningWay;

    public EditText nameInput, descriptionInput;
    public Spinner joiningWaySpinner;
    public Button submitButton, inviteButton;
    public TextView titleLabel, descriptionLabel, joiningWayLabel, nameLabel;
    public LinearLayout groupTypeLayout, inviteLayout;
    public View divider;

    @Override
    public final Class getViewModelClass(){
        return CreateGroupViewModel.class;
    }

    @Override
    public final void onBackPressed() {
        setResult(CreateGroupActivity.RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492990);
        ButterKnife.bind(this);

        // Only the two builds create wxApi; in any other build it is left null.
        if (ViewUtilsBase.isMtestmCn())
            wxApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
        else if (ViewUtilsBase.isMtestmEeCn())
            wxApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());

        Intent getData = getIntent();
        isCreating = true;
        initialGroupName = getData.getStringExtra("group_name");

        nameInput = findViewById(R.id.createGroupName);
        // The format puts a minimum and maximum length into the hint: 2 to 32 characters outside
        // the two builds, and 2 to 16 inside them.
        if (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn()) {
            nameInput.setHint(String.format(Locale.US, getString(2131821687), 2, 32));
        } else
            nameInput.setHint(String.format(Locale.US, getString(2131821687), 2, 16));

        descriptionInput = findViewById(R.id.createGroupDescription);
        descriptionInput.setHint(String.format(Locale.US, getString(2131821537), 200));


        joiningWaySpinner = findViewById(R.id.createGroupJoiningWay);

        submitButton = findViewById(R.id.createGroupSubmitButton);

        groupTypeLayout = findViewById(R.id.groupTypeLayout);
        inviteLayout = findViewById(R.id.inviteLayout);
        inviteButton = findViewById(R.id.inviteButton);

        nameLabel = findViewById(R.id.nameLabel);
        joiningWayLabel = findViewById(R.id.joiningWayLabel);
        descriptionLabel = findViewById(R.id.descriptionLabel);
        titleLabel = findViewById(R.id.titleLabel);

        divider = findViewById(R.id.divider);

        // Spinner entries come from an array resource, and their order defines the index that
        // joiningWay holds.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, 2130903045,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        joiningWaySpinner.setAdapter(adapter);

        // An empty name means create mode, with a fixed title. Otherwise the group name becomes
        // the title, and the left bar button gets tag 1 instead of 0.
        if (initialGroupName.equals("")) {
            createNavigationBar(2131492908, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, this.getString(2131820760));
            setNavigationLeftBarButton(new CreateGroupClickListener(this, 0));
        } else {
            createNavigationBar(2131492908, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, initialGroupName);
            setNavigationLeftBarButton(new CreateGroupClickListener(this, 1));
            groupId = getData.getStringExtra("group_id");
            groupName = getData.getStringExtra("group_name");
            groupDescription = getData.getStringExtra("group_desc");
            joiningWay = getData.getIntExtra("group_joining_way", 0);
            getData.getStringExtra("org_id");

            nameInput.setText(groupName);
            descriptionInput.setText(groupDescription);
            // The joining-way value is used directly as the spinner position, so it must fall
            // within the range of the array resource.
            joiningWaySpinner.setSelection(joiningWay, true);
            // Moves the cursor to the end of the prefilled name, so typing adds to it.
            Editable etext = nameInput.getText();
            if (etext instanceof Spannable)
                Selection.setSelection(etext, etext.length());

            isCreating = false;
        }

        submitButton.setOnClickListener(new CreateGroupClickListener(this, 2));

        setNavigationLeftBarButton(new CreateGroupClickListener(this, 3));

        inviteButton.setOnClickListener(new CreateGroupClickListener(this, 4));
        // The invite button keeps its listener but is hidden outside the two builds that create
        // wxApi.
        if (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn()) {
            inviteButton.setVisibility(View.GONE);
        }

        setModelView(this);
    }

}
