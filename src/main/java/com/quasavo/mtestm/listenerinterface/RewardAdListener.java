package com.quasavo.mtestm.listenerinterface;

/**
 * Told how a reward video went: loaded, reward earned, closed or failed.
 */
public interface RewardAdListener {
    void onADRewardLoaded();

    void onADRewardSuccess();

    void onADRewardClose();

    void onADRewardFailed();
}
