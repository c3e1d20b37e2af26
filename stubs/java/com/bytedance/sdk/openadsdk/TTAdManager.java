// Stand-in for the Pangle ad SDK's TTAdManager (not served by any registry).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    void setThemeStatus(int themeStatus);

    int getThemeStatus();

    void requestPermissionIfNecessary(Context context);

    String getSDKVersion();
}
