/*
 * Holds the fields of a company registration form and its current step, without writing any saved
 * state.
 */
package com.quasavo.mtestm.viewmodel;

import com.quasavo.mtestm.viewmodel.BaseViewModel;
import app.view.BaseView;

import android.os.Bundle;


import app.view.RegisterCompanyView;

public class RegisterCompanyViewModel extends BaseViewModel
{
    public boolean agreed;
    public String companyName;
    public String contactName;
    public String phone;
    public String fax;
    public String email;
    public String address;
    public String city;
    public String zipCode;
    public String website;
    public int type;
    public String remark;

    public int step = 0;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState)
    {
        // Text fields start as empty strings so the form can read them without null checks; remark
        // is not set here and stays null, and type starts at 0.
        agreed = false;
        companyName = "";
        contactName = "";
        phone = "";
        email = "";

        address = "";
        city = "";
        zipCode = "";
        website = "";
        fax = "";
    }

    @Override
    public final void onDestroy()
    {

    }

    /**
     * Nothing is written to the bundle, so these fields last only as long as this instance.
     */
    @Override
    public final void onSaveInstanceState(Bundle saveState)
    {

    }

    @Override
    public final void attachView(BaseView owner)
    {
        super.attachView((RegisterCompanyView) owner);
    }
}
