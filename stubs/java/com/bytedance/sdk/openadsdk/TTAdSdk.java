// Stand-in for the Pangle (CSJ) ad SDK's TTAdSdk, which no registry serves. It keeps the
// configuration, reports start-up through the caller's Callback and hands out an ad manager
// whose ads are local placeholders; nothing goes to the network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    static TTAdConfig config;
    private static boolean initialised;
    private static final TTAdManager MANAGER = new PlaceholderAdManager();

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        initialised = context != null && adConfig != null;
    }

    public static void start(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (initialised) {
                    callback.success();
                } else {
                    callback.fail(4000, "init was not called");
                }
            }
        });
    }

    public static boolean isInitSuccess() {
        return initialised;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
