/*
 * Shows and edits a group the user created. onCreate registers four activity-result launchers,
 * each reporting to MyCreatedGroupResultCallback with its own code. It then binds the group's rows
 * and wires them to MyCreatedGroupClickListener codes. editGroup copies view-model fields into an
 * intent for CreateGroupActivity and starts it through nameLauncher, so the result reaches
 * callback code 0. The WeChat API object is created, and the create button kept visible, only when
 * ViewUtilsBase.isMtestmCn or isMtestmEeCn is true.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quasavo.mtestm.common.MTOGroup;
import app.view.MyCreatedGroupView;
import app.util3.ViewUtilsBase;

import androidx.activity.result.ActivityResultLauncher;

public class MyCreatedGroupActivity extends BaseActivity implements MyCreatedGroupView {

    public TextView titleView;
    public TextView nameView;
    public Button createButton;
    public TextView descriptionView;
    public TextView joinWayView;
    public TextView inviteView;
    public TextView editNameView;
    public TextView editDescriptionView;
    public TextView editJoinWayView;
    public TextView editInviteView;
    public TextView editOrgView;
    public TextView editMemberView;
    public TextView editExtraView;
    public ImageView avatarView;
    public TextView hiddenTextView;
    public View nameRow;
    public View descriptionRow;
    public View joinWayRow;
    public TextView qrView;
    public View orgRow;
    public TextView shareView;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Stays null unless one of the two ViewUtilsBase checks in onCreate passes.
     */
    public IWXAPI wxApi;
    /**
     * All four launchers are assigned in onCreate. In field order their results reach
     * MyCreatedGroupResultCallback with codes 0 to 3.
     */
    public ActivityResultLauncher nameLauncher;
    public ActivityResultLauncher descriptionLauncher;
    public ActivityResultLauncher joinWayLauncher;
    public ActivityResultLauncher orgLauncher;

    public final void editGroup() {
        MyCreatedGroupViewModel viewModel = (MyCreatedGroupViewModel) getViewModel();
        Intent intent = new Intent();
        // Extras come straight from the view model: group_name takes groupCode, group_id takes
        // groupId, group_desc takes groupLogo and group_joining_way takes pageSize.
        intent.putExtra("group_name", viewModel.groupCode);
        intent.putExtra("group_id", viewModel.groupId);
        intent.putExtra("group_desc", viewModel.groupLogo);
        intent.putExtra("group_joining_way", viewModel.pageSize);
        MTOGroup group = viewModel.group;
        // org_id is added only when a group is loaded and has an org id; otherwise the intent
        // carries no such extra.
        String orgId = group == null ? null : group.orgId();
        if (orgId != null) {
            intent.putExtra("org_id", orgId);
        }
        intent.setClass(this, CreateGroupActivity.class);
        // Launched through nameLauncher, so the result is handled by callback code 0.
        nameLauncher.launch(intent);
    }

    @Override
    public final Class getViewModelClass() {
        return MyCreatedGroupViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_created_group);

        ButterKnife.bind(this);

        // These launchers are registered during onCreate because the Activity Result API rejects
        // registration once the activity has started.
        nameLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MyCreatedGroupResultCallback(this, 0));
        descriptionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MyCreatedGroupResultCallback(this, 1));
        joinWayLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MyCreatedGroupResultCallback(this, 2));
        orgLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MyCreatedGroupResultCallback(this, 3));

        // The WeChat API is created with the key from Constants.getWeChatAPI only under those two
        // checks.
        if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
            wxApi = WXAPIFactory.createWXAPI(MyCreatedGroupActivity.this, com.quasavo.mtestm.Constants.getWeChatAPI());
        }

        titleView = findViewById(R.id.Group_Title);
        nameView = findViewById(R.id.Class_Name);
        createButton = findViewById(R.id.Group_Create);
        descriptionView = findViewById(R.id.Class_Description);
        joinWayView = findViewById(R.id.Class_joinway);
        inviteView = findViewById(R.id.Class_Invite);
        editNameView = findViewById(R.id.Class_Name1);
        editDescriptionView = findViewById(R.id.Class_Name4);
        editJoinWayView = findViewById(R.id.Class_Name5);
        editInviteView = findViewById(R.id.Class_Name7);
        editOrgView = findViewById(R.id.Class_Name2);
        editMemberView = findViewById(R.id.Class_Name3);
        editExtraView = findViewById(R.id.Class_Name6);

        avatarView = findViewById(R.id.DialogIcon_listPhoto);
        hiddenTextView = findViewById(R.id.Group_Title_E);
        nameRow = findViewById(R.id.fullClass_Name);
        descriptionRow = findViewById(R.id.fullClass_Description);
        joinWayRow = findViewById(R.id.Class_joinway01);
        qrView = findViewById(R.id.Class_Share);
        orgRow = findViewById(R.id.fullClass_Share);
        shareView = findViewById(R.id.ClassShare);

        // The avatar and the secondary title start hidden. The create button is also hidden
        // whenever both checks fail, the same case in which wxApi stays null.
        avatarView.setVisibility(View.GONE);
        hiddenTextView.setVisibility(View.GONE);
        if (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn()) {
            createButton.setVisibility(View.GONE);
        }

        // MyCreatedGroupClickListener codes 8 to 14 belong to the plain rows, title and create
        // button. Codes 15, 16 and 0 to 4 belong to the edit views, and code 5 to the bar's left
        // button.
        descriptionView.setOnClickListener(new MyCreatedGroupClickListener(this, 8));

        joinWayView.setOnClickListener(new MyCreatedGroupClickListener(this, 9));

        titleView.setOnClickListener(new MyCreatedGroupClickListener(this, 10));

        orgRow.setOnClickListener(new MyCreatedGroupClickListener(this, 11));

        inviteView.setOnClickListener(new MyCreatedGroupClickListener(this, 12));

        qrView.setOnClickListener(new MyCreatedGroupClickListener(this, 13));

        createButton.setOnClickListener(new MyCreatedGroupClickListener(this, 14));

        editJoinWayView.setOnClickListener(new MyCreatedGroupClickListener(this, 15));

        editNameView.setOnClickListener(new MyCreatedGroupClickListener(this, 16));

        editDescriptionView.setOnClickListener(new MyCreatedGroupClickListener(this, 0));

        editInviteView.setOnClickListener(new MyCreatedGroupClickListener(this, 1));

        editOrgView.setOnClickListener(new MyCreatedGroupClickListener(this, 2));

        editMemberView.setOnClickListener(new MyCreatedGroupClickListener(this, 3));

        editExtraView.setOnClickListener(new MyCreatedGroupClickListener(this, 4));

        // The bar title is read from the view model's groupName once, at creation, so a later
        // rename does not change it here.
        createNavigationBar(R.layout.navigation_bar_with_image_left, R.id.nav_title,
                R.id.nav_right_button, 0, ((MyCreatedGroupViewModel) getViewModel()).groupName);

        setNavigationLeftBarButton(new MyCreatedGroupClickListener(this, 5));

        // setModelView runs last, after every view and listener exists.
        setModelView(this);
    }
}
