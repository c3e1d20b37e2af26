// Stand-in for the Pangle ad SDK's TTAdConstant (not served by any registry).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int HORIZONTAL = 2;
    int VERTICAL = 1;
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_LANDING_PAGE = 3;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
