/*
 * A clickable text span that opens a legal page in WebViewActivity and draws its link in the theme
 * accent color without an underline. actionIndex says which screen owns the span, and the activity
 * is cast to that screen's class: 0 login, 1 VIP payment, 2 registration, 3 company registration,
 * and any other value the splash screen. linkKey picks the page, and a key that no branch matches
 * makes the click do nothing. Apart from the splash screen, each address is built from an
 * edition-dependent base, a fixed path and a query carrying single_page=true and the current
 * language; the splash screen supplies whole addresses itself.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.viewmodel.LoginViewModel;
import com.quasavo.mtestm.viewmodel.PayVIPUserViewModel;
import com.quasavo.mtestm.viewmodel.RegisterCompanyViewModel;
import com.quasavo.mtestm.viewmodel.RegisterViewModel;
import com.quasavo.mtestmcn.R;
import com.quasavo.mtestmcn.SplashActivity;

public final class LinkClickSpan extends ClickableSpan {
    /**
     * Must match the concrete class of activity, or the casts in onClick and updateDrawState throw
     * ClassCastException.
     */
    public final int actionIndex;
    public final BaseActivity activity;
    /**
     * Compared with equals, so it must not be null. Keys acted on are terms_of_use and
     * privacy_policy, or member_agreement when actionIndex is 1.
     */
    public final String linkKey;

    public LinkClickSpan(BaseActivity activity, String linkKey, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
        this.linkKey = linkKey;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (this.actionIndex) {
        case 0:
            // The cast runs before linkKey is checked, so a wrong activity type fails even for a
            // key that would otherwise be ignored.
            LoginActivity loginActivity = (LoginActivity) this.activity;
            if (this.linkKey.equals("terms_of_use")) {
                intent = new Intent();
                intent.setClass(loginActivity, WebViewActivity.class);

				String url;
				LoginViewModel viewModel = loginActivity.getViewModel();
				// Both CN editions share one base address and every other edition uses the other.
				// The path and query are appended to whichever base is chosen.
				if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
					url = "https://learn.example";
				} else {
					url = "https://quiz.example";
				}
				url += "/termsuse";

                // The language is read at click time. For example, if getCurrentLanguage returned
                // en, the source would end in /termsuse?single_page=true&lang=en.
                String postfix = "?single_page=true&lang=" + MTOError.getCurrentLanguage();
                // ARG_SOURCE carries the full address and ARG_TITLE the localized page title.
                intent.putExtra("ARG_SOURCE", url + postfix);
                intent.putExtra("ARG_TITLE", loginActivity.getString(R.string.page_title_terms_of_use));
                loginActivity.startActivity(intent);
            } else if (this.linkKey.equals("privacy_policy")) {
                intent = new Intent();
                intent.setClass(loginActivity, WebViewActivity.class);

				String url;
				LoginViewModel viewModel = loginActivity.getViewModel();
				if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
					url = "https://learn.example";
				} else {
					url = "https://quiz.example";
				}
				url += "/privacy";

                String postfix = "?single_page=true&lang=" + MTOError.getCurrentLanguage();
                intent.putExtra("ARG_SOURCE", url + postfix);
                intent.putExtra("ARG_TITLE", loginActivity.getString(R.string.page_title_privacy_policy));
                loginActivity.startActivity(intent);
            }
            break;
        case 1:
            // The payment screen offers only the member agreement, and its cast happens inside the
            // key check, so another key never touches the activity.
            if (this.linkKey.equals("member_agreement")) {
                intent = new Intent();
                PayVIPUserActivity payActivity = (PayVIPUserActivity) this.activity;
                intent.setClass(payActivity, WebViewActivity.class);

				String url;
				PayVIPUserViewModel viewModel = payActivity.getViewModel();
				if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
					url = "https://learn.example";
				} else {
					url = "https://quiz.example";
				}
				url += "/memberagreement";

                // Same query as the other screens, so this page also opens in single-page form in
                // the current language.
                String postfix = "?single_page=true&lang=" + MTOError.getCurrentLanguage();
                intent.putExtra("ARG_SOURCE", url + postfix);
                intent.putExtra("ARG_TITLE", payActivity.getString(R.string.page_title_member_agreement));
                payActivity.startActivity(intent);
            }
            break;
        case 2:
            // Registration builds its two addresses exactly as the login case does, with a
            // RegisterActivity supplying the titles.
            RegisterActivity registerActivity = (RegisterActivity) this.activity;
            if (this.linkKey.equals("terms_of_use")) {
                intent = new Intent();
                intent.setClass(registerActivity, WebViewActivity.class);

				String url;
				RegisterViewModel viewModel = registerActivity.getViewModel();
				if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
					url = "https://learn.example";
				} else {
					url = "https://quiz.example";
				}
				url += "/termsuse";

                String postfix = "?single_page=true&lang=" + MTOError.getCurrentLanguage();
                intent.putExtra("ARG_SOURCE", url + postfix);
                intent.putExtra("ARG_TITLE", registerActivity.getString(R.string.page_title_terms_of_use));
                registerActivity.startActivity(intent);
            } else if (this.linkKey.equals("privacy_policy")) {
                intent = new Intent();
                intent.setClass(registerActivity, WebViewActivity.class);

				String url;
				RegisterViewModel viewModel = registerActivity.getViewModel();
				if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
					url = "https://learn.example";
				} else {
					url = "https://quiz.example";
				}
				url += "/privacy";

                String postfix = "?single_page=true&lang=" + MTOError.getCurrentLanguage();
                intent.putExtra("ARG_SOURCE", url + postfix);
                intent.putExtra("ARG_TITLE", registerActivity.getString(R.string.page_title_privacy_policy));
                registerActivity.startActivity(intent);
            }
            break;
        case 3:
            // Company registration repeats the same two links with its own activity class.
            RegisterCompanyActivity registerCompanyActivity = (RegisterCompanyActivity) this.activity;
            if (this.linkKey.equals("terms_of_use")) {
                intent = new Intent();
                intent.setClass(registerCompanyActivity, WebViewActivity.class);

				String url;
				RegisterCompanyViewModel viewModel = registerCompanyActivity.getViewModel();
				if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
					url = "https://learn.example";
				} else {
					url = "https://quiz.example";
				}
				url += "/termsuse";

                String postfix = "?single_page=true&lang=" + MTOError.getCurrentLanguage();
                intent.putExtra("ARG_SOURCE", url + postfix);
                intent.putExtra("ARG_TITLE", registerCompanyActivity.getString(R.string.page_title_terms_of_use));
                registerCompanyActivity.startActivity(intent);
            } else if (this.linkKey.equals("privacy_policy")) {
                intent = new Intent();
                intent.setClass(registerCompanyActivity, WebViewActivity.class);

				String url;
				RegisterCompanyViewModel viewModel = registerCompanyActivity.getViewModel();
				if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
					url = "https://learn.example";
				} else {
					url = "https://quiz.example";
				}
				url += "/privacy";

                String postfix = "?single_page=true&lang=" + MTOError.getCurrentLanguage();
                intent.putExtra("ARG_SOURCE", url + postfix);
                intent.putExtra("ARG_TITLE", registerCompanyActivity.getString(R.string.page_title_privacy_policy));
                registerCompanyActivity.startActivity(intent);
            }
            break;
        default:
            // Reached for any actionIndex outside 0 to 3, negative values included.
            SplashActivity splashActivity = (SplashActivity) this.activity;
            if (this.linkKey.equals("terms_of_use")) {
                intent = new Intent();
                intent.setClass(splashActivity, WebViewActivity.class);
                // The splash activity returns the complete address, so no base, path or language
                // query is added here.
                intent.putExtra("ARG_SOURCE", splashActivity.getTermsOfUseUrl());
                intent.putExtra("ARG_TITLE", splashActivity.getString(R.string.page_title_terms_of_use));
                splashActivity.startActivity(intent);
            } else if (this.linkKey.equals("privacy_policy")) {
                intent = new Intent();
                intent.setClass(splashActivity, WebViewActivity.class);
                // The privacy address also comes whole from the splash activity.
                intent.putExtra("ARG_SOURCE", splashActivity.getPrivacyPolicyUrl());
                intent.putExtra("ARG_TITLE", splashActivity.getString(R.string.page_title_privacy_policy));
                splashActivity.startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Every branch sets the same accent color and turns the underline off; the branches differ
        // only in which activity supplies the resources. Without this override, ClickableSpan's
        // default state would underline the link.
        switch (this.actionIndex) {
        case 0:
            LoginActivity loginActivity = (LoginActivity) this.activity;
            textPaint.setColor(loginActivity.getResources().getColor(R.color.themeAccent));
            textPaint.setUnderlineText(false);
            break;
        case 1:
            PayVIPUserActivity payActivity = (PayVIPUserActivity) this.activity;
            textPaint.setColor(payActivity.getResources().getColor(R.color.themeAccent));
            textPaint.setUnderlineText(false);
            break;
        case 2:
            RegisterActivity registerActivity = (RegisterActivity) this.activity;
            textPaint.setColor(registerActivity.getResources().getColor(R.color.themeAccent));
            textPaint.setUnderlineText(false);
            break;
        case 3:
            RegisterCompanyActivity registerCompanyActivity = (RegisterCompanyActivity) this.activity;
            textPaint.setColor(registerCompanyActivity.getResources().getColor(R.color.themeAccent));
            textPaint.setUnderlineText(false);
            break;
        default:
            SplashActivity splashActivity = (SplashActivity) this.activity;
            textPaint.setColor(splashActivity.getResources().getColor(R.color.themeAccent));
            textPaint.setUnderlineText(false);
            break;
        }
    }
}
