package listeners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.quasavo.mtestmcn.AdController;

import answersheet.RemoveAdsRunner;
import callbacks.AnswerReportAdCallback;

/**
 * Listener of the Tencent (GDT) banner (kind 14: host is the banner's container, callback a
 * RemoveAdsRunner) and interstitial (kind 15: host is the activity, callback an
 * AnswerReportAdCallback) that AdController loads. Like the Pangle listeners of the same slot, a
 * first failure falls back to the other network and a second one stops.
 */
public final class ImageLoader implements UnifiedBannerADListener, UnifiedInterstitialADListener {
    public final AdController adSlot;
    public final Object host;
    public final Object callback;
    public final int kind;
    public final boolean flag;

    public ImageLoader(AdController adSlot, Object host, Object callback, int kind, boolean flag) {
        this.adSlot = adSlot;
        this.host = host;
        this.callback = callback;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onNoAD(AdError error) {
        if (kind == 15) {
            if (++adSlot.interstitialErrorCount >= 2) {
                return;
            }
            adSlot.loadBuFullScreenVideo((Activity) host, (AnswerReportAdCallback) callback);
        } else {
            if (++adSlot.bannerErrorCount >= 2) {
                return;
            }
            ViewGroup container = (ViewGroup) host;
            if (adSlot.bannerView != null) {
                container.removeView(adSlot.bannerView);
                adSlot.bannerView.destroy();
                adSlot.bannerView = null;
            }
            adSlot.loadBuBanner((Activity) container.getContext(), container, (RemoveAdsRunner) callback);
        }
    }

    @Override
    public final void onADReceive() {
        if (kind == 15) {
            // The interstitial is shown as soon as it arrives.
            adSlot.interstitialErrorCount = 0;
            if (adSlot.interstitialAd != null) {
                adSlot.interstitialAd.show();
            }
        } else {
            adSlot.bannerErrorCount = 0;
            ((ViewGroup) host).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onVideoCached() {
        ((AnswerReportAdCallback) callback).onAdLoaded();
    }

    @Override
    public final void onADClosed() {
        if (kind == 15) {
            ((AnswerReportAdCallback) callback).onAdDismissed();
        } else {
            // As with the express banners: the container is emptied and hidden, then the
            // remove-ads offer runs.
            ViewGroup container = (ViewGroup) host;
            container.removeAllViews();
            container.setVisibility(View.GONE);
            if (adSlot.bannerView != null) {
                adSlot.bannerView.destroy();
                adSlot.bannerView = null;
            }
            ((RemoveAdsRunner) callback).execute();
        }
    }

    @Override
    public final void onADOpened() {
    }

    @Override
    public final void onADExposure() {
    }

    @Override
    public final void onADClicked() {
    }

    @Override
    public final void onADLeftApplication() {
    }
}
