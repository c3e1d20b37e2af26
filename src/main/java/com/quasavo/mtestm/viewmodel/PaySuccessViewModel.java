/*
 * Keeps no state and starts no work. attachView casts the view to PaySuccessView before handing it
 * to the base class, so attaching any other view type throws ClassCastException.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import views.PaySuccessView;

public class PaySuccessViewModel extends AbstractViewModel {

	@Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
    
    }

	@Override
    public void onDestroy() {
    
    }
    
    @Override
    public void attachView(BaseView view) {
        super.attachView((PaySuccessView)view);
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
    
    }
}
