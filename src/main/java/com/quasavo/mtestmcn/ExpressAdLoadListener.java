/*
 * Receives an openadsdk express ad request: the first loaded ad is stored on AdController, given a
 * 45000 ms slide interval, wired to an ExpressAdListener and rendered. Errors are ignored, so a
 * failed request leaves the container as it was and nothing is retried.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import answersheet.RemoveAdsRunner;

import java.util.List;

public final class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final AdController adSlot;

    public final Activity activity;

    public final RemoveAdsRunner callback;

    public final ViewGroup container;

    public ExpressAdLoadListener(AdController adSlot, Activity activity, RemoveAdsRunner callback, ViewGroup container) {
        this.adSlot = adSlot;
        this.activity = activity;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public final void onError(int i, String s) {
    }

    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list is ignored.
        if (!(list == null || list.size() == 0)) {
            TTNativeExpressAd adInstance = list.get(0);
            AdController slot = this.adSlot;
            slot.ttExpressAd = adInstance;
            // Rotation is left to the SDK's slide interval here, rather than to a Handler-posted
            // refresh task.
            slot.ttExpressAd.setSlideIntervalTime(45000);
            slot.ttExpressAd.setExpressInteractionListener(new ExpressAdListener(this));
            slot.ttExpressAd.render();
        }
    }
}
