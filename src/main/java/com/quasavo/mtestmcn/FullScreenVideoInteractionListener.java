/*
 * Forwards a full-screen video's bar click and close to the PermissionCallback held by the
 * FullScreenVideoLoadListener that created it; show, completion and skip are ignored.
 */
package com.quasavo.mtestmcn;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import callbacks.PermissionCallback;

public final class FullScreenVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final FullScreenVideoLoadListener holder;

    public FullScreenVideoInteractionListener(FullScreenVideoLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAdVideoBarClick() {
        this.holder.callback.onADClicked();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClose() {
        // Closing, not video completion, is what reports the ad as dismissed.
        this.holder.callback.onADDismissed();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }
}
