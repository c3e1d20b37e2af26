/*
 * Drives a com.qq.e native express banner. A loaded view replaces any earlier one on AdController
 * and is rendered; a render success shows it with a slide-in animation and schedules a refresh; a
 * close empties the container and runs the RemoveAdsRunner. A no-ad result falls back once to
 * loadBuNativeExpress. It shares bannerErrorCount, handler and refreshTask on AdController with
 * the two openadsdk banner listeners, so both banner sources count failures together and keep one
 * pending refresh.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import ad.media.AdCallbacks;
import answersheet.RemoveAdsRunner;
import tasks.ActivityRunnable;

import java.util.List;

public final class GdtExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    public final AdController adSlot;
    public final ViewGroup container;

    public final Activity activity;

    public final int adType;

    public final RemoveAdsRunner callback;

    public GdtExpressAdListener(int adType, RemoveAdsRunner callback, Activity activity, ViewGroup container, AdController adSlot) {
        this.adSlot = adSlot;
        this.container = container;
        this.activity = activity;
        this.adType = adType;
        this.callback = callback;
    }

    @Override
    public final void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onADClosed(NativeExpressADView adView) {
        // Closing removes the view and releases the slot's express ad before the caller is told.
        this.container.removeAllViews();
        this.container.setVisibility(View.GONE);
        this.adSlot.releaseQqExpress();
        this.callback.execute();
    }

    @Override
    public final void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onADLoaded(List<NativeExpressADView> list) {
        AdController adSlot = this.adSlot;
        // The previous view is destroyed first, so only one express view is held at a time.
        NativeExpressADView adSlotExpressView = adSlot.expressView;
        if (adSlotExpressView != null) {
            adSlotExpressView.destroy();
            adSlot.expressView = null;
        }

        // Expects at least one view in the list; only the first is used.
        adSlot.expressView = list.get(0);
        // Only views whose bound data reports pattern type 2 get a media listener.
        if (adSlot.expressView.getBoundData().getAdPatternType() == 2) {
            adSlot.expressView.setMediaListener(new AdCallbacks(17));
        }

        adSlot.expressView.render();
    }

    @Override
    public final void onNoAD(AdError adError) {
        adError.getErrorMsg();
        AdController adSlot = this.adSlot;
        // Shares the banner error count: a first failure here moves it from 0 to 1 and retries
        // with loadBuNativeExpress; a second consecutive failure from either source reaches 2 and
        // stops.
        int bannerErrorCount = ++adSlot.bannerErrorCount;
        if (bannerErrorCount >= 2) {
            return;
        }

        NativeExpressADView expressView = adSlot.expressView;
        if (expressView != null) {
            expressView.destroy();
            adSlot.expressView = null;
        }

        adSlot.loadBuNativeExpress(activity, this.adType, container, callback);
    }

    @Override
    public final void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        AdController adSlot = this.adSlot;
        adSlot.bannerErrorCount = 0;
        this.container.setVisibility(View.VISIBLE);

        // Any earlier children are removed so the container holds just the new view.
        if (this.container.getChildCount() > 0) {
            this.container.removeAllViews();
        }

        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setDuration(1000L);
        animationSet.setFillAfter(true);
        animationSet.addAnimation((Animation) translateAnimation);
        // If the slot lost its view meanwhile, the rendered view passed in is adopted; with
        // neither, the container stays visible but empty and no refresh is scheduled.
        if (adSlot.expressView == null && nativeExpressADView != null) {
            adSlot.expressView = nativeExpressADView;
        }

        NativeExpressADView expressView = adSlot.expressView;
        if (expressView == null) {
            return;
        }

        View view = expressView;
        // A view already attached to a parent is not added again, yet it still gets the animation
        // and a refresh.
        if (view.getParent() == null) {
            this.container.addView(adSlot.expressView);
        }

        view = adSlot.expressView;
        if (view != null) {
            view.setAnimation(animationSet);
        }

        Handler handler = adSlot.handler;
        if (handler != null) {
            handler.removeCallbacks(adSlot.refreshTask);
            adSlot.handler = null;
        }

        // refresh the ad after 45 seconds
        adSlot.handler = new Handler();
        adSlot.refreshTask = new ActivityRunnable(25, this);
        adSlot.handler.postDelayed(adSlot.refreshTask, 45000L);
    }
}
