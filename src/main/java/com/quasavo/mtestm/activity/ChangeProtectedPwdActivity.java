/*
 * Form for changing the protected password. It has old, new and confirm fields. Taps on the old
 * field, the back button and the submit button go to ChangeProtectedPwdClickListener kinds 0, 1
 * and 2, and the title comes from changepwdtitle.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.ButterKnife;
import contract.ChangeProtectedPwdView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.ChangeProtectedPwdViewModel;

public class ChangeProtectedPwdActivity extends BaseActivity implements ChangeProtectedPwdView {

    public ClearEditText oldPwdInput;
    public ClearEditText newPwdInput;
    public ClearEditText confirmPwdInput;
    public Button submitButton;

    @Override
    public final Class getViewModelClass() {
        return ChangeProtectedPwdViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changeprotectedpwd);
        ButterKnife.bind(this);

        this.oldPwdInput = findViewById(R.id.oldpwdinput);
        this.newPwdInput = findViewById(R.id.newpwdinput);
        this.confirmPwdInput = findViewById(R.id.confirmpwdinput);
        // Clicks on the old-password field itself are routed to the listener as kind 0.
        this.oldPwdInput.setOnClickListener(new ChangeProtectedPwdClickListener(this, 0));
        this.submitButton = findViewById(R.id.buttonSubmit);

        this.createNavigationBar(R.layout.navigation_bar_default, R.id.nav_title, R.id.nav_shortleft, 0, this.getString(R.string.changepwdtitle));
        this.setNavigationLeftBarButton(new ChangeProtectedPwdClickListener(this, 1));
        this.setModelView(this);

        this.submitButton.setOnClickListener(new ChangeProtectedPwdClickListener(this, 2));
    }

}
