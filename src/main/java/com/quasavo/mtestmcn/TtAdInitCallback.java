/*
 * Logs the result of TTAdSdk initialization at debug level under the tag "TAG", including the
 * error code and message on failure.
 */
package com.quasavo.mtestmcn;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class TtAdInitCallback implements TTAdSdk.Callback
{

    @Override
    public final void fail(int code, String message) {
        Log.d("TAG", "TTAdSdk.init fail, code = " + code + " message = " + message);
    }

    @Override
    public final void success() {
        Log.d("TAG", "TTAdSdk.init success");
    }
}
