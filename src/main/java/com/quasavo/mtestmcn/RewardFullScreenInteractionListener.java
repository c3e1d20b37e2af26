/*
 * Reports the close of a full-screen video to the AnswerReportAdCallback held by its
 * RewardFullScreenLoadListener; every other playback event is ignored.
 */
package com.quasavo.mtestmcn;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class RewardFullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final RewardFullScreenLoadListener holder;

    public RewardFullScreenInteractionListener(RewardFullScreenLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAdVideoBarClick() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClose() {
       // Only the close is reported, so the caller hears nothing on a skip or on completion.
       this.holder.callback.onAdDismissed();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }
}
