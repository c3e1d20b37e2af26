/*
 * Shows a web page inside the app. Its address and title come from the launching intent's extras
 * under ARG_SOURCE and ARG_TITLE. JavaScript is enabled, while file access and file-URL
 * cross-access are disabled. Three named JavaScript interfaces are removed before the page loads.
 * The back button goes to ActionClickListener mode 5.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.ButterKnife;

import app.view.BaseView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.BaseViewModel;

public class WebViewActivity extends BaseActivity implements BaseView
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_view);
        ButterKnife.bind(this);

        WebView webView = findViewById(R.id.web_view);

        // The intent must carry extras, because getString is called on the result directly and a
        // missing bundle would throw a NullPointerException. A missing key yields a null source or
        // title.
        Bundle bundle = this.getIntent().getExtras();
        String source = bundle.getString("ARG_SOURCE");

        this.createNavigationBar(R.layout.navigation_bar, R.id.nav_bar_left_container, R.id.nav_bar_center_container, 0, bundle.getString("ARG_TITLE"));
        this.setNavigationLeftBarButton(new ActionClickListener(5,this));
        WebView pageView = this.findViewById(R.id.web_view);
        pageView.getSettings().setJavaScriptEnabled(true);
        pageView.getSettings().setAllowFileAccess(false);
        pageView.getSettings().setAllowFileAccessFromFileURLs(false);
        pageView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        try
        {
            // Removal failures are caught and ignored, so the page still loads.
            pageView.removeJavascriptInterface("searchBoxJavaBridge_");
            pageView.removeJavascriptInterface("accessibility");
            pageView.removeJavascriptInterface("accessibilityTraversal");
        }
        catch (Exception e)
        {
        }
        // The URL is loaded before setModelView, so loading starts before the activity registers
        // as the view.
        pageView.loadUrl(source);
        this.setModelView(this);
    }

    @Override
    public final Class getViewModelClass()
    {
        return BaseViewModel.class;
    }
}
