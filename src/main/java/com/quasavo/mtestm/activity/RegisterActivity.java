/*
 * Builds the personal registration screen. It looks up the form fields and buttons, hides the
 * sign-up bar unless one of the two isMtestm checks passes, and turns the terms sentence into
 * clickable links. Each control is wired to a RegisterClickListener whose number picks the action;
 * the left navigation button gets 1. A CountdownHelper is tied to the SMS code text, and a result
 * callback of type 20 is registered.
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
import com.quasavo.mtestm.viewmodel.RegisterViewModel;

import answersheet.ActivityResultDispatcher;
import timers.CountdownHelper;
import app.view.RegisterView;

public class RegisterActivity extends BaseActivity
        implements RegisterView {

    public static final int initialStep = 0;

    public ClearEditText emailInput;
    public ClearEditText nameInput;
    public ClearEditText companyInput;
    public ClearEditText phoneInput;
    public Button sendCodeButton;
    public TextView termsText;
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
    public CountdownHelper countdownHelper;
    public View divider;
    public LinearLayout signupLayout;
    public CheckBox agreeCheckBox;
    public int retryCount = 0;

    @Override
    public final Class getViewModelClass() {
        return RegisterViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // AndroidX requires registerForActivityResult before the activity reaches STARTED,
        // otherwise it throws IllegalStateException, so it has to run here in onCreate.
        registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(20, this));
        emailInput = findViewById(R.id.register_username);
        nameInput = findViewById(R.id.register_name);
        companyInput = findViewById(R.id.register_company);
        phoneInput = findViewById(R.id.register_phone);
        sendCodeButton = findViewById(R.id.register_send_code);
        termsText = findViewById(R.id.register_terms);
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
        countdownHelper = new CountdownHelper(sendCodeText, getApplicationContext());
        signupLayout = findViewById(R.id.signup_action_bar);
        divider = findViewById(R.id.line_1);
        agreeCheckBox = findViewById(R.id.agree);
        // INVISIBLE rather than GONE, so the hidden bar still takes up its space in the layout.
        if (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn()) {
            signupLayout.setVisibility(View.INVISIBLE);
        }
        // Wraps each match of the terms title and of the privacy title in an anchor. The href
        // values terms_of_use and privacy_policy are what getURL returns later, and what each
        // LinkClickSpan receives.
        String originalTerms = this.getString(R.string.register_terms_org);
        String terms = originalTerms.replaceAll(this.getString(R.string.terms_title), "<a style=\"color:blue;text-decoration:none;\" href='terms_of_use'>" + getString(R.string.terms_title) + "</a>")
            .replaceAll(this.getString(R.string.privacy_title), "<a style=\"color:blue;text-decoration:none;\" href='privacy_policy'>" + getString(R.string.privacy_title) + "</a>");
        // FROM_HTML_MODE_LEGACY turns each anchor into a URLSpan over the title text.
        Spanned text = Html.fromHtml("" + terms, Html.FROM_HTML_MODE_LEGACY);
        termsText.setText(text);
        // Setting a movement method makes the TextView keep its text as a Spannable, which the
        // cast two lines below relies on.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence textCs = termsText.getText();
        int end = textCs.length();
        Spannable sp = (Spannable) termsText.getText();
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        // Copies the text, drops every span from the copy, and then puts a LinkClickSpan over the
        // exact range of each former URLSpan. For example, the privacy title range gets
        // LinkClickSpan(this, "privacy_policy", 2), so clicks go to that span instead of URLSpan's
        // own handling.
        SpannableStringBuilder style = new SpannableStringBuilder(textCs);
        style.clearSpans();// should clear old spans
        for (URLSpan url : urls) {
            LinkClickSpan myUrlSpan = new LinkClickSpan(this, url.getURL(), 2);
            style.setSpan(myUrlSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Replaces the URLSpan text with the rebuilt one. The movement method set earlier stays in
        // place and sends taps to the new spans.
        termsText.setText(style);
        // The numbers are 0 for the email field, 1 for back, 2 for the send-code button, 3 for
        // login, 4 for register and 5 for the SMS text. Each must match a case in
        // RegisterClickListener.
        emailInput.setOnClickListener(new RegisterClickListener(this, 0));
        createNavigationBar(R.layout.actionbar_title_with_left_button,
                R.id.headerTitle, R.id.leftBarButton, 0, getString(R.string.register_title));
        setModelView(this);
        setNavigationLeftBarButton(new RegisterClickListener(this, 1));
        sendCodeButton.setOnClickListener(new RegisterClickListener(this, 2));
        loginButton.setOnClickListener(new RegisterClickListener(this, 3));
        registerButton.setOnClickListener(new RegisterClickListener(this, 4));
        sendCodeText.setOnClickListener(new RegisterClickListener(this, 5));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!ViewUtilsBase.isMtestmCn()) {
            ViewUtilsBase.isMtestmEeCn();
        }
    }
}
