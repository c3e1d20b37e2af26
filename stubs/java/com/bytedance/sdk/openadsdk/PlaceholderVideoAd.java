// Part of the Pangle ad SDK stand-in: a full-screen or rewarded "video". Shown, it covers the
// activity with the placeholder ad and counts down VIDEO_SECONDS; a tap on it is the bar click,
// the corner skips (full-screen) or closes. When the countdown ends the video is complete and a
// rewarded ad grants the reward the slot asked for.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.util.PlaceholderAdView;

final class PlaceholderVideoAd implements TTFullScreenVideoAd, TTRewardVideoAd {
    static final int VIDEO_SECONDS = 5;

    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private RewardAdInteractionListener rewardListener;
    private int secondsLeft;
    private Dialog dialog;

    PlaceholderVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.fullScreenListener = listener;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        show(activity);
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        show(activity);
    }

    private void show(Activity activity) {
        if (dialog != null || activity == null || activity.isFinishing()) {
            return;
        }
        final PlaceholderAdView view = new PlaceholderAdView(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenListener != null) {
                    fullScreenListener.onAdVideoBarClick();
                }
                if (rewardListener != null) {
                    rewardListener.onAdVideoBarClick();
                }
            }
        });
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacksAndMessages(null);
                dialog = null;
                if (fullScreenListener != null) {
                    fullScreenListener.onAdClose();
                }
                if (rewardListener != null) {
                    rewardListener.onAdClose();
                }
            }
        });
        dialog.show();
        if (fullScreenListener != null) {
            fullScreenListener.onAdShow();
        }
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }
        secondsLeft = VIDEO_SECONDS;
        tick(view);
    }

    private void tick(final PlaceholderAdView view) {
        if (secondsLeft <= 0) {
            finish(view);
            return;
        }
        view.setControl(fullScreenListener != null ? "Skip " + secondsLeft : String.valueOf(secondsLeft), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenListener != null) {
                    fullScreenListener.onSkippedVideo();
                    close();
                }
            }
        });
        secondsLeft--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(view);
            }
        }, 1000L);
    }

    private void finish(PlaceholderAdView view) {
        if (fullScreenListener != null) {
            fullScreenListener.onVideoComplete();
        }
        if (rewardListener != null) {
            rewardListener.onVideoComplete();
            // The reward is always reported as verified, with the slot's amount and name, once the
            // countdown ends; the SDK reports the outcome of its own reward check, which can fail.
            rewardListener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            // The Bundle is empty, so the app finds no reward details in it.
            rewardListener.onRewardArrived(true, 0, new Bundle());
        }
        view.setControl("\u00d7", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
