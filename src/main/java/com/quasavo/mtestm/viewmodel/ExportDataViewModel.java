package com.quasavo.mtestm.viewmodel;

import mvvm.BaseView;
import mvvm.BaseViewModel2;

import android.os.Bundle;

import app.view.ViewVariant18;

/**
 * started is not saved, so a recreated screen always begins with it false.
 */
public class ExportDataViewModel extends BaseViewModel2 {

    public boolean started;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ViewVariant18) view);
    }

    @Override
    public final void detachView() {

    }

    @Override
    public final void restoreState(Bundle extras, Bundle state) {
        started = false;
    }

    @Override
    public final void saveState(Bundle state) {
    }
}
