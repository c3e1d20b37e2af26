/*
 * Logs the outcome of GDTAdSdk.start under the tag "TAG": an error entry with the exception text
 * on failure, and a debug entry on success.
 */
package com.quasavo.mtestmcn;

import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtStartListener implements GDTAdSdk.OnStartListener
{

    @Override
    public final void onStartFailed(Exception exception) {
        Log.e("TAG", "GDTAdSdk.start fail, exception : = " + exception.toString());
    }

    @Override
    public final void onStartSuccess() {
        Log.d("TAG", "GDTAdSdk.start success");
    }
}
