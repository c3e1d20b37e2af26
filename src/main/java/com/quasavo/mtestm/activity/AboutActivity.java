/*
 * Builds the about screen. After the layout views are found, a registration row and a support
 * email are shown only when ViewUtilsBase.isMtestmCn() is true, and one of two website values is
 * chosen by the same test. Every click target gets an AboutClickListener whose second argument, 0
 * to 7, selects the action. AboutViewModel is supplied as the view model class.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.util3.ViewUtilsBase;
import app.view.AboutView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.AboutViewModel;

public class AboutActivity extends BaseActivity implements AboutView {
    public TextView copyrightText;
    public TextView feedbackText;
    public View icpView;
    public TextView icpText;
    public TextView termsText;
    public TextView privacyText;
    public View emailView;
    public TextView emailText;
    public View websiteView;
    public TextView websiteText;
    public TextView titleText;
    public TextView versionText;

    @Override
    public final Class getViewModelClass() {
        return AboutViewModel.class;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492962);
        ButterKnife.bind(this);
        titleText = findViewById(2131298146);
        versionText = findViewById(com.quasavo.mtestm.R.id.versionText);
        copyrightText = findViewById(2131296417);
        privacyText = findViewById(2131296437);
        feedbackText = findViewById(2131296448);
        termsText = findViewById(2131296465);
        icpView = findViewById(2131296956);
        icpText = findViewById(2131298074);
        // The registration row is made visible and clickable only in this branch; otherwise it
        // keeps whatever visibility the layout gives it.
        if (ViewUtilsBase.isMtestmCn()) {
            icpView.setVisibility(View.VISIBLE);
            icpText.setText("\u7ca4ICP\u590700000000\u53f7-1A");
            icpView.setOnClickListener(new AboutClickListener(this, 0));
        }
        websiteView = findViewById(2131297159);
        websiteText = findViewById(2131298147);
        // Both branches make the website row visible. They differ in the text shown and in the
        // listener mode, 1 or 2, so the click action follows the same flag as the text.
        if (ViewUtilsBase.isMtestmCn()) {
            websiteView.setVisibility(View.VISIBLE);
            websiteText.setText("https://app.questionhub.example");
            websiteView.setOnClickListener(new AboutClickListener(this, 1));
        } else {
            websiteView.setVisibility(View.VISIBLE);
            websiteText.setText("https://quizbank.example");
            websiteView.setOnClickListener(new AboutClickListener(this, 2));
        }
        emailView = findViewById(2131297128);
        emailText = findViewById(2131298136);
        // The email text is filled only in this branch, and no listener is attached to the email
        // row.
        if (ViewUtilsBase.isMtestmCn()) {
            emailView.setVisibility(View.VISIBLE);
            emailText.setText("support@quizbank.example");
        }
        // The title comes from a format string filled with the app name from ViewUtilsBase.
        this.createNavigationBar(2131492897, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, String.format(this.getString(2131820573), ViewUtilsBase.getAppName()));
        // Registers this activity as the view model's view. This runs after every view field above
        // has been assigned.
        this.setModelView(this);
        this.setNavigationLeftBarButton(new AboutClickListener(this, 3));
        this.copyrightText.setOnClickListener(new AboutClickListener(this, 4));
        this.privacyText.setOnClickListener(new AboutClickListener(this, 5));
        this.termsText.setOnClickListener(new AboutClickListener(this, 6));
        this.feedbackText.setOnClickListener(new AboutClickListener(this, 7));
    }
}
