// Stand-in for the Pangle ad SDK's older TTSplashAd (not served by any registry): the app puts
// getSplashView() in its container; once attached it counts down with a skip corner, a tap is a
// click, and skipping or the end of the countdown is reported.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.util.PlaceholderAdView;

public class TTSplashAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private PlaceholderAdView view;
    private int secondsLeft;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        // This stub always reports the browser type, whereas the SDK reports the interaction type
        // of the ad it loaded.
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public View getSplashView() {
        if (view == null) {
            view = new PlaceholderAdView(context);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, getInteractionType());
                    }
                }
            });
            view.setOnAttached(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(view, getInteractionType());
                    }
                    secondsLeft = CSJSplashAd.COUNTDOWN_SECONDS;
                    tick();
                }
            });
        }
        return view;
    }

    private void tick() {
        if (secondsLeft <= 0) {
            if (listener != null) {
                listener.onAdTimeOver();
            }
            return;
        }
        view.setControl("Skip " + secondsLeft, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacksAndMessages(null);
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        });
        secondsLeft--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000L);
    }
}
