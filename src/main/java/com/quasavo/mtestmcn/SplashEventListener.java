/*
 * Forwards a displayed splash ad's click and close to the PermissionCallback of the
 * SplashLoadListener that attached it; the show event is ignored.
 */
package com.quasavo.mtestmcn;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import callbacks.PermissionCallback;

public final class SplashEventListener implements CSJSplashAd.SplashAdListener {
    public final SplashLoadListener holder;

    public SplashEventListener(SplashLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        this.holder.callback.onADClicked();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
        // The int close type is not looked at; every close is reported as a dismissal.
        this.holder.callback.onADDismissed();
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
    }
}
