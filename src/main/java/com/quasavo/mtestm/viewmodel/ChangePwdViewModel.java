/*
 * Decides in onCreate how a password change may go for the current account: all flags start false,
 * and resetMethod picks a verification channel only when the account has no password.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.util3.ViewUtilsBase;
import app.view.ChangePwdView;

public class ChangePwdViewModel extends AbstractViewModel {
    public boolean pwdChanged;
    public boolean hasOldPwd;
    public boolean canSkip;
    public int resetMethod;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ChangePwdView) view);
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        this.pwdChanged = false;
        this.hasOldPwd = false;
        this.canSkip = false;
        this.resetMethod = 0; //0: 无，1：sms 2: email
        // When ViewUtilsBase.isMtestmCn() is true, a verified mobile wins over email: a verified
        // mobile gives 1, an email without a verified mobile gives 2, and neither leaves 0.
        // Otherwise only email is checked.
        if(ViewUtilsBase.getAccount().pwdIsEmpty() ) {
            //empty pwd
            if( ViewUtilsBase.isMtestmCn() ) {
                if (ViewUtilsBase.getAccount().mobileVerified()) {
                    this.resetMethod = 1;
                } else if (!ViewUtilsBase.getAccount().emailIsEmpty()) {
                    this.resetMethod = 2;
                }
            } else {
                if(!ViewUtilsBase.getAccount().emailIsEmpty()) {
                    this.resetMethod = 2;
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public final void onDestroy() {

    }
}
