/*
 * Holds settings-screen state for a SettingsView. onCreate loads the local settings object from
 * the exam manager and clears the changed and busy flags. Nothing is written to or read from the
 * Bundle, so a recreated model reloads the settings from the manager.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOUDBParam;

import app.util3.ViewUtilsBase;
import app.view.SettingsView;

public class UDBSettingsViewModel extends AbstractViewModel<SettingsView>
{
    public MTOUDBParam settings;

    public boolean settingsChanged;
    public boolean busy;

    @Override
    public void attachView(SettingsView t)
    {
        super.attachView(t);
    }

    @Override
    public void onCreate(Bundle savedState, Bundle args)
    {
        settingsChanged = false;
        settings = ViewUtilsBase.getExamManager().udbLocalGetSettings();
        busy = false;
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
