/*
 * Binds the ID verification detail view and keeps no state: attachView only narrows the view type
 * through its cast, and the lifecycle hooks do nothing.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import views.UserIDVerifyDetailView;

public class UserIDVerifyDetailViewModel extends AbstractViewModel {
    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((UserIDVerifyDetailView) baseView);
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
