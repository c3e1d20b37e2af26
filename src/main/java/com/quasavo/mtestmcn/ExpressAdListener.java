/*
 * Places a rendered openadsdk express ad into the container held by its ExpressAdLoadListener and
 * attaches an ExpressDislikeCallback for dismissal. Unlike the banner listener it adds no
 * animation and schedules no refresh.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public final class ExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final ExpressAdLoadListener holder;

    public ExpressAdListener(ExpressAdLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdClicked(View view, int i) {
    }

    @Override
    public final void onAdShow(View view, int i) {
    }

    @Override
    public final void onRenderFail(View view, String s, int i) {
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        Activity activity = this.holder.activity;
        // Nothing is shown if the activity is null or finishing, or if the slot's ad has been
        // cleared in the meantime.
        if (activity != null && this.holder.adSlot.ttExpressAd != null && !activity.isFinishing()) {
            this.holder.adSlot.ttExpressAd.setDislikeCallback(this.holder.activity, new ExpressDislikeCallback(this));
            View expressAdView = this.holder.adSlot.ttExpressAd.getExpressAdView();
            if (expressAdView != null) {
                this.holder.container.setVisibility(View.VISIBLE);
                this.holder.container.removeAllViews();
                // The container is cleared and made visible even when the view already has a
                // parent and so is not added.
                if (expressAdView.getParent() == null) {
                    this.holder.container.addView(expressAdView);
                }

            }
        }
    }
}
