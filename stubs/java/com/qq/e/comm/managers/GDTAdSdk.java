// Stand-in for the GDT ad SDK's GDTAdSdk (not served by any registry): keeps the app id and
// reports start-up through the caller's listener; nothing goes to the network.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.PlaceholderAdView;

public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = context != null ? id : null;
    }

    public static void start(final OnStartListener listener) {
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (appId != null) {
                    listener.onStartSuccess();
                } else {
                    listener.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
                }
            }
        });
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
