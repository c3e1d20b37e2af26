/*
 * Reads the app's version name at creation and writes it into the screen's version text once a
 * view attaches, so onCreate must run before attachView.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.AboutActivity;
import app.view.AboutView;

public class AboutViewModel extends AbstractViewModel {
    public boolean loaded;
    public String versionName;

    @Override
    public final void onCreate(Bundle arguments, Bundle savedState) {
        loaded = false;
        versionName = BaseApplication.getInstance().getAppVersionName(BaseApplication.sContext);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle instanceState) {
    }

    @Override
    public final void attachView(BaseView view) {
        // The view is cast to AboutView here but to AboutActivity below to reach the text field.
        super.attachView((AboutView) view);
        if (this.view == null) {
            return;
        }
        ((AboutActivity) this.view).versionText.setText(versionName);
    }
}
