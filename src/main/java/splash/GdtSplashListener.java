package splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.quasavo.mtestmcn.AdController;

import callbacks.PermissionCallback;

/**
 * Listener of the GDT splash ad, the counterpart of SplashLoadListener: clicks and closes go to
 * the callback, and a failure falls back to the Pangle splash once before onADFailed is reported.
 */
public final class GdtSplashListener implements SplashADListener {
    public final AdController adSlot;
    public final PermissionCallback callback;
    public final Activity activity;
    public final int adType;
    public final ViewGroup container;
    public final TextView hintView;

    public GdtSplashListener(AdController adSlot, PermissionCallback callback, Activity activity, int adType, ViewGroup container, TextView hintView) {
        this.adSlot = adSlot;
        this.callback = callback;
        this.activity = activity;
        this.adType = adType;
        this.container = container;
        this.hintView = hintView;
    }

    @Override
    public void onNoAD(AdError error) {
        int errorCount = ++adSlot.splashErrorCount;
        if (errorCount >= 2) {
            callback.onADFailed();
            return;
        }
        adSlot.loadBuSplash(activity, adType, container, hintView, callback);
    }

    @Override
    public void onADDismissed() {
        callback.onADDismissed();
    }

    @Override
    public void onADClicked() {
        callback.onADClicked();
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }
}
