/*
 * Handles broadcasts whose extras carry an integer action. Only action 10001, whose byte payload
 * is parsed as JSON, is acted on. Payloads flagged as new shares, homeworks, group shares or group
 * notices raise a notification titled by kind, store the badge count in prefs and post it to
 * MainListener; a new exam review payload only raises a notification. sendNotification builds a
 * notification that, when tapped, broadcasts the raw payload to
 * ClickNotificationBroadcastReceiver. Every notification uses id 1, so a newer one replaces the
 * one being shown.
 */
package com.quasavo.mtestmcn;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.MainListener;
import com.quasavo.mtestm.common.MTOPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述:继承BroadcastReceiver，处理个推SDK返回的消息
 *
 */

public class PushReceiver extends BroadcastReceiver
{
    // 日志目前设置在Logcat中的tag
    static final String TAG = "PushReceiver";
    Context mContext;
    @Override
    public void onReceive(Context context, Intent intent)  {

        mContext = context;
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive() action=" + bundle.getInt( "action"));
        switch (bundle.getInt("action")) {
            // Action 10001 carries the payload along with task and message ids; every other action
            // is ignored.
            case 10001:
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                if (payload != null) {
                    // The bytes are decoded with the platform's default charset.
                    String data = new String(payload);

                    Log.d(TAG, "receiver payload : " + data);

                    try {
                        JSONObject result = new JSONObject(data);
                        // Any one of these four keys qualifies. "message" and "badge" must then
                        // both be present, or the JSONException skips the notification and the
                        // badge update.
                        if(result.has("new_shares") || result.has("new_homeworks") || result.has("new_group_shares") || result.has("new_group_notice")) {
                            String message = result.getString("message");
                            int badge = result.getInt("badge");
                            String title = MTestMApplication.sContext.getString(R.string.new_shares);
                            // Title order is homeworks, then group shares, then group notice; the
                            // new_shares key itself is never checked in the chain. So a payload
                            // with new_shares and new_group_notice gets the group notice title.
                            if( result.has("new_homeworks"))
                                title = MTestMApplication.sContext.getString(R.string.new_homeworks);
                            else if( result.has("new_group_shares"))
                                title = MTestMApplication.sContext.getString(R.string.new_shares);
                            else if( result.has("new_group_notice"))
                                title = MTestMApplication.sContext.getString(R.string.new_group_notice);
                            sendNotification(title, message, data);
                            // The badge is stored in prefs before MainListener is told about it.
                            MTOPrefs.setTotalBadges(badge);
                            Log.d(TAG, "badge=" + badge);
                            MainListener.getInstance().postNewSharesArrivedCallback(badge);
                        }
                        else if(result.has("new_exam_review")) {
                            // server_id and user_id must be present; without them the
                            // JSONException skips the notification.
                            String message = result.getString("message");
                            String serverID = result.getString("server_id");
                            String userID = result.getString("user_id");
                            sendNotification(MTestMApplication.sContext.getString(R.string.new_exam_review), message, data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }


    @SuppressWarnings("deprecation")
    public void sendNotification( String contentTitle, String contentText, String payload )
    {
        // Uses the application context rather than the receiver's context.
        Context context = MTestMApplication.sContext;
        NotificationManager notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent startAppIntent = new Intent(Intent.ACTION_MAIN, null);
        startAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        String pkg = context.getPackageName();
        // Looks up the class name of the package's launch activity to aim the ACTION_MAIN intent
        // at it.
        String cls = context.getPackageManager().getLaunchIntentForPackage(pkg).getComponent().getClassName();

        ComponentName cn = new ComponentName(pkg, cls);

        startAppIntent.setComponent(cn);
        startAppIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );

        // The request code and notification id extra come from the current time in seconds. Two
        // notifications in the same second share one PendingIntent, and FLAG_UPDATE_CURRENT
        // overwrites its extras with the newer payload.
        int intentID = (int)(System.currentTimeMillis()/1000);
        Intent mIntentClickNoti = new Intent(context, ClickNotificationBroadcastReceiver.class );
        mIntentClickNoti.putExtra("notificationId", intentID);
        mIntentClickNoti.putExtra("payload", payload);
        PendingIntent pIntentScreen = PendingIntent.getBroadcast(context,intentID,mIntentClickNoti,PendingIntent.FLAG_UPDATE_CURRENT );
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap LargeBitmap=BitmapFactory.decodeResource(MTestMApplication.sContext.getResources(), R.mipmap.icon);

        Notification notification;
        // Above API 15 the platform builder is used, with vibration, maximum priority and big
        // text. Older versions use the compat builder with the default notification sound.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            long[] v = { 500, 500, 500, 500, 500 };

            Notification.Builder builder = new Notification.Builder( context );
            builder.setAutoCancel(false)
                    .setContentIntent(pIntentScreen)
                    .setContentText(contentText)
                    .setContentTitle(contentTitle)
                    .setOngoing(false)
                    .setLargeIcon(LargeBitmap)
                    .setSmallIcon(R.mipmap.icon)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setStyle(new Notification.BigTextStyle().bigText(contentText))
                    .setWhen(System.currentTimeMillis());
            notification = builder.build();
            // FLAG_AUTO_CANCEL is added after build, so a tap dismisses the notification even
            // though setAutoCancel(false) was set.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notiManager.notify( 1, notification);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder( context );
            builder.setAutoCancel(false)
                    .setContentIntent(pIntentScreen)
                    .setContentText(contentText)
                    .setContentTitle(contentTitle)
                    .setOngoing(false)
                    .setSmallIcon(R.mipmap.icon)
                    .setSound(soundUri)
                    .setWhen(System.currentTimeMillis());
            // Older versions build with getNotification, and the same auto-cancel flag and fixed
            // id 1 follow.
            notification = builder.getNotification();

            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            notiManager.notify( 1, notification );
        }
    }
}
