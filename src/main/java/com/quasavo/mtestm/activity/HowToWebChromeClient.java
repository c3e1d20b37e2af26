/*
 * Hides the how-to activity's loading indicator when its web view reports 100 percent progress;
 * lower values leave the indicator running.
 */
package com.quasavo.mtestm.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class HowToWebChromeClient extends WebChromeClient {

    public final HowToWebViewActivity activity;

    public HowToWebChromeClient(HowToWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if(100 == newProgress){
            activity.cancelIndicator();
        }
    }

}
