/*
 * Places the bu express ad into the page once it renders. The ad is the one NativeExpressAdLoader
 * stored in the controller, and only a successful render takes action: it attaches the dislike
 * handler, puts the view into the loader's container and reports the ad shown.
 */
package com.quasavo.mtestmcn;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public final class ExpressAdInteractionHandler implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final NativeExpressAdLoader host;

    public ExpressAdInteractionHandler(NativeExpressAdLoader h) {
        host = h;
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // A successful render resets the counter, so a later failure again gets one fallback to
        // the other network.
        host.controller.expressErrorCount = 0;
        // Does nothing once the screen is finishing, so no views are added to a closing activity.
        if (host.activity.isFinishing()) {
            return;
        }
        if (host.controller.ttExpressAd != null) {
            host.controller.ttExpressAd.setDislikeCallback(
                    host.activity, new DislikeCallback(this));

            View expressView = host.controller.ttExpressAd.getExpressAdView();

            if (expressView == null) {
                return;
            }

            host.container.setVisibility(View.VISIBLE);
            host.container.removeAllViews();

            // A view that already has a parent is not added again, because addView rejects a child
            // that has a parent. onAdShown still runs.
            if (expressView.getParent() == null) {
                host.container.addView(expressView);
            }

            host.callback.onAdShown();
        }
    }
}
