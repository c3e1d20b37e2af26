/*
 * Supplies a fixed set of privacy switches to the ad SDK by overriding TTCustomController. The
 * IMEI, OAID and location getters return null, so no value is supplied for them. Android ID and
 * Wi-Fi state access are allowed. Location, audio recording, phone state and external storage
 * writes are refused, and alist also returns false.
 */
package com.quasavo.mtestmcn;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;

public final class AdCustomController extends TTCustomController
{

    @Override
    public final String getDevImei() {
        return null;
    }

    @Override
    public final String getDevOaid() {
        return null;
    }

    @Override
    public final LocationProvider getTTLocation() {
        return null;
    }

    @Override
    public final boolean isCanUseAndroidId() {
        return true;
    }

    @Override
    public final boolean isCanUseLocation() {
        return false;
    }

    @Override
    public final boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    @Override
    public final boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public final boolean isCanUseWifiState() {
        return true;
    }

    @Override
    public final boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public final boolean alist() {
        return false;
    }
}
