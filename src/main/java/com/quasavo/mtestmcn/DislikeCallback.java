/*
 * Handles a dislike on the bu express ad. When the user picks a reason, it empties and hides the
 * express container, releases the bu express ad and refresh handler, and reports the ad closed
 * through the loader's callback.
 */
package com.quasavo.mtestmcn;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final ExpressAdInteractionHandler host;

    public DislikeCallback(ExpressAdInteractionHandler h) {
        host = h;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // host.host is the NativeExpressAdLoader behind the interaction handler, which supplies
        // the container, controller and callback.
        host.host.container.removeAllViews();
        host.host.container.setVisibility(View.GONE);
        host.host.controller.releaseBuExpress();
        host.host.callback.onAdClosed();
    }

    @Override
    public void onShow() {
    }
}
