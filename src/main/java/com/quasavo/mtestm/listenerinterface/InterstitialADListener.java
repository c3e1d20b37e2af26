package com.quasavo.mtestm.listenerinterface;

/**
 * Told when an interstitial ad was received and shown.
 */
public interface InterstitialADListener {
    void onInterstitialADSuccess();
}
