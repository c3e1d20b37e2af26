/*
 * Holds one organisation's details, fetched once per model. The first attachView sets loaded,
 * shows the view's indicator and starts an OrgDetailTask; later attaches do nothing.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.task2.OrgDetailTask;
import app.view.OrgDetailView;

import com.quasavo.mtestm.common.MTOOrg;

public class OrgDetailViewModel extends AbstractViewModel {
    public MTOOrg org;
    public boolean loaded = false;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void attachView(BaseView view) {
        super.attachView((OrgDetailView)view);
        // loaded starts false in each new instance, so only a new model fetches again.
        if (!loaded) {
            loaded = true;
            if (this.view != null) {
                ((OrgDetailView)this.view).startIndicatorWithMessage();
            }
            new OrgDetailTask(this, 0).start();
        }
    }
}
