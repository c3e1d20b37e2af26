/*
 * Keeps a process list for a plain BaseView. onCreate replaces it with a new empty raw ArrayList,
 * and because the state callbacks are empty, the list starts empty again after recreation.
 */
package com.quasavo.mtestm.viewmodel.useric;

import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import java.util.ArrayList;

import app.view.BaseView;

public class UserICUseProcessVM extends AbstractViewModel<BaseView>
{
    public ArrayList processes;

    @Override
    public void attachView(BaseView t)
    {
        super.attachView(t);
    }

    @Override
    public void onCreate(Bundle savedState, Bundle args)
    {
        processes = new ArrayList();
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
