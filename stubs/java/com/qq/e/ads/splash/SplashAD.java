// Stand-in for the GDT ad SDK's SplashAD (not served by any registry): fetching reports a
// placeholder splash loaded; shown in a container it is presented and exposed, ticks each second
// for COUNTDOWN_MILLIS and is then dismissed. Its skip control (the caller's view, if given, else
// a corner) dismisses it at once; a tap on the ad is a click.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.PlaceholderAdView;

public class SplashAD {
    public static final long COUNTDOWN_MILLIS = 5000L;
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Context context;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private long millisLeft;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, null, posId, listener, fetchDelay);
    }

    /**
     * fetchDelay is only stored and no fetch timeout runs here, unlike the SDK, where it limits
     * how long fetching may take before onNoAD.
     */
    public SplashAD(Context context, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(System.currentTimeMillis() + VALID_MILLIS);
            }
        });
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
        showAd(container);
    }

    /**
     * onNoAD is never called here, while the SDK reports it when no ad is available.
     */
    public void showAd(final ViewGroup container) {
        final PlaceholderAdView ad = new PlaceholderAdView(context);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        View.OnClickListener skip = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        if (skipView != null) {
            skipView.setOnClickListener(skip);
        } else {
            ad.setControl("Skip", skip);
        }
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                listener.onADExposure();
                millisLeft = COUNTDOWN_MILLIS;
                tick(ad);
            }
        });
    }

    private void tick(final PlaceholderAdView ad) {
        if (dismissed) {
            return;
        }
        if (millisLeft <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(millisLeft);
        if (skipView == null) {
            ad.setControl("Skip " + (millisLeft / 1000), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        millisLeft -= 1000L;
        PlaceholderAdView.MAIN.postAtTime(new Runnable() {
            @Override
            public void run() {
                tick(ad);
            }
        }, this, SystemClock.uptimeMillis() + 1000L);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        PlaceholderAdView.MAIN.removeCallbacksAndMessages(this);
        listener.onADDismissed();
    }
}
