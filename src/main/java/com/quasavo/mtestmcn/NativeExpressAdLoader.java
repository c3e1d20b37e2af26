/*
 * Listens for the bu express ad load started by AdController.loadBuExpress. On success it stores
 * the first ad in the controller, attaches ExpressAdInteractionHandler and starts rendering; the
 * view is added to the page only when rendering succeeds. On error it falls back to the qq express
 * loader under the shared two-attempt limit.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import callbacks.AdsCallback;

public final class NativeExpressAdLoader implements TTAdNative.NativeExpressAdListener {
    public final AdController controller;

    public final Activity activity;

    public final int type;

    public final ViewGroup container;

    public final AdsCallback callback;

    public NativeExpressAdLoader(int lessonType, Activity act, ViewGroup cont, AdController ctrl, AdsCallback cb) {
        controller = ctrl;
        activity = act;
        type = lessonType;
        container = cont;
        callback = cb;
    }

    @Override
    public void onError(int code, String message) {
        // Shared with NativeExpressAdHandler. For example, bu fails (count 1) and qq is tried; qq
        // fails (count 2) and loading stops without calling the callback.
        controller.expressErrorCount++;
        if (controller.expressErrorCount >= 2) {
            return;
        }
        // fall back to the Tencent express ad
        controller.loadQqExpress(activity, type, container, callback);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty or null result returns without falling back or calling the callback.
        if (ads == null || ads.size() == 0) {
            return;
        }
        controller.ttExpressAd = ads.get(0);
        controller.ttExpressAd.setExpressInteractionListener(new ExpressAdInteractionHandler(this));
        // Rendering is asynchronous, and ExpressAdInteractionHandler.onRenderSuccess adds the view
        // to the page.
        controller.ttExpressAd.render();
    }
}
