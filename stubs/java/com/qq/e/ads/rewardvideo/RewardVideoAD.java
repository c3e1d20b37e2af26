// Stand-in for the GDT ad SDK's RewardVideoAD (not served by any registry): loadAD reports a
// placeholder "video" loaded and cached; showAD covers the activity with it and counts down
// VIDEO_SECONDS, then the video is complete and the reward granted; a tap is a click, the close
// corner (live once the countdown ends) closes it.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAdView;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    public static final int VIDEO_SECONDS = 5;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private boolean loaded;
    private int secondsLeft;
    private Dialog dialog;

    /**
     * volumeOn is only stored, unlike the SDK, where it sets whether the video plays with sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    /**
     * Always succeeds and ignores posId, unlike the SDK, which can report onError when no ad
     * comes.
     */
    public void loadAD() {
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            listener.onError(new AdError(4014, "no activity to show the ad in"));
            return;
        }
        if (!loaded || dialog != null) {
            return;
        }
        loaded = false;
        final PlaceholderAdView ad = new PlaceholderAdView(context);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                PlaceholderAdView.MAIN.removeCallbacksAndMessages(RewardVideoAD.this);
                dialog = null;
                listener.onADClose();
            }
        });
        dialog.show();
        listener.onADShow();
        listener.onADExpose();
        secondsLeft = VIDEO_SECONDS;
        tick(ad);
    }

    private void tick(final PlaceholderAdView ad) {
        if (secondsLeft <= 0) {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + ":" + System.currentTimeMillis());
            listener.onReward(reward);
            ad.setControl("\u00d7", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            return;
        }
        ad.setControl(String.valueOf(secondsLeft), null);
        secondsLeft--;
        PlaceholderAdView.MAIN.postAtTime(new Runnable() {
            @Override
            public void run() {
                tick(ad);
            }
        }, this, android.os.SystemClock.uptimeMillis() + 1000L);
    }
}
