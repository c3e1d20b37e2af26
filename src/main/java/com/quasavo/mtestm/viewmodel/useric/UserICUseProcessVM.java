package com.quasavo.mtestm.viewmodel.useric;

import mvvm.BaseViewModel2;

import android.os.Bundle;

import java.util.ArrayList;

import usericviews.ModelView;

/**
 * The list starts empty on every onCreate. onSaveInstanceState stores nothing, so it is rebuilt
 * rather than restored.
 */
public class UserICUseProcessVM extends BaseViewModel2<ModelView>
{
    public ArrayList processes;

    @Override
    public void bindView(ModelView t)
    {
        super.bindView(t);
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
