package com.quasavo.mtestm.listenerinterface;

/**
 * The splash screen, told what became of its splash ad.
 */
public interface SplashAdListener {
    void onADDismissed();

    void onADFailed();

    void onADClicked();
}
