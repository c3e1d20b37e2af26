/*
 * Holds the mobile number, country code, SMS code and a sent flag for a ChangeMobileView; onCreate
 * resets them to empty strings and false, ignoring both bundles.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.view.ChangeMobileView;

public class ChangeMobileViewModel extends AbstractViewModel {
    public String mobile;
    public String countryCode;
    public String smsCode;
    public boolean codeSent;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ChangeMobileView) view);
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        mobile = "";
        countryCode = "";
        smsCode = "";
        codeSent = false;
    }
}
