// Stand-in for the Pangle ad SDK's CSJSplashAd (not served by any registry): shown in a
// container, the placeholder splash counts down COUNTDOWN_SECONDS with a skip corner; a tap on it
// is a click, and skipping or the end of the countdown closes it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.PlaceholderAdView;

public class CSJSplashAd {
    public static final int COUNTDOWN_SECONDS = 5;
    public static final int CLOSE_TYPE_CLICK_SKIP = 1;
    public static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;
    private PlaceholderAdView view;
    private int secondsLeft;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = new PlaceholderAdView(context);
            // A tap only reports the click to the listener and opens nothing, unlike the SDK,
            // where clicking an ad opens its landing page or app.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSplashAdClick(CSJSplashAd.this);
                    }
                }
            });
        }
        return view;
    }

    public void showSplashView(ViewGroup container) {
        View v = getSplashView();
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.removeAllViews();
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        secondsLeft = COUNTDOWN_SECONDS;
        // Posted, so a listener set right after this call hears the show.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                }
                tick();
            }
        });
    }

    private void tick() {
        if (secondsLeft <= 0) {
            close(CLOSE_TYPE_COUNT_DOWN_OVER);
            return;
        }
        view.setControl("Skip " + secondsLeft, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(CLOSE_TYPE_CLICK_SKIP);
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

    private void close(int closeType) {
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }
}
