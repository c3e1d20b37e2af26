/*
 * Loads an openadsdk full-screen video for AnswerReportAdCallback and shows it as soon as it
 * loads. Caching reports onAdLoaded, and an error falls back once to loadQqInterstitial.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import callbacks.AnswerReportAdCallback;

public final class RewardFullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final AdController adSlot;

    public final Activity activity;

    public final AnswerReportAdCallback callback;

    public RewardFullScreenLoadListener(AdController adSlot, Activity activity, AnswerReportAdCallback callback) {
        this.adSlot = adSlot;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int i, String s) {
        // interstitialErrorCount counts consecutive failures: the first error takes it to 1 and
        // tries the other loader, and a second makes it 2 and the request ends silently; a
        // successful load resets it to 0.
        int interstitialErrorCount = ++adSlot.interstitialErrorCount;
        if (interstitialErrorCount >= 2) {
            return;
        }

        adSlot.loadQqInterstitial(this.activity, this.callback);
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        this.callback.onAdLoaded();
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd instance) {
        AdController adSlot = this.adSlot;
        adSlot.interstitialErrorCount = 0;
        // The slot holds the ad only for the show call and drops it right after.
        adSlot.fullScreenVideoAd = instance;
        instance.setFullScreenVideoAdInteractionListener(new RewardFullScreenInteractionListener(this));
        adSlot.fullScreenVideoAd.showFullScreenVideoAd(activity);
        adSlot.fullScreenVideoAd = null;
    }
}
