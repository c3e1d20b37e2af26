/*
 * Handles an openadsdk splash request. A successful render stores the ad on AdController, shows it
 * in the container and attaches a SplashEventListener. A load failure falls back once to a
 * com.qq.e SplashAD, and a render failure reports onADFailed at once. The fields carry the
 * request's activity, type, container and hint view into the fallback's GdtSplashListener.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qq.e.ads.splash.SplashAD;

import callbacks.PermissionCallback;
import splash.GdtSplashListener;

public final class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
    public final AdController adSlot;
    public final PermissionCallback callback;
    public final Activity activity;
    public final int adType;
    public final ViewGroup container;
    public final TextView hintView;

    public SplashLoadListener(AdController adSlot, PermissionCallback callback, Activity activity, int adType, ViewGroup container, TextView hintView) {
        this.adSlot = adSlot;
        this.callback = callback;
        this.activity = activity;
        this.adType = adType;
        this.container = container;
        this.hintView = hintView;
    }

    @Override
    public void onSplashLoadFail(CSJAdError cSJAdError) {
        // splashErrorCount decides the fallback: a first load failure takes it to 1 and starts the
        // other splash, and a second reaches 2 and reports failure instead.
        int errorCount = ++adSlot.splashErrorCount;
        if (errorCount >= 2) {
            this.callback.onADFailed();
            return;
        }

        // fall back to the GDT splash ad
        GdtSplashListener qqListener = new GdtSplashListener(adSlot, this.callback, this.activity, this.adType, this.container, this.hintView);
        // The hint view is hidden before the fallback splash fills the container.
        this.hintView.setVisibility(View.GONE);
        SplashAD qqSplash = new SplashAD(this.activity, "YOUR_GDT_SPLASH_POS_ID", qqListener, 5000);
        qqSplash.fetchAndShowIn(this.container);
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd cSJSplashAd) {
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd cSJSplashAd, CSJAdError cSJAdError) {
        cSJAdError.getMsg();
        this.callback.onADFailed();
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd splashAdInstance) {
        if (splashAdInstance == null) {
            this.callback.onADFailed();
        } else {
            adSlot.splashAd = splashAdInstance;
            splashAdInstance.showSplashView(this.container);
            adSlot.splashAd.setSplashAdListener(new SplashEventListener(this));
        }
    }
}
