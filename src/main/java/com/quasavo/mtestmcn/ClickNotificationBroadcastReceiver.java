/*
 * Handles a tap on a posted notification. It cancels that notification, parses the JSON payload
 * extra and routes by which key the payload has: an exam, a bundle or a feedback reply. When
 * BaseApplication.sAppState equals 2, the target is encoded as a deep-link URI and SplashActivity
 * is launched with it. Otherwise a dispatch task carrying the id is posted to AppRegistry's main
 * handler. Share, homework and group payloads only open the app, and only in that state.
 */
package com.quasavo.mtestmcn;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.BundleIdDispatchTask;
import com.quasavo.mtestm.ServerIdDispatchTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickNotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * Starts SplashActivity with ACTION_VIEW and the given URI. A null URI opens the app without a
     * target, and a failed start is only printed.
     */
    public void enterMainActivity(Context context, Uri data) {
        try {
            // A receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (data != null) {
                intent.setData(data);
            }
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 收到消息的处理
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // When the intent has no notificationId extra, -1 is passed to cancel.
        mNotificationManager.cancel(intent.getIntExtra("notificationId", -1));
        // 进入activity

        String payloadStr = intent.getStringExtra("payload");
        // Without a payload, the tap only dismisses the notification.
        if (payloadStr != null) {
            try {
                JSONObject payloadJSON = new JSONObject(payloadStr);
                // Both review and approval payloads take the same path, reading server_id.
                if (payloadJSON.has("new_exam_review") || payloadJSON.has("exam_approved")) {
                    String serverId = payloadJSON.getString("server_id");

                    // In this state the app is launched through a deep link. In any other state
                    // the id is handed to the running app's main thread instead.
                    if (BaseApplication.sAppState == 2) {
                        String motibangUrlStr = "motibang://goto_exam_detail?server_id=" + serverId;
                        enterMainActivity(context, Uri.parse(motibangUrlStr));
                    } else {
                        AppRegistry eventBus = AppRegistry.getInstance();
                        // Posting to the main handler runs the dispatch task on the main thread
                        // rather than inside onReceive.
                        AppRegistry.mainHandler.post(new ServerIdDispatchTask(eventBus, serverId, 0));
                    }
                } else if (payloadJSON.has("bundle_approved")) {
                    String bundleId = payloadJSON.getString("bundle_id");
                    int isEditingTmp = payloadJSON.getInt("is_editing");
                    // Only an is_editing of 1 becomes true; 0 or any other number gives false. A
                    // missing key throws JSONException, so nothing is dispatched.
                    boolean isEditing = (isEditingTmp == 1 ? true : false);
                    if (BaseApplication.sAppState == 2) {
                        String motibangUrlStr = "motibang://goto_editing_bundle_detail?bundle_id=" + bundleId + "&is_editing=" + isEditing;
                        enterMainActivity(context, Uri.parse(motibangUrlStr));
                    } else {
                        AppRegistry eventBus = AppRegistry.getInstance();
                        AppRegistry.mainHandler.post(new BundleIdDispatchTask(eventBus, bundleId, isEditing));
                    }
                } else if (payloadJSON.has("new_feedback_reply")) {
                    String feedbackId = payloadJSON.getString("feedback_id");
                    if (BaseApplication.sAppState == 2) {
                        String motibangUrlStr = "motibang://new_feedback_reply?feedback_id=" + feedbackId;
                        enterMainActivity(context, Uri.parse(motibangUrlStr));
                    } else {
                        AppRegistry eventBus = AppRegistry.getInstance();
                        AppRegistry.mainHandler.post(new ServerIdDispatchTask(eventBus, feedbackId, 4));
                    }
                } else if (payloadJSON.has("new_shares") || payloadJSON.has("new_homeworks")
                        || payloadJSON.has("new_group_shares") || payloadJSON.has("new_group_notice"))  {
                    if (BaseApplication.sAppState == 2) {
                        enterMainActivity(context, null);
                    }
                }


            } catch (JSONException e) {
                // Malformed JSON or a missing required key ends here, after the notification has
                // already been cancelled.
                e.printStackTrace();
            }
        }
    }
}
