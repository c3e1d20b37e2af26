package permissions;

import com.quasavo.mtestm.activity.BooleanCallback;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestmcn.SplashActivity;

import java.util.Date;

/**
 * Answer to the splash's notification permission request. The permission is optional, so granted
 * or not the splash goes on as on releases without the prompt.
 */
public final class PermissionResultListener implements BooleanCallback {
    public final SplashActivity activity;
    public final boolean isAcceptPolicy;

    public PermissionResultListener(SplashActivity activity, boolean isAcceptPolicy) {
        this.activity = activity;
        this.isAcceptPolicy = isAcceptPolicy;
    }

    @Override
    public void onResult(boolean granted) {
        if (isAcceptPolicy) {
            MTOPrefs.setLastSplashAdTime(new Date().getTime());
        }
        activity.sdkInit();
        activity.afterOnCreate();
    }
}
