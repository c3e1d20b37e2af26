/*
 * Handles push broadcasts by reading the int "action" extra; for action 10001 it decodes the
 * "payload" byte array as JSON text. When that object has a "new_shares" key, its "message" and
 * "badge" values drive three things: a system notification, the stored share badge and a callback
 * on MainListener. sendNotification builds a notification whose tap relaunches the package's
 * launcher activity. It picks the platform builder above ICE_CREAM_SANDWICH_MR1 and the compat
 * builder otherwise, and always works through BaseApplication.sContext rather than the received
 * context.
 */
package com.quasavo.mtestm;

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
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.quasavo.mtestm.common.MTOPrefsOld;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	final static String TAG = "PushReceiver";
	
	Context mContext;
	
	public PushReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");
                String taskId = bundle.getString("taskid");
                String messageId = bundle.getString("messageid");

                // Without a payload no notification is shown and the stored badge is left
                // unchanged.
                if (payload != null) {
                    // Decodes the bytes with the platform default charset.
                    String data = new String(payload);
                    Log.d(TAG, "receiver payload : " + data);
					
					try {
						JSONObject jsonObject = new JSONObject(data);
						// Only payloads carrying "new_shares" are acted on; if "badge" is missing,
						// getInt throws before sendNotification, so nothing is shown or stored.
						if (jsonObject.has("new_shares"))
						{
							String message = jsonObject.getString("message");
							int badge = jsonObject.getInt("badge");
							String title =  BaseApplication.sContext.getString(R.string.new_shares);
							sendNotification(title, message);
							MTOPrefsOld.setShareBadge(badge);
							MainListener.getInstance().postNewSharesArrivedCallback(badge);
						}
					} catch (JSONException e) {
					}
                }
                break;

            default:
                break;
        }
	}
	
	public void sendNotification(String title, String message)
    {
    	// A fixed id means each new notification replaces the previous one instead of stacking.
    	int NOTIFICATION_ID = 1;
    	Context context = BaseApplication.sContext;
    	NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	Intent notificationIntent = new Intent(Intent.ACTION_MAIN, null);
    	notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    	String packageName = context.getPackageName();	// 包名
    	
    	// The launch intent only supplies the entry activity's class name, which is placed in a
    	// MAIN/LAUNCHER intent; SINGLE_TOP with CLEAR_TOP reuses an existing instance instead of
    	// stacking a new one.
    	Intent resultIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    	String className = resultIntent.getComponent().getClassName();	// 需要打开的Activity的类名
    	ComponentName cn = new ComponentName(packageName, className);
    	notificationIntent.setComponent(cn);
    	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
    			| Intent.FLAG_ACTIVITY_SINGLE_TOP
    			| Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	// FLAG_CANCEL_CURRENT discards any earlier PendingIntent with request code 0 before this
    	// one is created.
    	PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    	    	
    	Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bm = BitmapFactory.decodeResource(BaseApplication.sContext.getResources(), R.mipmap.icon);
        Notification noti;
    	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    	{
    		long pulse[] = {500, 500, 500, 500, 500};
    		Notification.Builder builder = new Notification.Builder(context);
    		builder.setAutoCancel(false)
    		.setContentIntent(contentIntent)
    		.setContentText(message)
    		.setContentTitle(title)
    		.setOngoing(false)
    		.setLargeIcon(bm)
    		.setSmallIcon(R.mipmap.push)
    		.setDefaults(Notification.DEFAULT_VIBRATE)
    		.setPriority(Notification.PRIORITY_DEFAULT)
    		.setWhen(System.currentTimeMillis());
    		noti = builder.build();
    		// Auto-cancel is added to the built flags, so tapping the notification dismisses it.
    		noti.flags |= Notification.FLAG_AUTO_CANCEL;
    		mNotificationManager.notify(NOTIFICATION_ID, noti);		
    	}
    	else
    	{
    		// The compat branch plays the default notification sound instead of vibrating and sets
    		// no large icon.
    		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    		builder.setAutoCancel(false)
    				.setContentIntent(contentIntent)
    				.setContentText(message)
    				.setContentTitle(title)
    				.setOngoing(false)
    				.setSmallIcon(R.mipmap.push)
    				.setSound(defaultSoundUri)
    				.setWhen(System.currentTimeMillis());
    		noti = builder.getNotification();
    		noti.flags |= Notification.FLAG_AUTO_CANCEL;
    		mNotificationManager.notify(NOTIFICATION_ID, noti);
    	}
    }
}
