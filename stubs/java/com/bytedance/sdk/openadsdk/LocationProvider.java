// Stand-in for the Pangle ad SDK's LocationProvider (not served by any registry); the app only
// returns it (as null) from its custom controller.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
}
