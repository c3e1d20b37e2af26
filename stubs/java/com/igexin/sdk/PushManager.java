// Stand-in for the Getui push SDK's PushManager (not served by any registry). initialize gives
// the device a client id (made once and kept in the app's preferences) and hands it, with the
// service pid and the online state, to the app's GTIntentService: the one registered, else the
// one the manifest declares for GTIntentService.ACTION_MESSAGE. There is no push server, so no
// message arrives by itself.
package com.igexin.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_push_standin";
    private static final String KEY_CLIENT_ID = "client_id";

    private boolean preInitialised;
    private boolean iccIdEnabled = true;
    private String clientId;
    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        preInitialised = context != null;
    }

    public void setIccIdEnable(Context context, boolean enable) {
        iccIdEnabled = enable;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        ComponentName service = findIntentService(app);
        if (service != null) {
            send(app, service, GTIntentService.SERVICE_PID, android.os.Process.myPid());
            send(app, service, GTIntentService.CLIENT_ID, clientId);
            send(app, service, GTIntentService.ONLINE_STATE, Boolean.TRUE);
        }
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }

    private ComponentName findIntentService(Context context) {
        if (intentService != null) {
            return new ComponentName(context, intentService);
        }
        Intent query = new Intent(GTIntentService.ACTION_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(query, 0);
        if (found == null || found.isEmpty() || found.get(0).serviceInfo == null) {
            return null;
        }
        return new ComponentName(context, found.get(0).serviceInfo.name);
    }

    private static void send(Context context, ComponentName service, int action, Serializable data) {
        Intent intent = new Intent(GTIntentService.ACTION_MESSAGE).setComponent(service);
        intent.putExtra(GTIntentService.EXTRA_ACTION, action);
        intent.putExtra(GTIntentService.EXTRA_DATA, data);
        context.startService(intent);
    }
}
