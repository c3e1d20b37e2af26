/*
 * Receives the result of an openadsdk banner request. A loaded list has its first ad stored on
 * AdController, wired to a BannerExpressAdListener and rendered, while an error falls back once to
 * loadQqNativeExpress. The listener keeps the request's activity, type, container and
 * RemoveAdsRunner so the fallback and the later render and dislike handlers reuse them.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import answersheet.RemoveAdsRunner;

import java.util.List;

public final class BannerExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {

    public final AdController adSlot;

    public final Activity activity;

    public final int adType;

    public final ViewGroup container;

    public final RemoveAdsRunner callback;

    public BannerExpressAdLoadListener(int adType, RemoveAdsRunner callback, Activity activity, ViewGroup container, AdController adSlot) {
        this.adSlot = adSlot;
        this.activity = activity;
        this.adType = adType;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public final void onError(int i, String s) {
        AdController adSlot = this.adSlot;
        // bannerErrorCount is shared with GdtExpressAdListener: a first failure takes it from 0 to
        // 1 and tries the other loader; if that also fails it reaches 2 and nothing more is loaded
        // until a render success resets it.
        int bannerErrorCount = ++adSlot.bannerErrorCount;
        if (bannerErrorCount >= 2) {
            return;
        }

        // The unused ad is destroyed before the fallback so the slot does not keep it.
        TTNativeExpressAd expressAd = adSlot.ttExpressAd;
        if (expressAd != null) {
            expressAd.destroy();
            adSlot.ttExpressAd = null;
        }

        adSlot.loadQqNativeExpress(this.activity, this.adType, this.container, this.callback);
    }

    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list is ignored; only the first ad is used.
        if (!(list == null || list.size() == 0)) {
            TTNativeExpressAd adInstance = list.get(0);
            AdController adSlot = this.adSlot;
            adSlot.ttExpressAd = adInstance;
            adSlot.ttExpressAd.setExpressInteractionListener(new BannerExpressAdListener(this));
            adSlot.ttExpressAd.render();
        }
    }
}
