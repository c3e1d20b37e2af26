// Stand-in for the GDT ad SDK's UnifiedBannerView (not served by any registry): loadAD fills it
// with the placeholder ad and reports it received; attached it is exposed, a tap is a click and
// its close corner closes it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.PlaceholderAdView;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The interval is only stored; nothing here reloads the banner, unlike the SDK, which
     * refreshes it on its own at this interval.
     */
    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    /**
     * posId is never read and onNoAD never comes, unlike the SDK, which requests an ad for that
     * slot and may fail.
     */
    public void loadAD() {
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                removeAllViews();
                PlaceholderAdView ad = new PlaceholderAdView(getContext());
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                ad.setControl("\u00d7", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAllViews();
                        listener.onADClosed();
                    }
                });
                ad.setOnAttached(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADExposure();
                    }
                });
                int height = Math.round(50 * getResources().getDisplayMetrics().density);
                addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                listener.onADReceive();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
