// Stand-in for the Pangle ad SDK's TTAdLoadType (not served by any registry).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN,
    LOAD,
    PRELOAD
}
