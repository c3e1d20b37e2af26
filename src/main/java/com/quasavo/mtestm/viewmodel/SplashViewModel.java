/*
 * Has no state: every lifecycle method is empty, and the only behaviour is limiting attachView to
 * SplashAdView instances.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.view.SplashAdView;

public class SplashViewModel extends AbstractViewModel {

    @Override
    public final void onCreate(Bundle arguments, Bundle savedInstanceState) {

    }

    @Override
    public final void attachView(BaseView v) {
        // Attaching a view that is not a SplashAdView throws ClassCastException.
        super.attachView((SplashAdView) v);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public final void onDestroy() {

    }


}
