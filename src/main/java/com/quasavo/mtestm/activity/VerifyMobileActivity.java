/*
 * Sets up the mobile-verification screen. It shows the account's mobile number, provides an input
 * for the received code, and wires the back button, submit button and send-code label to
 * VerifyMobileClickListener modes 0, 1 and 2. The CountdownHelper is built around the send-code
 * label and kept in a public field.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import timers.CountdownHelper;
import util.StringUtils;
import app.util3.ViewUtilsBase;
import app.view.VerifyMobileView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.VerifyMobileViewModel;

public class VerifyMobileActivity extends BaseActivity implements VerifyMobileView
{
    public CountdownHelper countdownTimer;
    public TextView sendCodeView;
    public EditText codeInput;
    public TextView mobileView;
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.v_mobile);
        ButterKnife.bind(this);

        this.sendCodeView = this.findViewById(R.id.send_code);
        this.codeInput = this.findViewById(R.id.verification_code);
        // The countdown is created after sendCodeView is found, because it is given that view
        // along with the application context.
        this.countdownTimer = new CountdownHelper(this.sendCodeView, this.getApplicationContext());

        this.mobileView = this.findViewById(R.id.mobile);
        this.submitButton = this.findViewById(R.id.submit);

        this.createNavigationBar(R.layout.navigation_bar, R.id.nav_bar_left_container, R.id.nav_bar_center_container, 0, this.getString(R.string.m_version_verify_mobile_title));
        this.setNavigationLeftBarButton(new VerifyMobileClickListener(this, 0));
        // The activity registers itself as the view model's view after the back button is set and
        // before the submit and send-code taps are wired.
        this.setModelView(this);

        this.submitButton.setOnClickListener(new VerifyMobileClickListener(this, 1));
        this.sendCodeView.setOnClickListener(new VerifyMobileClickListener(this, 2));

        // The shown text is the mobile label, ": " and the mobile number from the current account,
        // joined with StringUtils.concat.
        String text = StringUtils.concat(this.getString(R.string.label_mobile), ": ", ViewUtilsBase.getAccount().mobile());
        this.mobileView.setText(text);
    }

    @Override
    public final Class getViewModelClass()
    {
        return VerifyMobileViewModel.class;
    }
}
