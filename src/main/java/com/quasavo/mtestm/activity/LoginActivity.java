/*
 * Login screen whose layout and behaviour branch on the product flavour reported by ViewUtilsBase
 * (isMtestmCn, isMtestmEeCn or neither). onCreate registers four result launchers, binds the
 * inputs and buttons to LoginClickListener codes, and turns the agreement text into tappable
 * LinkClickSpans. Both Cn flavours also get a WeChat API handle and a third-party login row.
 * showCompanyPicker either shows a company list whose choices go to LoginResultHandler, or asks
 * the view model for account info. Back handling and the navigation bar also differ by flavour.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.media.ItemAdapter;
import app.media.ListPickerDialog;
import app.answersheet.view.TouchColorListener;
import app.data.property.CompanyInfo;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;
import app.view.LoginView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.view.LoginButton;
import com.quasavo.mtestm.viewmodel.LoginViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements LoginView {

    public androidx.activity.result.ActivityResultLauncher<Intent> firstResultLauncher;
    public androidx.activity.result.ActivityResultLauncher<Intent> secondResultLauncher;
    public androidx.activity.result.ActivityResultLauncher<Intent> thirdResultLauncher;
    public androidx.activity.result.ActivityResultLauncher<Intent> fourthResultLauncher;
    /**
     * Wall-clock milliseconds recorded when onCreate runs.
     */
    public long startTime;

    @Override
    public final Class getViewModelClass() {
        return LoginViewModel.class;
    }

    /**
     * Returns the launching intent itself as the RESULT_OK data.
     */
    public final void finishWithResult() {
        Intent it = getIntent();
        setResult(RESULT_OK, it);
        finish();
    }

    public final void showExitDialog() {
        this.alertMessage("", this.getString(R.string.login_hint43), this.getString(R.string.login_hint44), this.getString(R.string.btn_button77), new LoginDialogClickListener(this, 1), new LoginDialogClickListener(this, 2));
    }

    /**
     * The EeCn flavour shows a picker only when there are at least two companies. It preselects
     * the entry whose Id compares equal to the current company id. For example, with [A, B, C] and
     * current B, index 1 is selected; with no match, index 0 stays selected. With zero or one
     * company it returns without requesting account info.
     */
    public final void showCompanyPicker() {
        if (ViewUtilsBase.isMtestmEeCn()) {
            MTOUserCompany[] companies = ViewUtilsBase.getAccount().getCompanies();
            if (companies == null || companies.length <= 1) {
                return;
            }

            ArrayList items = new ArrayList<>();
            int selectedIndex = 0;
            for (int i = 0; i < companies.length; ++i) {
                if (companies[i].Id().compareTo(ViewUtilsBase.getAccount().getCurrentCompanyId()) == 0) {
                    selectedIndex = i;
                }
                items.add(companies[i]);
            }
            ListPickerDialog dialog = new ListPickerDialog(this);
            String str1 = getString(R.string.login_hint47);
            dialog.titleView.setText(str1);
            dialog.setItems(items);
            dialog.selectedIndex = selectedIndex;
            ItemAdapter adapter = dialog.adapter;
            adapter.selectedPosition = selectedIndex;
            adapter.notifyDataSetChanged();
            dialog.itemListener = new LoginResultHandler(this, 0);
            dialog.cancelListener = new LoginResultHandler(this, 3);
            dialog.show();
        } else if (ViewUtilsBase.isMtestmCn()) {
            MTOUserCompany[] companies = ViewUtilsBase.getAccount().getCompanies();
            if (companies == null || companies.length <= 0) {
                LoginViewModel vm = (LoginViewModel) getViewModel();
                vm.requestAccountInfo();
                return;
            }

            ArrayList items = new ArrayList<>();
            for (int i = 0; i < companies.length; ++i) {
                items.add(new CompanyInfo(companies[i]));
            }
            items.add(new CompanyInfo(getString(R.string.login_hint48)));
            ListPickerDialog dialog = new ListPickerDialog(this);
            String str1 = getString(R.string.login_hint49);
            dialog.titleView.setText(str1);
            dialog.setItems(items);
            dialog.selectedIndex = 0;
            ItemAdapter adapter = dialog.adapter;
            adapter.selectedPosition = 0;
            adapter.notifyDataSetChanged();
            dialog.itemListener = new LoginResultHandler(this, 2);
            dialog.cancelListener = new LoginResultHandler(this, 1);
            dialog.show();
        } else {
            // Any other flavour skips the picker and requests account info directly.
            LoginViewModel vm = (LoginViewModel) getViewModel();
            vm.requestAccountInfo();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!ViewUtilsBase.isMtestmCn()) {
            ViewUtilsBase.isMtestmEeCn();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // The EeCn flavour closes every activity through the application; the others close only
        // this screen.
        if (ViewUtilsBase.isMtestmEeCn()) {
            BaseApplication.getInstance().closeAllActivities();
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launchers are registered in onCreate because AndroidX requires registration before
        // the activity is started. Each LoginResultListener code tells its callback which launch
        // returned.
        firstResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new LoginResultListener(this, 0));
        secondResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new LoginResultListener(this, 1));
        thirdResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new LoginResultListener(this, 2));
        fourthResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new LoginResultListener(this, 3));

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        startTime = System.currentTimeMillis();

        this.accountInput = this.findViewById(R.id.ceditUserName);
        this.passwordInput = this.findViewById(R.id.ceditPassword);

        this.loginButton = this.findViewById(R.id.btnLogin);
        registerLink = this.findViewById(R.id.tvRegister);
        forgetPasswordLink = this.findViewById(R.id.tvForgetPassword);
        agreementText = this.findViewById(R.id.tvAgreement);

        agreeCheckBox = this.findViewById(R.id.cbAgree);

        // Both Cn flavours share the same account hint, WeChat app id and visible third-party
        // login row; in any other flavour wxApi stays null.
        if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
            this.accountInput.setHint(this.getString(R.string.login_user_name_hint));
        }

        if (ViewUtilsBase.isMtestmCn()) {
            wxApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
        } else if (ViewUtilsBase.isMtestmEeCn()) {
            wxApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
        }

        if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
            this.findViewById(R.id.llThirdLogins).setVisibility(View.VISIBLE);
            this.findViewById(R.id.weixin).setOnClickListener(new WeChatLoginClickListener(this));
        }

        // EeCn uses its own header titled with the app name; the other flavours use the green bar
        // titled login_hint1.
        if (ViewUtilsBase.isMtestmEeCn()) {
            createNavigationBar(R.layout.login_header_eecn, R.id.close_button_group, R.id.right_button_1_group, R.id.login_right_button_group, ViewUtilsBase.getAppName());
        } else {
            createNavigationBar(R.layout.light_green_navigation_bar, R.id.close_button_group, R.id.right_button_1_group, R.id.login_right_button_group, this.getString(R.string.login_hint1));
        }

        String str1 = getString(R.string.str_agreement);
        // replaceAll treats the localized phrase as a regular expression, so the phrase must match
        // itself literally for the anchor to be inserted. The href values are plain identifiers,
        // not web addresses, and later reach LinkClickSpan through getURL.
        str1 = str1.replaceAll(getString(R.string.terms_of_use), "<a style=\"color:blue;" + "text-decoration:" + "none" + ";\" " + "href='" + "terms_of_use" + "'>" + this.getString(R.string.terms_of_use) + "</a>");
        str1 = str1.replaceAll(this.getString(R.string.privacy_policy), "<a style=\"" + "color:" + "blue" + ";" + "text-decoration:" + "none" + ";\" " + "href='" + "privacy_policy" + "'>" + this.getString(R.string.privacy_policy) + "</a>");

        StringBuilder builder = LayoutUtil.join(str1);

        agreementText.setText(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
        // Setting the movement method makes the TextView keep its text as a Spannable, which the
        // cast below relies on.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = agreementText.getText();   //获取textView中显示的超链接文本
        int end = text.length();
        Spannable spannable = (Spannable) agreementText.getText();
        URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);  //获取超链接
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();//需要清除所有超链接
        // Span positions are read from the original text, and LinkClickSpan instances are placed
        // on the copy at the same ranges.
        for (URLSpan urlSpan : urlSpans) {

            //为每一段超链接设置我们自定义的OnClick，你有多少个超链接这里就会循环多少次
            style.setSpan(new LinkClickSpan(this, urlSpan.getURL(), 0), spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置linkclickSpan
        }
        agreementText.setText(style);

        this.setModelView(this);
        // EeCn gets no left navigation button; it relies on onBackPressed instead.
        if (!ViewUtilsBase.isMtestmEeCn()) {
            setNavigationLeftBarButton(new LoginClickListener(this, 0));
        }

        Editable editable = this.accountInput.getText();
        if (editable instanceof Spannable) {
            Selection.setSelection(editable, editable.length());
        }

        loginButton.setOnClickListener(new LoginClickListener(this, 1));
        loginButton.setOnTouchListener(new TouchColorListener(7));

        registerLink.setOnClickListener(new LoginClickListener(this, 3));

        forgetPasswordLink.setOnClickListener(new LoginClickListener(this, 2));
    }

    // Get the handle to the WeChat API
    public IWXAPI wxApi;

    // Views
    public ClearEditText accountInput;
    /**
     * Bound in onCreate after setContentView; each is null before that.
     */
    public ClearEditText passwordInput;
    public LoginButton loginButton;
    public TextView registerLink;
    public TextView forgetPasswordLink;
    public TextView agreementText;
    public CheckBox agreeCheckBox;
}
