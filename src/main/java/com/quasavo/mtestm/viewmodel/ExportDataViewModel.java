/*
 * Keeps only a started flag for the export screen; the flag is cleared on every onCreate and never
 * written to the saved Bundle, so a recreated screen begins with started false.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.view.ExportDataActivityView;

public class ExportDataViewModel extends AbstractViewModel {

    public boolean started;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ExportDataActivityView) view);
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle extras, Bundle state) {
        started = false;
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
    }
}
