/*
 * Shows a group's content in two lists, each with its own adapter and pull-to-refresh layout. The
 * view model's type picks which list is active. onCreate reads the group name and id from the
 * intent and wires the buttons and bar to MyJoinedGroupClickListener codes. It then sets up the
 * active list and the unread badge, and registers the view last. onResume reloads the content, and
 * onLoadMore fetches more unless a load is marked running. firstLoadOwn and firstLoadOther run
 * each list's load-more setup on first use, and after that only when the view model reports
 * noMoreData.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import adapter.MultiTypeAdapter;
import answersheet.ActivityResultDispatcher;
import answersheet.ViewModelTask;
import com.quasavo.mtestm.view.BadgeView;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupViewModel;
import app.view.MyJoinedGroupView;

public class MyJoinedGroupActivity extends BaseActivity implements MyJoinedGroupView {

    public Button createGroupButton;
    public Button searchButton;
    public ListView ownList;
    public ListView otherList;
    public SwipeRefreshLayout ownRefreshLayout;
    public SwipeRefreshLayout otherRefreshLayout;
    public ImageView avatarView;

    public String groupName;
    public String groupId;
    public MultiTypeAdapter ownAdapter;
    public MultiTypeAdapter otherAdapter;
    /**
     * Both flags start true and are cleared once the matching list has had its first load-more
     * setup.
     */
    public boolean firstLoadOwn = true;
    public boolean firstLoadOther = true;
    public ActivityResultLauncher activityLauncher;
    public BadgeView shareHelper;

    public final static int DEFAULT_VALUE = 0;

    @Override
    public final Class getViewModelClass() {
        return MyJoinedGroupViewModel.class;
    }

    @Override
    public final void onBackPressed() {
        // RESULT_OK is returned on every back press, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_joined_group);

        ButterKnife.bind(this);

        // Registered in onCreate as the Activity Result API requires; results go to
        // ActivityResultDispatcher with code 17.
        activityLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(17, this));
        
        Intent intent = getIntent();
        groupName = intent.getStringExtra("group_name");
        groupId = intent.getStringExtra("group_id");

        createGroupButton = findViewById(R.id.MyClass_Create);
        searchButton = findViewById(R.id.MyClass_Search);
        ownList = findViewById(R.id.MyClass_list);
        otherList = findViewById(R.id.MyClass_list1);
        ownRefreshLayout = findViewById(R.id.listRefresh);
        otherRefreshLayout = findViewById(R.id.listRefreshs);

        avatarView = findViewById(R.id.avatar_imageview);

        // The adapters are built differently: the first takes this activity and type 3, the second
        // takes type 11 and is given an inflater directly.
        ownAdapter = new MultiTypeAdapter(this, 3);
        ownList.setAdapter(ownAdapter);

        otherAdapter = new MultiTypeAdapter(11);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        otherAdapter.inflater = inflater;
        otherList.setAdapter(otherAdapter);

        // The BadgeView is anchored to the avatar image and passed to the view model's
        // updateUnreadBadge below.
        shareHelper = new BadgeView(getApplicationContext(), avatarView);

        createGroupButton.setOnClickListener(new MyJoinedGroupClickListener(this, 0));

        searchButton.setOnClickListener(new MyJoinedGroupClickListener(this, 1));

        createNavigationBar(R.layout.navigation_bar_right_and_edit, R.id.nav_title,
                R.id.nav_right_button, R.id.MyClass_Tag, groupName);

        setNavigationLeftBarButton(new MyJoinedGroupClickListener(this, 2));

        setNavigationRightBarButton(new MyJoinedGroupClickListener(this, 3));

        setupLists();

        // Item taps on the first list use GroupItemClickListener code 0, and on the second code 1.
        ownList.setOnItemClickListener(new GroupItemClickListener(this, 0));
        otherList.setOnItemClickListener(new GroupItemClickListener(this, 1));

        ((MyJoinedGroupViewModel) getViewModel()).updateUnreadBadge(shareHelper);

        setModelView(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MyJoinedGroupViewModel viewModel = (MyJoinedGroupViewModel) getViewModel();
        // Type 0 only reloads. Any other type first fires the search button's click, reloads, runs
        // the first list's pending first-time load-more setup and then calls showHomeworks.
        if (viewModel.type == 0) {
            viewModel.loadHomeworks();
        } else {
            searchButton.callOnClick();
            viewModel.loadHomeworks();
            if (firstLoadOwn) {
                loadMoreInit(ownList, ownRefreshLayout);
                firstLoadOwn = false;
            }
            viewModel.showHomeworks();
        }
    }

    @Override
    public final void onLoadMore() {
        MyJoinedGroupViewModel viewModel = (MyJoinedGroupViewModel) getViewModel();
        // The same loading-flag guard as in the other screens, here starting ViewModelTask code
        // 11.
        if (!viewModel.loading) {
            viewModel.loading = true;
            ViewModelTask task = new ViewModelTask(viewModel, 11);
            task.execute(new Void[0]);
        }
    }

    public final void setupLists() {
        MyJoinedGroupViewModel viewModel = (MyJoinedGroupViewModel) getViewModel();
        // Type 0 uses the first list, any other type the second one
        if (viewModel.type == 0) {
            // The refresh listeners use codes 0 and 1 for the first and second list, while the
            // scroll listeners use the reverse, 1 and 0.
            ownRefreshLayout.setOnRefreshListener(new JoinedGroupFilterResetListener(this, 0));
            ownList.setOnScrollListener(new MyJoinedGroupScrollListener(this, 1));
            if (firstLoadOwn) {
                loadMoreInit(ownList, ownRefreshLayout);
                firstLoadOwn = false;
            } else {
                // On later calls the load-more setup is repeated only when the view model's
                // noMoreData is true.
                if (viewModel.noMoreData) {
                    loadMoreInit(ownList, ownRefreshLayout);
                }
            }
        } else {
            otherRefreshLayout.setOnRefreshListener(new JoinedGroupFilterResetListener(this, 1));
            otherList.setOnScrollListener(new MyJoinedGroupScrollListener(this, 0));
            if (firstLoadOther) {
                // The second list is prepared with loadMoreInit2 rather than loadMoreInit, under
                // the same first-use and noMoreData rules.
                loadMoreInit2(otherList, otherRefreshLayout);
                firstLoadOther = false;
            } else {
                if (viewModel.noMoreData) {
                    loadMoreInit2(otherList, otherRefreshLayout);
                }
            }
        }
    }
}
