/*
 * Changes or resets the password in one of three modes, held in the view model's resetMethod. Mode
 * 0 uses the old password, 1 a verification code and 2 the protected password. updateModeView
 * shows the one panel for the current mode, sets the heading and writes the switch link's text.
 * ChangePwdClickListener kind 5 reads that text back to pick the next mode, then calls
 * updateModeView again. Two CountdownHelpers drive the send-code and send-protected views, and all
 * other clicks go to ChangePwdClickListener kinds 0 to 4.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import timers.CountdownHelper;
import app.util3.ViewUtilsBase;
import app.view.ChangePwdView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.ChangePwdViewModel;

public class ChangePwdActivity extends BaseActivity implements ChangePwdView {

    public ClearEditText currentPwdInput;
    public ClearEditText newPwdInput;
    public ClearEditText confirmPwdInput;
    public Button submitButton;
    public View pwdPanel;
    public View codePanel;
    public View protectedPanel;
    public View switchPanel;
    /**
     * Countdown for sendCodeView in the code panel; protectedTimer plays the same role for
     * sendProtectedView.
     */
    public CountdownHelper pwdTimer;
    public TextView sendCodeView;
    public EditText codeInput;
    public CountdownHelper protectedTimer;
    public TextView sendProtectedView;
    public EditText protectedInput;
    /**
     * Its text is set only by updateModeView and is compared against string resources to decide
     * which mode a tap switches to.
     */
    public TextView modeSwitchView;
    public TextView titleView;

    @Override
    public final Class getViewModelClass() {
        return ChangePwdViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changepwd);
        ButterKnife.bind(this);

        this.currentPwdInput = findViewById(R.id.oldpwdinput);

        this.newPwdInput = findViewById(R.id.newpwdinput);
        this.confirmPwdInput = findViewById(R.id.confirmpwdinput);

        pwdPanel = findViewById(R.id.pwdPanel);
        codePanel = findViewById(R.id.codePanel);
        protectedPanel = findViewById(R.id.protectedPanel);
        switchPanel = findViewById(R.id.switchResetMethodPanel);

        sendCodeView = findViewById(R.id.sendCodeView);

        codeInput = findViewById(R.id.requestCodeInput);
        pwdTimer = new CountdownHelper(sendCodeView, this.getApplicationContext());

        sendProtectedView = findViewById(R.id.sendProtectedPwdView);

        protectedInput = findViewById(R.id.protectedInput);
        protectedTimer = new CountdownHelper(sendProtectedView, this.getApplicationContext());

        modeSwitchView = findViewById(R.id.switchModeView);

        titleView = findViewById(R.id.topTextView);

        this.submitButton = findViewById(R.id.buttonSubmit);

        this.currentPwdInput.setOnClickListener(new ChangePwdClickListener(this, 0));
        String title = this.getString(R.string.changepwdtitle);
        // An account with a password gets the "change password" title and one without gets the
        // "set password" title; the bar layout is the same in both cases.
        if (!ViewUtilsBase.getAccount().pwdIsEmpty()) {
            this.createNavigationBar(R.layout.navigation_bar_password, R.id.nav_title, R.id.nav_shortleft, 0, title);
        } else {
            this.createNavigationBar(R.layout.navigation_bar_password, R.id.nav_title, R.id.nav_shortleft, 0, this.getString(R.string.set_password_title));
        }
        this.setNavigationLeftBarButton(new ChangePwdClickListener(this, 1));
        this.setModelView(this);

        this.submitButton.setOnClickListener(new ChangePwdClickListener(this, 2));

        this.sendCodeView.setOnClickListener(new ChangePwdClickListener(this, 3));

        this.sendProtectedView.setOnClickListener(new ChangePwdClickListener(this, 4));

        this.modeSwitchView.setOnClickListener(new ChangePwdClickListener(this, 5));

        // Called last in onCreate so the panels match the view model's resetMethod from the first
        // frame.
        updateModeView();
    }

    /**
     * Maps resetMethod to the screen. Each of 0, 1 and 2 makes one panel visible and the other two
     * gone, and a value outside 0 to 2 leaves every view unchanged. The switch text written here
     * must match the strings the click listener compares, or switching stops working.
     */
    public final void updateModeView() {
        if (((ChangePwdViewModel) getViewModel()).resetMethod == 0) {
            titleView.setText(getString(R.string.password_option_title));
            pwdPanel.setVisibility(View.VISIBLE);
            codePanel.setVisibility(View.GONE);
            protectedPanel.setVisibility(View.GONE);
            // In mode 0 the switch offers a code reset only on the Cn build with a verified
            // mobile; in every other case it offers the protected password.
            if (ViewUtilsBase.isMtestmCn()) {
                if (ViewUtilsBase.getAccount().mobileVerified()) {
                    modeSwitchView.setText(getString(R.string.forget_password_by_code));
                } else {
                    modeSwitchView.setText(getString(R.string.forget_password_by_protected_password));
                }
            } else {
                modeSwitchView.setText(getString(R.string.forget_password_by_protected_password));
            }
            switchPanel.setVisibility(View.VISIBLE);
        } else if (((ChangePwdViewModel) getViewModel()).resetMethod == 1) {
            titleView.setText(getString(R.string.password_option_title_forgot_code));
            pwdPanel.setVisibility(View.GONE);
            codePanel.setVisibility(View.VISIBLE);
            protectedPanel.setVisibility(View.GONE);
            // Without a password there is no old-password mode to return to, so the switch panel
            // is hidden. Example: no password and resetMethod 1 gives the code panel only, with no
            // switch.
            if (ViewUtilsBase.getAccount().pwdIsEmpty()) {
                switchPanel.setVisibility(View.GONE);
            } else {
                switchPanel.setVisibility(View.VISIBLE);
                modeSwitchView.setText(getString(R.string.use_old_password));
            }
        } else if (((ChangePwdViewModel) getViewModel()).resetMethod == 2) {
            titleView.setText(getString(R.string.password_option_title_forgot_protected_pwd));
            pwdPanel.setVisibility(View.GONE);
            codePanel.setVisibility(View.GONE);
            protectedPanel.setVisibility(View.VISIBLE);
            if (ViewUtilsBase.getAccount().pwdIsEmpty()) {
                switchPanel.setVisibility(View.GONE);
            } else {
                switchPanel.setVisibility(View.VISIBLE);
                modeSwitchView.setText(getString(R.string.use_old_password));
            }
        }
    }

}
