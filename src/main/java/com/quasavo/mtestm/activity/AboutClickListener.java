package com.quasavo.mtestm.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.viewmodel.AboutViewModel;

import app.feedback.MultiPurposeTask;
import app.util3.ViewUtilsBase;

/**
 * One listener for the rows of the about screen. 0 opens the ICP record lookup, 1 and 2 the web
 * site shown in the website row (cn and other build), 3 closes the screen, 4 checks for a new
 * version, 5 and 6 show the privacy policy and the terms of use, 7 opens the feedback form.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final int mode;

    public AboutClickListener(AboutActivity aboutActivity, int i) {
        this.activity = aboutActivity;
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The ICP record row: the code names no address for it, so a tap opens nothing.
                return;
            case 1:
            case 2:
                openBrowser(this.activity.websiteText.getText().toString());
                return;
            case 3:
                this.activity.finish();
                return;
            case 4: {
                AboutViewModel viewModel = this.activity.getViewModel();
                // loaded is set while a check runs and cleared by the task when it is done.
                if (viewModel.loaded) {
                    return;
                }
                viewModel.loaded = true;
                this.activity.startIndicatorWithMessage();
                new MultiPurposeTask(viewModel).executeTask(new Void[0]);
                return;
            }
            case 5:
                openPage("/privacy", R.string.page_title_privacy_policy);
                return;
            case 6:
                openPage("/termsuse", R.string.page_title_terms_of_use);
                return;
            case 7: {
                Intent intent = new Intent();
                intent.setClass(this.activity, AddFeedbackSessionActivity.class);
                intent.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
                this.activity.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }

    private void openBrowser(String url) {
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException unused) {
        }
    }

    private void openPage(String path, int titleId) {
        String host = ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn() ? "https://app.cn-site.example" : "https://site.example";
        Intent intent = new Intent();
        intent.setClass(this.activity, WebViewActivity.class);
        intent.putExtra("ARG_SOURCE", host + path + "?single_page=true&lang=" + MTOError.getCurrentLanguage());
        intent.putExtra("ARG_TITLE", this.activity.getString(titleId));
        this.activity.startActivity(intent);
    }
}
