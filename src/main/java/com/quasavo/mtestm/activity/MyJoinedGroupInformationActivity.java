/*
 * Builds the information screen for one joined group. onCreate reads the "group_id" Intent extra
 * and copies it into the view model. It then looks up the text, layout and button views and hides
 * the avatar and notice views at the start. Each clickable area gets a
 * JoinedGroupInfoClickListener told apart only by its integer tag, and the share, invite and exit
 * rows also get a TouchColorListener. The navigation bar depends on ViewUtilsBase.isMtestmCn():
 * the two-button layout with a right button when it is true, the simple layout with no right view
 * otherwise. setModelView(this) runs last, once every view field has been looked up.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.ButterKnife;

import answersheet.ActivityResultDispatcher;
import app.answersheet.view.TouchColorListener;
import app.util3.ViewUtilsBase;
import app.view.MyJoinedGroupInformationView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupInformationViewModel;

public class MyJoinedGroupInformationActivity extends BaseActivity implements MyJoinedGroupInformationView {
    public static final int INITIAL_VALUE = 0;

    /**
     * Set from the "group_id" extra in onCreate and pushed into the view model right after, so
     * both hold the same value; it is null when the launching Intent carried no such extra.
     */
    public String groupId;
    public ImageView avatarImage; //头像
    public TextView titleView; //群名称
    public TextView descriptionView; //群描述
    public TextView ownerView; //管理员
    public TextView statusView;
    public TextView createTimeView; //创建时间
    public TextView memberCountView; //人数
    public TextView hiddenNoticeView;

    public LinearLayout inviteLayout;
    public LinearLayout shareLayout;
    public LinearLayout exitLayout;
    public TextView subtitleView;
    /**
     * Holds the only launcher this screen registers; its results go to an ActivityResultDispatcher
     * built with tag 18 and this activity.
     */
    public ActivityResultLauncher activityResultLauncher;

    public Button actionButton;

    @Override
    public final Class getViewModelClass() {
        return MyJoinedGroupInformationViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_joined_group_information);
        ButterKnife.bind(this);

        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it runs in onCreate and not later from a click handler.
        activityResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(18, this));

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and that null is passed on to the
        // view model unchanged.
        groupId = intent.getStringExtra("group_id");

        ((MyJoinedGroupInformationViewModel) getViewModel()).groupId = groupId;

        titleView = findViewById(R.id.group_name);
        subtitleView = findViewById(R.id.advertisement);
        memberCountView = findViewById(R.id.group_member_count);
        createTimeView = findViewById(R.id.group_create_time);
        ownerView = findViewById(R.id.group_admin);
        descriptionView = findViewById(R.id.group_detail);
        statusView = findViewById(R.id.status);
        shareLayout = findViewById(R.id.share_layout);
        actionButton = findViewById(R.id.group_action);
        inviteLayout = findViewById(R.id.invite_group);
        exitLayout = findViewById(R.id.exit_group);
        // promLayout is only a local here; no listener or visibility change is applied to it in
        // this method.
        LinearLayout promLayout = findViewById(R.id.prom_layout);
        avatarImage = findViewById(R.id.group_image); //头像
        hiddenNoticeView = findViewById(R.id.status_notice);

        // Both views start hidden whatever the group data is; nothing else in onCreate makes them
        // visible again.
        avatarImage.setVisibility(View.GONE);
        hiddenNoticeView.setVisibility(View.GONE);
        // Only this branch passes a right custom view id and installs the right-button handler
        // (tag 1); the simple bar gets 0 for that id and no right handler.
        if (ViewUtilsBase.isMtestmCn()) {
            createNavigationBar(R.layout.navigation_two_button_bar, R.id.title, R.id.done, R.id.custom_view_right, getString(R.string.group_information));
            setNavigationRightBarButton(new JoinedGroupInfoClickListener(this, 1));
        } else createNavigationBar(R.layout.navigation_simple_bar, R.id.title, R.id.done, 0, getString(R.string.group_information));

        // The same listener class serves every control here; tags 0 to 6 are the only difference
        // between the instances, so a new control needs an unused tag.
        setNavigationLeftBarButton(new JoinedGroupInfoClickListener(this, 2));
        subtitleView.setOnClickListener(new JoinedGroupInfoClickListener(this, 3));
        shareLayout.setOnClickListener(new JoinedGroupInfoClickListener(this, 4));
        // The touch listeners on the share, invite and exit rows are separate objects with their
        // own tags (9, 10, 11) and sit beside the click listeners on the same rows.
        shareLayout.setOnTouchListener(new TouchColorListener(9));
        actionButton.setOnClickListener(new JoinedGroupInfoClickListener(this, 5));
        inviteLayout.setOnTouchListener(new TouchColorListener(10));
        inviteLayout.setOnClickListener(new JoinedGroupInfoClickListener(this, 6));
        exitLayout.setOnTouchListener(new TouchColorListener(11));
        exitLayout.setOnClickListener(new JoinedGroupInfoClickListener(this, 0));

        // Runs after every findViewById above, so the fields are already assigned when this
        // activity is handed over as the model's view.
        setModelView(this);
    }
}
