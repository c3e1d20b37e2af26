/*
 * Binds the ID verification view with no state of its own: attachView checks the view type through
 * its cast, and the other lifecycle hooks are empty.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import views.UserIDVerifyView;

public class UserIDVerifyViewModel extends AbstractViewModel {
    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((UserIDVerifyView) baseView);
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }
}
