/*
 * Holds the fields of a user registration form and its current step, starting them empty and
 * saving nothing to the instance bundle.
 */
package com.quasavo.mtestm.viewmodel;

import com.quasavo.mtestm.viewmodel.BaseViewModel;
import app.view.BaseView;

import android.os.Bundle;


import app.view.RegisterView;

public class RegisterViewModel extends BaseViewModel
{
    public boolean agreed;
    public String userName;
    public String password;
    public String email;
    public String phone;
    public String nickName;
    public String confirmPassword;
    public String code;
    public String school;
    public String grade;

    /**
     * Each new instance starts at step 0.
     */
    public int step = 0;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState)
    {
        // Every text field starts as an empty string and agreed starts false on each new instance,
        // so readers never meet null here.
        agreed = false;
        userName = "";
        password = "";
        email = "";
        phone = "";

        nickName = "";
        confirmPassword = "";
        code = "";
        school = "";
        grade = "";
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
        super.attachView((RegisterView)owner);
    }
}
