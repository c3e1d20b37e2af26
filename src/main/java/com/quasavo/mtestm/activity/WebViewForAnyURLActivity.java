/*
 * Shows an arbitrary web address passed in the extras under ARG_SOURCE, with the title taken from
 * ARG_TITLE. Compared with WebViewActivity, it also fits pages to the screen, allows pinch zoom,
 * prefers cached content, enables DOM storage and lets scripts open windows. It then attaches a
 * ConfigurableWebViewClient. The back button goes to ActionClickListener mode 6.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import app.view.BaseView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.BaseViewModel;

public class WebViewForAnyURLActivity extends BaseActivity implements BaseView
{
    /**
     * Assigned from the same layout id as the local pageView that receives all the settings.
     */
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_view);
        ButterKnife.bind(this);

        this.webView = this.findViewById(R.id.web_view);

        Bundle extra = this.getIntent().getExtras();

        // As in WebViewActivity, extras must be present or getString throws a
        // NullPointerException.
        String source = extra.getString("ARG_SOURCE");

        this.createNavigationBar(R.layout.navigation_bar, R.id.nav_bar_left_container, R.id.nav_bar_center_container, 0, extra.getString("ARG_TITLE"));
        this.setNavigationLeftBarButton(new ActionClickListener(6, this));
        WebView pageView = this.findViewById(R.id.web_view);
        WebSettings webSettings;
        (webSettings = pageView.getSettings()).setJavaScriptEnabled(true);
        // The wide viewport and overview mode lay the page out at its own width and then zoom out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // A cached copy is used whenever one exists, even if it is stale.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Scripts may open windows without a user gesture. DOM storage is on for pages that keep
        // state in localStorage.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);

        try
        {
            // As in WebViewActivity, failures while removing these interfaces are swallowed.
            pageView.removeJavascriptInterface("searchBoxJavaBridge_");
            pageView.removeJavascriptInterface("accessibility");
            pageView.removeJavascriptInterface("accessibilityTraversal");
        }
        catch (Exception ex)
        {
        }

        pageView.loadUrl(source);
        // The client, built with 2 and this activity, is attached after loadUrl is called.
        pageView.setWebViewClient(new ConfigurableWebViewClient(2, this));
        this.setModelView(this);
    }

    @Override
    public final Class getViewModelClass()
    {
        return BaseViewModel.class;
    }
}
