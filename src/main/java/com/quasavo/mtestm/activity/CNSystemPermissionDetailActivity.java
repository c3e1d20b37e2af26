/*
 * Loads and shows the details of one system permission. onCreate inflates the layout and caches
 * the seven text views. It registers this activity as the view model's view and builds a
 * navigation bar whose title is the view model's shortTitle. The back button and the settings link
 * both go to PermissionDetailClickListener, told apart by kinds 0 and 1. Each onResume shows a
 * progress indicator and starts ViewModelTask2 with kind 4, so the detail is reloaded whenever the
 * screen comes back to the foreground.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.async.ViewModelTask2;
import butterknife.ButterKnife;
import app.view.BaseView;
import app.view.PermissionView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.CNSystemPermissionDetailVM;

public class CNSystemPermissionDetailActivity extends BaseActivity implements PermissionView {

    public static final int INITIAL_MODE = 0;

    public TextView nameText;
    public TextView descriptionText;
    public TextView statusText;
    public TextView detailText;
    public TextView settingsLink;
    public TextView hintText;
    public TextView valueText;

    @Override
    public final Class getViewModelClass() {
        return CNSystemPermissionDetailVM.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cnsystempermissiondetail);
        ButterKnife.bind(this);

        nameText = findViewById(R.id.detailName);
        descriptionText = findViewById(R.id.detailDescription);
        statusText = findViewById(R.id.statusText);
        detailText = findViewById(R.id.statusDetail);
        settingsLink = findViewById(R.id.detailSettingLink);
        hintText = findViewById(R.id.valueDetail);
        valueText = findViewById(R.id.value);

        setModelView(this);

        // The title is read from the view model cast to CNSystemPermissionDetailVM, so
        // getViewModelClass must keep returning that class or this cast fails.
        createNavigationBar(R.layout.navigation_bar_default, R.id.nav_title, R.id.nav_shortleft, 0, ((CNSystemPermissionDetailVM) this.getViewModel()).shortTitle);
        setNavigationLeftBarButton(new PermissionDetailClickListener(this, 0));

        // Kind 1 on the settings link separates it from the back button, which uses kind 0 on the
        // same listener class.
        settingsLink.setOnClickListener(new PermissionDetailClickListener(this, 1));

    }

    @Override
    public final void onResume() {
        super.onResume();
        CNSystemPermissionDetailVM permissionVM = (CNSystemPermissionDetailVM) this.getViewModel();
        BaseView view = permissionVM.view;
        // The indicator is shown only while the view model still has a view attached, but the
        // reload task is started either way.
        if (view != null) {
            ((PermissionView) view).startIndicatorWithMessage();
        }
        new ViewModelTask2(4, permissionVM).execute(new Void[0]);
    }
}
