/*
 * Reacts to a rendered openadsdk banner by placing its view in the container with a slide-in
 * animation and scheduling the next refresh. It reads the container, activity and AdController
 * through the BannerExpressAdLoadListener that created it. It hands itself to
 * BannerDislikeCallback, so a dismissal reaches those same objects. Click, show and render-fail
 * events are ignored.
 */
package com.quasavo.mtestmcn;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import tasks.ActivityRunnable;

public final class BannerExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final BannerExpressAdLoadListener holder;

    public BannerExpressAdListener(BannerExpressAdLoadListener holder) {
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
        // A successful render resets the error count shared with the other banner loader, so a
        // later failure gets one fallback attempt again.
        this.holder.adSlot.bannerErrorCount = 0;
        if (!this.holder.activity.isFinishing()) {
            TTNativeExpressAd expressAd = this.holder.adSlot.ttExpressAd;
            if (expressAd != null) {
                expressAd.setDislikeCallback(this.holder.activity, new BannerDislikeCallback(this));
                View expressAdView = this.holder.adSlot.ttExpressAd.getExpressAdView();
                if (expressAdView != null) {
                    this.holder.container.setVisibility(View.VISIBLE);
                    this.holder.container.removeAllViews();
                    // A view that already has a parent is left where it is, and in that case no
                    // refresh is scheduled.
                    if (expressAdView.getParent() == null) {
                        AnimationSet animationSet = new AnimationSet(true);
                        // Starts one full own width to the right (1.0 relative to self) and ends
                        // at its resting place, so the banner slides in from the right over 1000
                        // ms; fillAfter keeps the end position.
                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                        translateAnimation.setDuration(1000L);
                        animationSet.setFillAfter(true);
                        animationSet.addAnimation(translateAnimation);
                        this.holder.container.addView(expressAdView);
                        expressAdView.setAnimation(animationSet);
                        AdController adSlot = this.holder.adSlot;
                        Handler handler = adSlot.handler;
                        // Cancelling the previous refreshTask before posting a new one keeps at
                        // most one refresh pending per AdController.
                        if (handler != null) {
                            handler.removeCallbacks(adSlot.refreshTask);
                            this.holder.adSlot.handler = null;
                        }

                        // refresh the ad after 45 seconds
                        this.holder.adSlot.handler = new Handler();
                        adSlot = this.holder.adSlot;
                        // The task is stored on the slot so the next render success, from either
                        // banner listener, can cancel it before posting its own.
                        adSlot.refreshTask = new ActivityRunnable(26, this);
                        adSlot.handler.postDelayed(adSlot.refreshTask, 45000L);
                    }

                }
            }
        }
    }
}
