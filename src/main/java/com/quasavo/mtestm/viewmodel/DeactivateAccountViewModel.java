package com.quasavo.mtestm.viewmodel;

import mvvm.BaseViewModel2;
import mvvm.BaseView;

import android.os.Bundle;

import views.DeactivateAccountView;

/**
 * View model for deactivating an account. Its only state is the loading flag, reset on every
 * initialize and never saved.
 */
public class DeactivateAccountViewModel extends BaseViewModel2 {
    public boolean loading;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((DeactivateAccountView) view);
    }

    @Override
    public final void detach() {

    }

    @Override
    public final void initialize(Bundle args, Bundle savedState) {
        loading = false;
    }

    @Override
    public final void saveState(Bundle savedState) {

    }
}
