// Stand-in for the Getui push SDK's PushService (not served by any registry). The app subclasses
// it only because the SDK asks for a service of its own; the stand-in keeps no connection, so it
// binds nothing and stops when started.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
