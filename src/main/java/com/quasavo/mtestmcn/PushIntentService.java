/*
 * Receives callbacks from the GTIntentService push SDK and turns data messages into local
 * notifications. onReceiveClientId stores the push token. onReceiveMessageData parses the payload
 * as JSON, picks a localized title from whichever marker key is present, and hands title, message
 * and raw payload to sendNotification. sendNotification parses the payload again to build a
 * deep-link intent into SplashActivity, creates the high-importance channel on first use and posts
 * the notification. Share, homework and group messages also store the unread badge count and post
 * it as an event through AppRegistry.
 */
package com.quasavo.mtestmcn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOPrefs;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends GTIntentService {

    /**
     * sendNotification looks up the channel by this id before creating it, so renaming it creates
     * a new channel next to the old one rather than changing the old one.
     */
    public static final String NOTIFY_GROUP = "NOTIFY_GROUP_PUSH_MESSAGE";
    public static final String NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_PUSH_MESSAGE";
    public static final String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_PUSH_MESSAGE";
    public static final String NOTIFICATION_CHANNEL_DESCRIPTION = "NOTIFICATION_CHANNEL_DESCRIPTION_PUSH_MESSAGE";

    public PushIntentService() {
        super();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * Stores the push client id as the device token; an empty or null id is ignored, so the
     * previously stored token stays.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        if (!TextUtils.isEmpty(clientid)) {
            MTOPrefs.setPushDeviceToken(clientid);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        if (payload != null) {
            // Decoded with the platform default charset.
            String payloadString = new String(payload);
            try {
                JSONObject msgObj = new JSONObject(payloadString);
                // Share, homework and group messages share one branch. Each needs message and
                // badge fields, and a missing one throws JSONException, which skips both the
                // notification and the badge update.
                if(msgObj.has("new_shares") || msgObj.has("new_homeworks") ||
                        msgObj.has("new_group_shares")  || msgObj.has("new_group_notice")){
                    String message = msgObj.getString("message");
                    int badge = msgObj.getInt("badge");
                    // Title precedence is homework, then group share, then group notice, with the
                    // share title as the default. For example, a payload holding both new_shares
                    // and new_homeworks gets the assignment title.
                    String title = BaseApplication.sContext.getString(R.string.sharing_push_new_shares_title);
                    if(msgObj.has("new_homeworks")){
                        title = BaseApplication.sContext.getString(R.string.assignment_push_new_shares_title);
                    } else if(msgObj.has("new_group_shares")) {
                        title = BaseApplication.sContext.getString(R.string.sharing_push_new_shares_title);
                    } else if(msgObj.has("new_group_notice")) {
                        title = BaseApplication.sContext.getString(R.string.group_notice_push_title);
                    }
                    // The notification is posted first, then the badge count is stored and posted
                    // as an event through AppRegistry.
                    sendNotification(title, message, payloadString);
                    MTOPrefs.setTotalBadges(badge);
                    AppRegistry.getInstance().postEvent(badge);
                }else if(msgObj.has("new_exam_review")){
                    String message = msgObj.getString("message");
                    String server_id = msgObj.getString("server_id");
                    String user_id = msgObj.getString("user_id");
                    String title = BaseApplication.sContext.getString(R.string.exam_review_push_notification_title);
                    sendNotification(title, message, payloadString);
                }else if(msgObj.has("exam_approved")){
                    String message = msgObj.getString("message");
                    boolean exam_approved = msgObj.getBoolean("exam_approved");
                    String title = BaseApplication.sContext.getString(R.string.exam_approved_push_notification_title);
                    if(!exam_approved)
                        title = BaseApplication.sContext.getString(R.string.exam_unapproved_push_notification_title);
                    sendNotification(title, message, payloadString);
                }else if(msgObj.has("bundle_approved")){
                    String message = msgObj.getString("message");
                    boolean bundle_approved = msgObj.getBoolean("bundle_approved");
                    String title = BaseApplication.sContext.getString(R.string.bundle_approved_push_notification_title);
                    if(!bundle_approved)
                        title = BaseApplication.sContext.getString(R.string.bundle_unapproved_push_notification_title);
                    sendNotification(title, message, payloadString);
                }else if(msgObj.has("exam_approved")){
                    String message = msgObj.getString("message");
                    boolean exam_approved = msgObj.getBoolean("exam_approved");
                    String title = BaseApplication.sContext.getString(R.string.exam_approved_push_notification_title);
                    if(!exam_approved)
                        title = BaseApplication.sContext.getString(R.string.exam_unapproved_push_notification_title);
                    sendNotification(title, message, payloadString);
                }else if(msgObj.has("bundle_approved")){
                    String message = msgObj.getString("message");
                    boolean bundle_approved = msgObj.getBoolean("bundle_approved");
                    String title = BaseApplication.sContext.getString(R.string.bundle_approved_push_notification_title);
                    if(!bundle_approved)
                        title = BaseApplication.sContext.getString(R.string.bundle_unapproved_push_notification_title);
                    sendNotification(title, message, payloadString);
                }else if(msgObj.has("new_feedback_reply")){
                    String message = msgObj.getString("message");
                    String feedback_id = msgObj.getString("feedback_id");
                    String session_id = msgObj.getString("session_id");
                    String title = BaseApplication.sContext.getString(R.string.user_feedback_push_notification_title);
                    sendNotification(title, message, payloadString);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing required field ends here; no notification is posted.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        String title = msg.getTitle();
        String content = msg.getContent();

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        String title = msg.getTitle();
        String content = msg.getContent();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Objects.toString(cmdMessage);
    }

    /**
     * Posts one notification whose tap opens SplashActivity, with a deep-link URI chosen from the
     * payload's marker keys. Returns without posting when the NotificationManager is unavailable
     * or the PendingIntent cannot be created.
     */
    public void sendNotification(String title, String content, String payloadString){
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        NotificationChannel nc = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
        // The channel is created only if absent. Android keeps a channel's settings fixed once it
        // exists, so changes to these values reach only devices that have not yet created it.
        if( nc == null){
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
            notificationChannel.setDescription(NOTIFICATION_CHANNEL_DESCRIPTION);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification.Builder nb = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
        // Seconds since the epoch, truncated to int, used as the PendingIntent request code, so
        // notifications posted in different seconds get separate PendingIntents.
        final int mNotificationId = (int) (System.currentTimeMillis() / 1000);
        Intent clickIntent = new Intent(this, SplashActivity.class);
        clickIntent.setAction(Intent.ACTION_VIEW);
        try {
            // The payload is parsed again here because only the raw string is passed in.
            JSONObject jsonObject = new JSONObject(payloadString);
            // Exam review and exam approval both open the goto_exam_detail link built from
            // server_id; for example, server_id 57 gives the query server_id=57.
            if(jsonObject.has("new_exam_review") || jsonObject.has("exam_approved")) {
                String server_id = jsonObject.getString("server_id");
                String query = String.format("server_id=%s", server_id);
                query = "motibang://goto_exam_detail?" + query;
                clickIntent.setData(Uri.parse(query));
            } else if(jsonObject.has("bundle_approved")) {
                String bundle_id = jsonObject.getString("bundle_id");
                int is_editing = jsonObject.getInt("is_editing");
                // is_editing is formatted as a boolean: bundle_id abc with is_editing 1 gives
                // bundle_id=abc&is_editing=true, and any other number gives false.
                String query = String.format("bundle_id=%s&is_editing=%s", bundle_id, is_editing == 1);
                query = "motibang://goto_editing_bundle_detail?" + query;
                clickIntent.setData(Uri.parse(query));
            } else if(jsonObject.has("new_feedback_reply")){
                String feedback_id = jsonObject.getString("feedback_id");
                String query = String.format("feedback_id=%s", feedback_id);
                query = "motibang://new_feedback_reply?" + query;
                clickIntent.setData(Uri.parse(query));
            } else if(jsonObject.has("new_shares") || jsonObject.has("new_homeworks") ||
                    jsonObject.has("new_group_shares") || jsonObject.has("new_group_notice")){

            }
        } catch (JSONException e) {
            // A parse failure or a missing id leaves the intent without data, and the notification
            // is still posted.
            e.toString();
            e.printStackTrace();
        }
        PendingIntent pendingIntent;
        try {
            // Android 12 and later require an explicit mutability flag on a PendingIntent, hence
            // FLAG_IMMUTABLE there. FLAG_UPDATE_CURRENT refreshes a matching existing
            // PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, mNotificationId, clickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(this, mNotificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } catch(Exception e) {
            e.toString();
            e.printStackTrace();
            return;
        }
        // DEFAULT_ALL requests default sound, vibration and lights.
        nb.setDefaults(Notification.DEFAULT_ALL);
        Bitmap largeIcon = BitmapFactory.decodeResource(BaseApplication.sContext.getResources(), R.mipmap.ic_launcher);
        nb.setSmallIcon(R.mipmap.ic_side_notify).setAutoCancel(true).setWhen(System.currentTimeMillis()).setLargeIcon(largeIcon).setContentTitle(title).setContentText(content).setContentIntent(pendingIntent);
        nb.setColor(getResources().getColor(R.color.themecolor));
        // Each notification is marked as the summary of NOTIFY_GROUP.
        nb.setGroupSummary(true);
        nb.setGroup(NOTIFY_GROUP);
        // With the fixed id 1, each new push replaces the notification currently shown instead of
        // stacking.
        notificationManager.notify(1, nb.build());

    }
}
