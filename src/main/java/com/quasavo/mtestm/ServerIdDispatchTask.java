/*
 * Main-thread Runnable that sends one server id to a listener list in the owner registry, chosen
 * by action. Action 0 opens the server exam detail screen from each main activity, and 1 hands the
 * id to receivers. Actions 2 and 3 report a local exam added or removed, and any other value shows
 * the string as a status message.
 */
package com.quasavo.mtestm;

import android.content.Intent;

import app.feedback.StatusCallback;

import com.quasavo.mtestm.activity.ServerExamDetailActivity;

import listener.LocalExamListener;
import listener.ServerExamListener;
import listener.ServerIdReceiver;

/**
 * server id 类事件分发器
 * 使用场景：主线程事件分发
 */
public final class ServerIdDispatchTask implements Runnable {
    public final AppRegistry owner;
    public final String serverId;
    public final int action;

    public ServerIdDispatchTask(AppRegistry _owner, String _serverId, int _action) {
        action = _action;
        owner = _owner;
        serverId = _serverId;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                for (ServerExamListener listener : owner.serverExamListeners) {
                    // Listeners in this list must be MainActivity instances because of the cast;
                    // each one opens its own detail screen for the same id.
                    MainActivity activity = (MainActivity) listener;

                    Intent intent = new Intent();
                    intent.setClass(activity, ServerExamDetailActivity.class);
                    intent.putExtra("ARG_SERVER_ID", serverId);
                    activity.startActivity(intent);
                }
                break;
            case 1:
                for (ServerIdReceiver receiver : owner.serverIdReceivers) {
                    receiver.onServerIdReceived(serverId);
                }
                break;
            case 2:
                for (LocalExamListener receiver : owner.localExamListeners) {
                    receiver.onLocalExamAdded(serverId);
                }
                break;
            case 3:
                for (LocalExamListener receiver : owner.localExamListeners) {
                    receiver.onLocalExamRemoved(serverId);
                }
                break;
            // Other actions use the same string as the message text.
            default:
                for (StatusCallback listener : owner.statusCallbacks) {
                    listener.showMessage(serverId);
                }
        }
    }
}
