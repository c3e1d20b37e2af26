/*
 * Keeps the item list for a UserICBasicView. onCreate replaces it with a new empty raw ArrayList,
 * and because the state callbacks are empty, the list starts empty again after recreation.
 */
package com.quasavo.mtestm.viewmodel.useric;

import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import java.util.ArrayList;

import usericviews.UserICBasicView;

public class UserICBasicViewModel extends AbstractViewModel<UserICBasicView>
{
    public ArrayList items;

    @Override
    public void attachView(UserICBasicView t)
    {
        super.attachView(t);
    }

    @Override
    public void onCreate(Bundle savedState, Bundle args)
    {
        items = new ArrayList();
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
