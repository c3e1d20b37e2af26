/*
 * Records a tap on an ad with the exam manager under the ad's id, then opens the host's ads screen
 * with the ad's title, link, image and type when the link is non-empty. The five holders are kept
 * as references and their values are read at click time, not at construction.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.common.MTOString;

public final class AdsClickListener implements View.OnClickListener {

    public final BaseActivity $host;
    public final MTOString $adId;
    public final MTOString $adLink;
    public final MTOString $adTitle;
    public final MTOString $adImage;
    public final MTOString $adType;

    public AdsClickListener(BaseActivity host, MTOString adId, MTOString adLink,
                            MTOString adTitle, MTOString adImage, MTOString adType) {
        $host   = host;
        $adId   = adId;
        $adLink = adLink;
        $adTitle = adTitle;
        $adImage = adImage;
        $adType = adType;
    }

    @Override
    public final void onClick(View view) {
        // The play is recorded before the link check, so an ad with no link is still counted even
        // though nothing opens.
        ViewUtilsBase.getExamManager().localPlayAds($adId.value, true);

        if ($adLink != null && $adLink.value != null && $adLink.value.length() > 0) {
            String title = $adTitle.value;
            String link  = $adLink.value;
            String image = $adImage.value;
            String type  = $adType.value;
            $host.enterAdsActivity(title, link, image, type);
        }
    }
}
