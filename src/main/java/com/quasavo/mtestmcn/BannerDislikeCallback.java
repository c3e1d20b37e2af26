/*
 * Handles the user dismissing a banner from the openadsdk dislike dialog: it empties and hides the
 * banner container, releases the express ad through AdController and runs the caller's
 * RemoveAdsRunner.
 */
package com.quasavo.mtestmcn;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import answersheet.RemoveAdsRunner;

public final class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final BannerExpressAdListener holder;

    public BannerDislikeCallback(BannerExpressAdListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onSelected(int i, String s, boolean z) {
        // holder.holder is the load listener that owns the container, the slot and the callback
        // used by these four calls.
        this.holder.holder.container.removeAllViews();
        this.holder.holder.container.setVisibility(View.GONE);
        this.holder.holder.adSlot.releaseBuExpress();
        this.holder.holder.callback.execute();
    }

    @Override
    public final void onShow() {
    }
}
