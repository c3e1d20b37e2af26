/*
 * Holds the password reset form, prefilled with the signed-in account's user name, plus whether a
 * code was sent and a countdown.
 */
package com.quasavo.mtestm.viewmodel;

import com.quasavo.mtestm.viewmodel.BaseViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOAccount;

import app.util3.ViewUtilsBase;
import app.view.ResetPasswordView;

public class ResetPasswordViewModel extends BaseViewModel
{
    public String account;
    public String newPassword;
    public String confirmPassword;
    public String code;
    public String userName;

    public boolean sent;
    public int countdown;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState)
    {
        MTOAccount acc = ViewUtilsBase.getAccount();
        // userName and account both start from the account's user name, so account can be edited
        // while userName keeps the original value.
        userName = acc.userName();
        account = acc.userName();
        // With sent false and countdown at 0, the form starts with no code request in progress.
        sent = false;

        countdown = 0;

        newPassword = "";
        confirmPassword = "";
        code = "";
    }

    @Override
    public final void onDestroy()
    {

    }

    @Override
    public final void onSaveInstanceState(Bundle saveState)
    {

    }

    @Override
    public final void attachView(BaseView owner)
    {
        super.attachView((ResetPasswordView) owner);
    }
}
