/*
 * Shows an openadsdk full-screen video as soon as it loads, routing its events to the
 * PermissionCallback through a FullScreenVideoInteractionListener. A load error reports onADFailed
 * directly, with no fallback loader, and both cache callbacks do nothing.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import callbacks.PermissionCallback;

public final class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final AdController adSlot;
    public final PermissionCallback callback;

    public final Activity activity;

    public FullScreenVideoLoadListener(AdController adSlot, PermissionCallback callback, Activity activity) {
        this.adSlot = adSlot;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onError(int i, String s) {
        this.callback.onADFailed();
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd instance) {
        AdController adSlot = this.adSlot;
        // The slot field holds the ad only for the show call and is cleared right after, so
        // AdController does not keep a shown ad.
        adSlot.fullScreenVideoAd = instance;
        instance.setFullScreenVideoAdInteractionListener((TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) (new FullScreenVideoInteractionListener(this)));
        adSlot.fullScreenVideoAd.showFullScreenVideoAd(this.activity);
        adSlot.fullScreenVideoAd = null;
    }
}
