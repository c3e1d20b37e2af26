// Part of the Pangle ad SDK stand-in: the manager behind TTAdSdk.getAdManager(). It asks for no
// permission (the placeholder ads need none).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

final class PlaceholderAdManager implements TTAdManager {
    private int themeStatus;

    @Override
    public TTAdNative createAdNative(Context context) {
        return new PlaceholderAdNative(context);
    }

    @Override
    public void setThemeStatus(int themeStatus) {
        this.themeStatus = themeStatus;
    }

    @Override
    public int getThemeStatus() {
        return themeStatus;
    }

    @Override
    public void requestPermissionIfNecessary(Context context) {
    }

    @Override
    public String getSDKVersion() {
        return "stand-in";
    }
}
