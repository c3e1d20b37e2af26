/*
 * Builds the company administrator registration screen, which works like personal registration but
 * with extra company, license and contact fields and a fixed three-point notice. It hides the
 * sign-up bar unless one of the two isMtestm checks passes. It rebuilds the terms links so clicks
 * reach LinkClickSpan with mode 3, and wires each control to a RegisterCompanyClickListener whose
 * number picks the action. Unlike personal registration, it registers no result callback.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.RegisterCompanyViewModel;

import timers.CountdownHelper;
import app.view.RegisterCompanyView;

public class RegisterCompanyActivity extends BaseActivity
        implements RegisterCompanyView {

    public ClearEditText emailInput;
    public ClearEditText nameInput;
    public ClearEditText companyInput;
    public ClearEditText companyNameInput;
    public ClearEditText licenseInput;
    public ClearEditText contactInput;
    public ClearEditText contactPhoneInput;
    public ClearEditText phoneInput;
    public Button sendCodeButton;
    public TextView termsText;
    public TextView noticeText;
    public Button loginButton;
    public Button registerButton;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public TextView sendCodeText;
    public ClearEditText codeInput;
    public ClearEditText passwordConfirmInput;
    public ClearEditText addressInput;
    public ClearEditText inviteCodeInput;
    public EditText passwordInput;
    public CheckBox agreeCheckBox;
    public CountdownHelper countdownHelper;
    public LinearLayout signupLayout;
    public int retryCount = 0;

    @Override
    public final Class getViewModelClass() {
        return RegisterCompanyViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_company);
        ButterKnife.bind(this);
        emailInput = findViewById(R.id.register_username);
        nameInput = findViewById(R.id.register_name);
        companyInput = findViewById(R.id.register_company);
        phoneInput = findViewById(R.id.register_phone);
        sendCodeButton = findViewById(R.id.register_send_code);
        termsText = findViewById(R.id.register_terms);
        noticeText = findViewById(R.id.register_notice);
        loginButton = findViewById(R.id.register_login);
        registerButton = findViewById(R.id.register_action);
        topLayout = findViewById(R.id.topActionLayout);
        bottomLayout = findViewById(R.id.bottomActionLayout);
        sendCodeText = findViewById(R.id.sms_auth_tv);
        passwordConfirmInput = findViewById(R.id.register_password_confirm);
        passwordInput = findViewById(R.id.register_password);
        inviteCodeInput = findViewById(R.id.register_invite_code);
        addressInput = findViewById(R.id.register_address);
        codeInput = findViewById(R.id.register_code);
        // The company name, license, contact and contact phone fields use the ids
        // participant_company, budget_issue, owner_name and owner_phone; these pairs must be kept
        // when either side is renamed.
        companyNameInput = findViewById(R.id.participant_company);
        licenseInput = findViewById(R.id.budget_issue);
        contactInput = findViewById(R.id.owner_name);
        contactPhoneInput = findViewById(R.id.owner_phone);
        agreeCheckBox = findViewById(R.id.agree);
        // The countdown is attached to the SMS code text view, so sendCodeText must be looked up
        // before this line.
        countdownHelper = new CountdownHelper(sendCodeText, getApplicationContext());
        signupLayout = findViewById(R.id.signup_action_bar);
        if (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn()) {
            // Hidden with INVISIBLE, so the bar's space in the layout is kept.
            signupLayout.setVisibility(View.INVISIBLE);
        }

        // Each match of the terms and privacy titles becomes an anchor whose href, terms_of_use or
        // privacy_policy, is later passed on unchanged to LinkClickSpan.
        String originalTerms = this.getString(R.string.register_terms_org);
        String terms = originalTerms.replaceAll(this.getString(R.string.terms_title), "<a style=\"color:blue;text-decoration:none;\" href='terms_of_use'>" + getString(R.string.terms_title) + "</a>")
                .replaceAll(this.getString(R.string.privacy_title), "<a style=\"color:blue;text-decoration:none;\" href='privacy_policy'>" + getString(R.string.privacy_title) + "</a>");
        Spanned text = Html.fromHtml("" + terms, Html.FROM_HTML_MODE_LEGACY);
        termsText.setText(text);
        // With a movement method set, the TextView stores a Spannable, which the cast on the next
        // text read requires.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence textCs = termsText.getText();
        int end = textCs.length();
        Spannable sp = (Spannable) termsText.getText();
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        // Rebuilds the spans on a cleared copy: each URLSpan range gets a LinkClickSpan carrying
        // its href and mode 3. Mode 3 is what tells these links apart from the personal
        // registration screen's mode 2.
        SpannableStringBuilder style = new SpannableStringBuilder(textCs);
        style.clearSpans();// should clear old spans
        for (URLSpan url : urls) {
            LinkClickSpan myUrlSpan = new LinkClickSpan(this, url.getURL(), 3);
            style.setSpan(myUrlSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The rebuilt text replaces the URLSpan version, and the movement method already set keeps
        // dispatching taps to the new spans.
        termsText.setText(style);
        // The notice is a fixed string set in code, not read from resources, so it does not change
        // with the device language.
        noticeText.setText("1.此为企业管理员注册入口，一个企业只能有一个管理员账户;\n2.注册成功后，请登录磨题帮官网，完善单位资料，添加单位员工;\n3.企业帐户永久免费，赠送6个月企业VIP会员;");
        // The numbers are 0 for the email field, 1 for back, 2 for send code, 3 for login, 4 for
        // register and 5 for the SMS text. They must match the cases in
        // RegisterCompanyClickListener.
        emailInput.setOnClickListener(new RegisterCompanyClickListener(this, 0));
        createNavigationBar(R.layout.actionbar_title_with_left_button,
                R.id.headerTitle, R.id.leftBarButton, 0, getString(R.string.register_title));
        setModelView(this);
        setNavigationLeftBarButton(new RegisterCompanyClickListener(this, 1));
        sendCodeButton.setOnClickListener(new RegisterCompanyClickListener(this, 2));
        loginButton.setOnClickListener(new RegisterCompanyClickListener(this, 3));
        registerButton.setOnClickListener(new RegisterCompanyClickListener(this, 4));
        sendCodeText.setOnClickListener(new RegisterCompanyClickListener(this, 5));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!ViewUtilsBase.isMtestmCn()) {
            ViewUtilsBase.isMtestmEeCn();
        }
    }
}
