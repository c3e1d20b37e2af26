/*
 * Listens for qq express ad events on behalf of AdController.loadQqExpress. A loaded ad replaces
 * the controller's previous view, is rendered and is shown in the container. When no ad arrives,
 * the request falls back to the bu express loader, limited by the shared expressErrorCount. When
 * the ad is closed, the container is emptied and hidden, the qq express ad is released, and the
 * callback is told.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;

import callbacks.AdsCallback;
import ad.media.AdCallbacks;

public final class NativeExpressAdHandler implements NativeExpressAD.NativeExpressADListener {
    public final AdController controller;

    public final ViewGroup container;

    public final AdsCallback callback;

    public final Activity activity;

    public final int type;

    public NativeExpressAdHandler(int lessonType, Activity act, ViewGroup cont, AdController ctrl, AdsCallback cb) {
        controller = ctrl;
        container = cont;
        callback = cb;
        activity = act;
        type = lessonType;
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // Clears and hides the container before releasing, so no destroyed view stays attached.
        container.removeAllViews();
        container.setVisibility(View.GONE);
        controller.releaseQqExpress();
        callback.onAdClosed();
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Destroys any earlier view first, so only one qq express view is held at a time.
        if (controller.expressView != null) {
            controller.expressView.destroy();
            controller.expressView = null;
        }

        // Only the first entry is used, matching the single ad requested with loadAD(1).
        controller.expressView = list.get(0);

        // The media listener is attached only to video creatives.
        if (controller.expressView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            controller.expressView.setMediaListener(new AdCallbacks(19));
        }

        controller.expressView.render();

        container.setVisibility(View.VISIBLE);
        // Any earlier child is removed so the container holds just this ad's view.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(controller.expressView);
        callback.onAdShown();
    }

    @Override
    public void onNoAD(AdError adError) {
        adError.getErrorMsg();
        // This counter is shared with NativeExpressAdLoader. The first failure (count 1) tries bu
        // once, and a second failure from either network (count 2) stops the chain.
        controller.expressErrorCount++;
        if (controller.expressErrorCount >= 2) {
            return;
        }
        // fall back to the Pangle express ad
        controller.loadBuExpress(activity, type, container, callback);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        // Resets the shared counter so a later failure again gets a fallback attempt.
        controller.expressErrorCount = 0;
    }
}
