/*
 * Shows an organisation's details. onCreate inflates the layout, binds the seven views and hides
 * the link and detail rows. It wires their taps and the back button to OrgDetailClickListener
 * codes 0, 1 and 2, and builds the navigation bar with a literal title. Last, it registers itself
 * with its OrgDetailViewModel through setModelView.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.view.OrgDetailView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.OrgDetailViewModel;

public class OrgDetailActivity extends BaseActivity implements OrgDetailView {

    public ImageView avatarView;
    public TextView nameView;
    public TextView levelView;
    public TextView descView;
    public TextView countView;
    public TextView linkView;
    public TextView detailView;


    public boolean loaded = false;


    @Override
    public final Class getViewModelClass() {
        return OrgDetailViewModel.class;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_detail);
        ButterKnife.bind(this);
        loaded = false;

        avatarView = findViewById(R.id.org_avatar);
        nameView = findViewById(R.id.org_name);
        levelView = findViewById(R.id.org_level);
        descView = findViewById(R.id.org_desc);
        countView = findViewById(R.id.org_user_count);
        linkView = findViewById(R.id.org_link);
        detailView = findViewById(R.id.org_detail);
        // Both rows start hidden, and nothing in this class makes them visible again.
        linkView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);

        linkView.setOnClickListener(new OrgDetailClickListener(this, 0));
        detailView.setOnClickListener(new OrgDetailClickListener(this, 1));

        // The title is a string literal rather than a resource, so it does not follow the device
        // language.
        createNavigationBar(R.layout.top_nav_title_left, R.id.nav_action_left, R.id.nav_action_right, R.id.nav_title, "机构信息");
        setNavigationLeftBarButton(new OrgDetailClickListener(this, 2));

        setModelView(this);
    }
}
