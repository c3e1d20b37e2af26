/*
 * Form for binding or unbinding the account's mobile number with an SMS-style verification code.
 * The password row is hidden when the account has no password. A CountdownHelper wraps the
 * send-code view. Submit, send-code and back clicks go to ChangeMobileClickListener kinds 0, 1 and
 * 2. The "isLink" extra picks unbind (0) or bind (anything else, default 1), which sets the title
 * and the submit button text.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import timers.CountdownHelper;
import app.util3.ViewUtilsBase;
import app.view.ChangeMobileView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.ChangeMobileViewModel;

public class ChangeMobileActivity extends BaseActivity implements ChangeMobileView {

    public View passwordContainer;
    public ClearEditText passwordInput;
    public ClearEditText mobileInput;
    public EditText codeInput;
    public TextView sendCodeView;
    public Button submitButton;
    /**
     * Drives the countdown shown on sendCodeView after a code is requested.
     */
    public CountdownHelper countdownTimer;
    public String title;

    @Override
    public final Class getViewModelClass() {
        return ChangeMobileViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changemobile);
        ButterKnife.bind(this);
        Intent intent = this.getIntent();
        this.passwordContainer = findViewById(R.id.passwordContainer);
        this.passwordInput = findViewById(R.id.PasswordInput);
        if (ViewUtilsBase.getAccount().pwdIsEmpty()) {
            this.passwordContainer.setVisibility(View.GONE);
        }
        this.mobileInput = findViewById(R.id.mobileInput);
        this.codeInput = findViewById(R.id.requestCodeInput);
        this.sendCodeView = findViewById(R.id.sendCodeView);
        // Created only after sendCodeView is looked up, because that view is passed into the
        // helper; it gets the application context rather than this activity.
        this.countdownTimer = new CountdownHelper(this.sendCodeView, this.getApplicationContext());
        this.submitButton = findViewById(R.id.buttonSubmit);
        this.submitButton.setOnClickListener(new ChangeMobileClickListener(this, 0));
        this.sendCodeView.setOnClickListener(new ChangeMobileClickListener(this, 1));
        // Example: isLink 0 gives the unbind title and "done"; a missing extra reads as 1 and
        // gives the bind title and "next".
        int type = intent.getIntExtra("isLink", 1);
        if (type == 0) {
            this.title = this.getString(R.string.filed_setting_unbindmobile);
            this.submitButton.setText(R.string.action_done);
        } else {
            this.title = this.getString(R.string.filed_setting_bindmobile);
            this.submitButton.setText(R.string.action_next);
        }
        this.createNavigationBar(R.layout.navigation_bar_default, R.id.nav_title, R.id.nav_shortleft, 0, this.title);
        this.setModelView(this);
        this.setNavigationLeftBarButton(new ChangeMobileClickListener(this, 2));

    }

}
