/*
 * Sets up the password reset screen by reusing register-style view ids under different field
 * names, so the id, not the field name, tells which widget is meant. The two register buttons are
 * relabelled as next and last step. The sign-up bar is hidden unless one of the two isMtestm
 * checks passes, and a CountdownHelper drives the SMS code text. Six ResetPasswordClickListener
 * numbers, 0 to 5, connect the controls to their actions.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.ResetPasswordViewModel;

import timers.CountdownHelper;
import app.view.ResetPasswordView;

public class ResetPasswordActivity extends BaseActivity
        implements ResetPasswordView {

    public ClearEditText accountInput;
    public Button sendCodeButton;
    public Button loginButton;
    public Button submitButton;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public TextView sendCodeText;
    public ClearEditText codeInput;
    public ClearEditText passwordConfirmInput;
    public ClearEditText phoneInput;
    public EditText passwordInput;
    public CountdownHelper countdownHelper;
    public int retryCount = 0;

    @Override
    public final Class getViewModelClass() {
        return ResetPasswordViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        accountInput = findViewById(R.id.register_name);
        retryCount = 0;
        topLayout = findViewById(R.id.action_top_layout);
        sendCodeButton = findViewById(R.id.register_login);
        loginButton = findViewById(R.id.register_action);
        sendCodeText = findViewById(R.id.sms_auth_tv);
        // Mapping to keep in mind: codeInput is register_password_confirm, passwordConfirmInput is
        // register_invite_code and phoneInput is register_address.
        codeInput = findViewById(R.id.register_password_confirm);
        passwordInput = findViewById(R.id.register_password);
        passwordConfirmInput = findViewById(R.id.register_invite_code);
        phoneInput = findViewById(R.id.register_address);
        submitButton = findViewById(R.id.reset_password_submit);
        // bottomLayout is the signup_action_bar here, not the bottomActionLayout used on the
        // register screens.
        bottomLayout = findViewById(R.id.signup_action_bar);

        if (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn()) {
            // INVISIBLE keeps the bar's space in the layout.
            bottomLayout.setVisibility(View.INVISIBLE);
        }
        countdownHelper = new CountdownHelper(sendCodeText, getApplicationContext());

        // register_login becomes the next-step button with listener 0, and register_action becomes
        // the last-step button with listener 1.
        sendCodeButton.setText(getString(R.string.reset_password_next));
        loginButton.setText(getString(R.string.last_step));
        sendCodeButton.setOnClickListener(new ResetPasswordClickListener(this, 0));
        loginButton.setOnClickListener(new ResetPasswordClickListener(this, 1));
        // Number 2 goes to the SMS text, 3 to the account field, 4 to the left navigation button
        // and 5 to submit; each must match a case in ResetPasswordClickListener.
        sendCodeText.setOnClickListener(new ResetPasswordClickListener(this, 2));
        accountInput.setOnClickListener(new ResetPasswordClickListener(this, 3));

        createNavigationBar(R.layout.actionbar_title_with_left_button,
                R.id.headerTitle, R.id.leftBarButton, 0, this.getString(R.string.reset_password_action));
        setModelView(this);
        setNavigationLeftBarButton(new ResetPasswordClickListener(this, 4));
        submitButton.setOnClickListener(new ResetPasswordClickListener(this, 5));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!ViewUtilsBase.isMtestmCn()) {
            ViewUtilsBase.isMtestmEeCn();
        }
    }
}
