/*
 * Keeps the device list for a UserICDeviceView. onCreate replaces it with a new empty raw
 * ArrayList, and because the state callbacks are empty, the list starts empty again after
 * recreation.
 */
package com.quasavo.mtestm.viewmodel.useric;

import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import java.util.ArrayList;

import usericviews.UserICDeviceView;

public class UserICDeviceViewModel extends AbstractViewModel<UserICDeviceView>
{
    public ArrayList devices;

    @Override
    public void attachView(UserICDeviceView t)
    {
        super.attachView(t);
    }

    @Override
    public void onCreate(Bundle savedState, Bundle args)
    {
        devices = new ArrayList();
    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {

    }
}
