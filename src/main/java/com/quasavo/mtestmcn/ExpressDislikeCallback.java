/*
 * Handles a dismissal chosen in the dislike dialog of an express ad. It clears the AdController's
 * container, destroys both the openadsdk express ad and the UnifiedBannerView held on the slot,
 * calls releaseAds and then runs the RemoveAdsRunner of the original load listener.
 */
package com.quasavo.mtestmcn;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerView;

import answersheet.RemoveAdsRunner;

public final class ExpressDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final ExpressAdListener outer;

    public ExpressDislikeCallback(ExpressAdListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onSelected(int i, String s, boolean z) {
        ExpressAdListener listener = this.outer;
        AdController holder = listener.holder.adSlot;
        // This is the container stored on AdController, not the listener's own, so it is
        // null-checked.
        ViewGroup vg = holder.container;
        if (vg != null) {
            vg.removeAllViews();
            holder.container.setVisibility(View.GONE);
        }

        // Each ad field is set to null after destroy so later code sees the slot as empty.
        TTNativeExpressAd expressAd = holder.ttExpressAd;
        if (expressAd != null) {
            expressAd.destroy();
            holder.ttExpressAd = null;
        }

        UnifiedBannerView qqBanner = holder.bannerView;
        if (qqBanner != null) {
            qqBanner.destroy();
            holder.bannerView = null;
        }

        holder.releaseAds();
        listener.holder.callback.execute();
    }

    @Override
    public final void onShow() {
    }
}
