/*
 * Form for binding or unbinding the account's email. The "isLink" extra picks the mode: 0 means
 * unbind, with the unbind title and a "done" button, and any other value means bind, with a "next"
 * button. The password row is hidden when the account has no password. Submit and back clicks go
 * to ChangeEmailClickListener kinds 0 and 1.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import app.util3.ViewUtilsBase;
import app.view.ChangeEmailView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.ChangeEmailViewModel;

public class ChangeEmailActivity extends BaseActivity implements ChangeEmailView {

    public View passwordContainer;
    public ClearEditText passwordInput;
    public ClearEditText emailInput;
    public Button submitButton;
    /**
     * Chosen in onCreate from the isLink extra and then passed to the navigation bar.
     */
    public String title;

    @Override
    public final Class getViewModelClass() {
        return ChangeEmailViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changeemail);
        Intent intent = this.getIntent();
        // The default of 1 means an intent without the extra opens the bind flow, as does any
        // value other than 0.
        int type = intent.getIntExtra("isLink", 1);
        ButterKnife.bind(this);
        this.passwordContainer = findViewById(R.id.passwordContainer);
        this.passwordInput = findViewById(R.id.PasswordInput);
        // With no password on the account there is nothing to confirm, so the whole password row
        // is removed from the layout.
        if (ViewUtilsBase.getAccount().pwdIsEmpty()) {
            this.passwordContainer.setVisibility(View.GONE);
        }
        this.emailInput = findViewById(R.id.emailInput);
        this.submitButton = findViewById(R.id.buttonSubmit);
        if (type == 0) {
            this.title = this.getString(R.string.filedSettingUnbindEmail);
            this.submitButton.setText(R.string.action_done);
        } else {
            this.title = this.getString(R.string.filedSettingBindEmail);
            this.submitButton.setText(R.string.action_next);

        }

        this.createNavigationBar(R.layout.navigation_bar_default, R.id.nav_title, R.id.nav_shortleft, 0, title);
        this.setModelView(this);

        this.submitButton.setOnClickListener(new ChangeEmailClickListener(this, 0));
        this.setNavigationLeftBarButton(new ChangeEmailClickListener(this, 1));
    }
}
