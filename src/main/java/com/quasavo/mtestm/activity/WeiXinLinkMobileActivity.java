/*
 * Sets up the screen that links a WeChat login to a mobile number. It finds the mobile and code
 * inputs, builds a CountdownHelper around the send-code label, and wires the bind button,
 * send-code label and back button to WeiXinLinkMobileClickListener modes 0, 1 and 2. The inputs
 * and the countdown are public fields.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import timers.CountdownHelper;
import app.view.WeiXinLinkMobileView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.WeiXinLinkMobileViewModel;

public class WeiXinLinkMobileActivity extends BaseActivity implements WeiXinLinkMobileView
{
    public ClearEditText mobileInput;
    public EditText codeInput;
    public TextView sendCodeView;
    public CountdownHelper countdownTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.v_mobile_wx);
        ButterKnife.bind(this);

        this.getIntent();

        this.mobileInput = this.findViewById(R.id.edit_mobile);
        this.codeInput = this.findViewById(R.id.verification_code);
        this.sendCodeView = this.findViewById(R.id.send_code);
        // The countdown can only be built once sendCodeView has been found, because it is given
        // that view and the application context.
        this.countdownTimer = new CountdownHelper(this.sendCodeView, this.getApplicationContext());
        // The bind button is kept only as a local variable. Its listener is the only reference to
        // it that remains.
        Button submitButton = this.findViewById(R.id.bind_mobile);

        submitButton.setOnClickListener(new WeiXinLinkMobileClickListener(this, 0));
        this.sendCodeView.setOnClickListener(new WeiXinLinkMobileClickListener(this, 1));

        this.createNavigationBar(R.layout.navigation_bar, R.id.nav_bar_left_container, R.id.nav_bar_center_container, 0, this.getString(R.string.m_version_wx_link_mobile_title));
        // The activity registers as the view model's view before the back button is set and after
        // the bind and send-code taps are wired.
        this.setModelView(this);
        this.setNavigationLeftBarButton(new WeiXinLinkMobileClickListener(this, 2));
    }

    @Override
    public final Class getViewModelClass()
    {

        return WeiXinLinkMobileViewModel.class;
    }
}
