/*
 * Shows the user's contact groups in a list backed by MyGroupsViewModel. onCreate binds the list
 * and empty-text views and builds the navigation bar. Its buttons, the list items and the empty
 * view each get a click listener told apart by an integer code. It then attaches a
 * MultiTypeAdapter2 that this activity hosts. onResume reloads the groups only when the view
 * model's groupsChanged flag is set.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import adapter.AdapterCallback;
import adapter.MultiTypeAdapter2;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.MyGroupsViewModel;
import app.view.MyGroupsView;

import java.util.ArrayList;

public class MyContactGroupsActivity extends BaseActivity implements MyGroupsView, AdapterCallback {

    public ListView groupsList;
    public TextView emptyView;

    public MultiTypeAdapter2 groupsAdapter;

    @Override
    public final Class getViewModelClass() {
        return MyGroupsViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_contact_groups);

        ButterKnife.bind(this);

        groupsList = findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyTextView);
        createNavigationBar(R.layout.navigation_bar_for_my_friends, R.id.nav_title,
                R.id.nav_right_button, R.id.nav_extra_button,
                getString(R.string.contact_groups));

        setNavigationLeftBarButton(new MyContactGroupsClickListener(this, 0));

        setNavigationRightBarButton(new MyContactGroupsClickListener(this, 1));

        // The adapter is built with type code 7 and given an empty data list, a layout inflater
        // and this activity as host. setModelView then runs before the adapter reaches the
        // ListView.
        MultiTypeAdapter2 listAdapter = new MultiTypeAdapter2(7);
        listAdapter.data = new ArrayList<>();
        listAdapter.extra = (LayoutInflater) getSystemService("layout_inflater");
        listAdapter.host = this;
        groupsAdapter = listAdapter;
        setModelView(this);
        groupsList.setAdapter(groupsAdapter);

        // Item taps go to ItemClickListener with code 17, and the empty view uses listener code 2,
        // next to codes 0 and 1 for the bar buttons.
        groupsList.setOnItemClickListener(new ItemClickListener(this, 17));

        emptyView.setOnClickListener(new MyContactGroupsClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When nothing has flagged a change, the reload is skipped, so coming back to the screen
        // keeps the list already shown.
        if (((MyGroupsViewModel) getViewModel()).groupsChanged) {
            ((MyGroupsViewModel) getViewModel()).loadGroups();
        }
    }
}
