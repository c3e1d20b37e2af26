// Stand-in for the GDT ad SDK's GlobalSetting (not served by any registry): the privacy and
// personalisation switches, kept as given.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

/**
 * The switches are only recorded here, unlike the SDK, which applies them to what it collects and
 * requests.
 */
public class GlobalSetting {
    private static int personalizedState;
    private static boolean enableCollectAppInstallStatus = true;
    private static final Map<String, Boolean> AGREE_READ_PRIVACY_INFO = new HashMap<>();
    private static final Map<String, Boolean> CONV_OPTIMIZE_INFO = new HashMap<>();

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static int getPersonalizedState() {
        return personalizedState;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        if (info != null) {
            AGREE_READ_PRIVACY_INFO.putAll(info);
        }
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        if (info != null) {
            CONV_OPTIMIZE_INFO.putAll(info);
        }
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }
}
