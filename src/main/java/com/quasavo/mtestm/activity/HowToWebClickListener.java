/*
 * Handles the two buttons of the how-to web page: kind 0 closes the activity, and any other kind
 * reloads the page from sourceUrl.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

public final class HowToWebClickListener implements View.OnClickListener {
    public final int kind;
    public final HowToWebViewActivity activity;

    public HowToWebClickListener(HowToWebViewActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(kind){
            case 0: {
                this.activity.finish();
                break;
            }
            default: {
                // Reloading clears isPageLoaded, hides the back button and shows the progress
                // indicator, so the page counts as not loaded while sourceUrl is fetched again.
                this.activity.isPageLoaded = false;
                this.activity.webView.loadUrl(this.activity.sourceUrl);
                this.activity.backButton.setVisibility(View.GONE);
                this.activity.startIndicatorWithMessage();
                break;
            }
        }
    }
}
