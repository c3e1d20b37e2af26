/*
 * Click handler for an ad's close control that reports the ad to the exam manager as not entered
 * (false) and then asks the host activity to close the ad screen; the ad id is read only when the
 * click happens.
 */
package com.quasavo.mtestm;

import android.view.View;

import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.common.MTOString;

public final class AdCloseClickListener implements View.OnClickListener {
    public final SplashAdActivity host;
    public final MTOString adsId;

    public AdCloseClickListener(SplashAdActivity host, MTOString adsId) {
        this.host = host;
        this.adsId = adsId;
    }

    @Override
    public final void onClick(View view) {
        // The id holder must be non-null by click time, because its value is read here.
        ViewUtilsBase.getExamManager().localPlayAds(adsId.value, false);
        host.closeMTestMAds();
    }
}
