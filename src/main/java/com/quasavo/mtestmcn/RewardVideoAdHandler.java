/*
 * Listens for the bu reward video load started by AdController.loadBuRewardVideo. Loading alone
 * does nothing; once the video is cached it is stored in the controller, given interaction and
 * download listeners, and shown at once. Any load error reports failure to the reward callback.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.quasavo.mtestm.activity.CallbackDispatcher;

public final class RewardVideoAdHandler implements TTAdNative.RewardVideoAdListener {
    public final AdController controller;

    public final callbacks.RewardAdCallback callback;

    public final Activity activity;

    public RewardVideoAdHandler(AdController ctrl, callbacks.RewardAdCallback cb, Activity act) {
        controller = ctrl;
        callback = cb;
        activity = act;
    }

    @Override
    public void onError(int code, String message) {
        Log.e("TAG0211", "BuRewardAd onError errorMsg:" + message);
        // Every error, first or later, ends in onRewardAdFailed. The count only decides which of
        // the two identical calls runs, and no other network is tried from here.
        controller.rewardErrorCount++;
        if (controller.rewardErrorCount >= 2) {
            callback.onRewardAdFailed();
            return;
        }
        callback.onRewardAdFailed();
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        // Caching succeeded, so the failure count starts again from zero.
        controller.rewardErrorCount = 0;
        controller.ttRewardVideoAd = ad;
        controller.ttRewardVideoAd.setRewardAdInteractionListener(new RewardVideoInteractionListener(this));
        controller.ttRewardVideoAd.setDownloadListener(new CallbackDispatcher(2, this));

        // Shown on the stored activity as soon as it is cached.
        controller.ttRewardVideoAd.showRewardVideoAd(activity);
    }
}
