/*
 * Holds the country code and chosen price tier from args and, each time a view attaches, shows a
 * progress indicator and starts a ViewModelTask2 with this model. Nothing is written to instance
 * state, so after recreation these values come only from args.
 */
package com.quasavo.mtestm.viewmodel.bundle;

import app.async.ViewModelTask2;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOPriceTier;

import app.view.SelectPriceTierView;

public class SelectPriceTierViewModel extends AbstractViewModel {

    public int priceTierId;
    public boolean loading;

    public MTOPriceTier[] priceTiers;
    public String countryCode;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        this.priceTierId = 0;
        this.countryCode = "";
        // Starts as an empty array rather than null, so readers see length 0 until it is replaced.
        this.priceTiers = new MTOPriceTier[0];

        if (args != null && args.get("ARG_COUNTRY_CODE") != null) {
            this.countryCode = args.getString("ARG_COUNTRY_CODE");
        }

        if (args != null && args.get("ARG_PRICE_TIER_ID") != null) {
            this.priceTierId = args.getInt("ARG_PRICE_TIER_ID");
        }
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((SelectPriceTierView) view);
        BaseView baseView = this.view;
        if (baseView != null) {
            ((SelectPriceTierView) baseView).startIndicatorWithMessage();
        }

        // A new task starts on every attachView call, even when a view was attached before.
        ViewModelTask2 myTask = new ViewModelTask2(24, this);
        myTask.execute(new Void[0]);
    }
}
