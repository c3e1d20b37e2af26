/*
 * Holds a single loading flag for the account deactivation screen. The flag is cleared on each
 * onCreate. Nothing is saved, restored or released.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.view.DeactivateAccountView;

public class DeactivateAccountViewModel extends AbstractViewModel {
    public boolean loading;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((DeactivateAccountView) view);
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        loading = false;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {

    }
}
