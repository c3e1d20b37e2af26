/*
 * Main-thread Runnable that passes one homework item to every data listener in the owner registry:
 * action 0 reports it added, and any other action reports it removed.
 */
package com.quasavo.mtestm;

import listener.DataListener;

import app.data.property.GroupHomework;

/**
 * 带一个参数事件派发器
 * 使用场景：主线程事件派发
 */
public final class ListenerNotifyTask implements Runnable {
    public final AppRegistry owner;
    public final GroupHomework event;
    public final int action;

    public ListenerNotifyTask(AppRegistry _owner, GroupHomework _event,
                              int _action) {
        action = _action;
        owner = _owner;
        event = _event;
    }

    @Override
    public final void run() {
        // Any non-zero action, for example 1 or -1, counts as removal.
        switch (action) {
            case 0:
                for (DataListener listener : owner.dataListeners) {
                    listener.onHomeworkAdded(event);
                }
                break;
            default:
                for (DataListener listener : owner.dataListeners) {
                    listener.onHomeworkRemoved(event);
                }
                break;
        }
    }
}
