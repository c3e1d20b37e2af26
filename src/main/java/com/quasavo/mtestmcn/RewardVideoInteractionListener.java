/*
 * Passes reward video events to the callback of its RewardVideoAdHandler: a verified reward
 * records the reward time and a close reports onRewardAdClosed.
 */
package com.quasavo.mtestmcn;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final RewardVideoAdHandler holder;

    public RewardVideoInteractionListener(RewardVideoAdHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onRewardVerify(boolean verificationResult, int rewardAmount, String rewardName, int errorCode, String errorMessage) {
        // A failed verification records nothing; onRewardArrived is ignored, so this is the only
        // path that records a reward.
        if (verificationResult) {
            this.holder.callback.recordRewardAdTime();
        }
    }

    @Override
    public void onRewardArrived(boolean verificationResult, int i1, Bundle bundle2) {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onAdVideoBarClick() {
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClose() {
       // The close is reported whether or not a reward was verified.
       this.holder.callback.onRewardAdClosed();
    }
}
