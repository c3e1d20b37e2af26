/*
 * Shows the web page named by the ARG_SOURCE intent extra in a WebView, titled by ARG_TITLE.
 * JavaScript is enabled, three named JavaScript interfaces are removed, the URL load begins and a
 * progress indicator starts. Then the activity registers with its view model and wires the reload
 * button, a HowToWebChromeClient and a ConfigurableWebViewClient.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import app.view.BaseView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.BaseViewModel;

public class HowToWebViewActivity extends BaseActivity implements BaseView {
   public String sourceUrl;
   public boolean isPageLoaded;
   public WebView webView;
   public View backButton;
   public View reloadButton;

   public HowToWebViewActivity() {
   }

   public final Class getViewModelClass() {
      return BaseViewModel.class;
   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.acty_how_to_web_view);
      ButterKnife.bind(this);
      this.webView = this.findViewById(R.id.webView);
      this.backButton = this.findViewById(R.id.backButton);
      this.reloadButton = this.findViewById(R.id.reloadButton);
      // Starts false on each create, before any page has loaded.
      this.isPageLoaded = false;
      // The intent must carry extras: with none, getExtras returns null and the next line throws.
      Bundle extras = this.getIntent().getExtras();
      this.sourceUrl = extras.getString("ARG_SOURCE");
      this.createNavigationBar(R.layout.layout_navigation_bar_back, R.id.leftBarActionLayout, R.id.titleLayout, 0, extras.getString("ARG_TITLE"));
      this.setNavigationLeftBarButton(new HowToWebClickListener(this, 0));
      this.webView.getSettings().setJavaScriptEnabled(true);

      // Any exception from removing the interfaces is ignored, so the page still loads.
      try {
         this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
         this.webView.removeJavascriptInterface("accessibility");
         this.webView.removeJavascriptInterface("accessibilityTraversal");
      } catch (Exception ignored) {
      }

      this.webView.loadUrl(this.sourceUrl);
      this.startIndicatorWithMessage();
      this.setModelView(this);
      this.reloadButton.setOnClickListener(new HowToWebClickListener(this, 1));
      this.webView.setWebChromeClient(new HowToWebChromeClient(this));
      this.webView.setWebViewClient(new ConfigurableWebViewClient(0, this));
   }
}
