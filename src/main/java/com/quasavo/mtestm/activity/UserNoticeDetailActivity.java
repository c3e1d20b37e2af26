/*
 * Shows one notice with title, time and source texts, a WebView, a loading view and a text layout,
 * or finishes at once when the view model is marked invalid. After the views are found and the bar
 * is built, the model's view is set. The WebView then loses three named JavaScript interfaces and
 * gets a ConfigurableWebViewClient built with 1 and this activity.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.UserNoticeDetailViewModel;

import views.UserNoticeDetailView;

public class UserNoticeDetailActivity extends BaseActivity implements UserNoticeDetailView {

    public TextView titleView, timeView, sourceView;
    public WebView contentView;
    public View loadingView;
    public View textLayout;
    public TextView bodyText;

    @Override
    public final Class getViewModelClass() {
        return UserNoticeDetailViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_usernotice);
        ButterKnife.bind(this);
        // The check follows setContentView, and the return skips every lookup below, so all view
        // fields stay null on a finishing activity.
        if (((UserNoticeDetailViewModel) getViewModel()).invalid) {
            finish();
            return;
        }

        titleView = this.findViewById(R.id.titleText);
        timeView = this.findViewById(R.id.timeText);
        contentView = this.findViewById(R.id.webView);
        loadingView = this.findViewById(R.id.progressBar);
        sourceView = this.findViewById(R.id.sourceText);
        textLayout = findViewById(R.id.textLayout);
        bodyText = findViewById(R.id.bodyText);
        createNavigationBar(R.layout.navigationbar_default, R.id.title_label, R.id.left_button, 0, getString(R.string.usernotice_detail));
        setNavigationLeftBarButton(new ActionClickListener(2, this));

        setModelView(this);

        // Drop the JavaScript interfaces some WebView versions expose by default
        try {
            // Any exception from these removals is swallowed, so the WebView client below is still
            // set if one of them fails.
            contentView.removeJavascriptInterface("searchBoxJavaBridge_");
            contentView.removeJavascriptInterface("accessibility");
            contentView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
        }

        contentView.setWebViewClient(new ConfigurableWebViewClient(1, this));
    }

}
