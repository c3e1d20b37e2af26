/*
 * Declares, with no code of its own, the calls screens make to one ad network: checks by ad type
 * for whether an ad kind is enabled, then presenting an ad in a given container, a splash ad, an
 * interstitial or a reward ad.
 */
package com.quasavo.mtestm.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasavo.mtestm.listenerinterface.InterstitialADListener;
import com.quasavo.mtestm.listenerinterface.RewardAdListener;
import com.quasavo.mtestm.listenerinterface.SplashAdListener;

/**
 * Shows the ads of one ad network; Globals.adPresentHelper holds the build's helper.
 */
public abstract class AdPresentHelper {
    public abstract boolean AdEnabled(int type);

    public abstract boolean SplashAdEnabled();

    public abstract boolean InterstitialADEnabled(int type);

    public abstract void PresentAd(int type, ViewGroup adContainer, Activity activity);

    /**
     * Splash results come back only through splashAdListener, since the method returns nothing.
     */
    public abstract void PresentSplashAd(Activity activity, int loginResult, ViewGroup adContainer,
            TextView splashSkipTextView, SplashAdListener splashAdListener);

    public abstract void destroySplashAd();

    /**
     * As with splash ads, the outcome reaches the caller only through the listener argument.
     */
    public abstract void PresentInterstitialAD(int type, Activity activity, InterstitialADListener interstitialAdListener);

    public abstract void PresentRewardAD(int type, Activity activity, RewardAdListener rewardAdListener);
}
