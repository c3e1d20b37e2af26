/*
 * Click handler for entering an ad. It first reports the ad to the exam manager as entered (true),
 * then opens the ad's detail activity only when a non-empty target URL is present. All text values
 * are read from their holders at click time, not at construction.
 */
package com.quasavo.mtestm;

import android.view.View;

import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.common.MTOString;

public final class AdEnterClickListener implements View.OnClickListener {
    public final SplashAdActivity host;
    public final MTOString adsId;
    public final MTOString targetUrl;
    public final MTOString title;
    public final MTOString description;
    public final MTOString iconUrl;

    public AdEnterClickListener(SplashAdActivity host, MTOString adsId, MTOString targetUrl, MTOString title, MTOString description, MTOString iconUrl) {
        this.host = host;
        this.adsId = adsId;
        this.targetUrl = targetUrl;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
    }

    @Override
    public final void onClick(View view) {
        // The play is recorded before the URL check, so an empty target such as "" still counts as
        // entered even though no screen opens.
        ViewUtilsBase.getExamManager().localPlayAds(adsId.value, true);
        MTOString url = targetUrl;
        // Title, description and icon holders must be non-null once the URL passes this check;
        // their values may themselves be null and are passed on unchanged.
        if (url != null && url.value != null && url.value.length() > 0) {
            host.enterAdsActivity(title.value, targetUrl.value, description.value, iconUrl.value);
        }
    }
}
