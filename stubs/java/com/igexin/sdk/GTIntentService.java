// Stand-in for the Getui push SDK's GTIntentService (not served by any registry). The SDK hands
// the app's subclass each event as an Intent (built by intentFor): onStartCommand reads the action
// and the message and calls the matching onReceive... method.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

public abstract class GTIntentService extends Service {
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.service.message";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_DATA = "data";
    public static final int MESSAGE_DATA = 10001;
    public static final int CLIENT_ID = 10002;
    public static final int COMMAND_RESULT = 10006;
    public static final int ONLINE_STATE = 10007;
    public static final int SERVICE_PID = 10008;
    public static final int NOTIFICATION_ARRIVED = 10011;
    public static final int NOTIFICATION_CLICKED = 10012;

    /** The Intent the SDK sends to an app's GTIntentService subclass for one event. */
    public static Intent intentFor(Context context, Class<? extends GTIntentService> service, int action, Serializable data) {
        Intent intent = new Intent(context, service);
        intent.setAction(ACTION_MESSAGE);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_DATA, data);
        return intent;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void dispatch(Intent intent) {
        Context context = getApplicationContext();
        Serializable data = intent.getSerializableExtra(EXTRA_DATA);
        switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
            case SERVICE_PID:
                onReceiveServicePid(context, data instanceof Integer ? (Integer) data : android.os.Process.myPid());
                break;
            case CLIENT_ID:
                onReceiveClientId(context, (String) data);
                break;
            case MESSAGE_DATA:
                onReceiveMessageData(context, (GTTransmitMessage) data);
                break;
            case ONLINE_STATE:
                onReceiveOnlineState(context, Boolean.TRUE.equals(data));
                break;
            case COMMAND_RESULT:
                onReceiveCommandResult(context, (GTCmdMessage) data);
                break;
            case NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, (GTNotificationMessage) data);
                break;
            case NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, (GTNotificationMessage) data);
                break;
            default:
                break;
        }
    }
}
