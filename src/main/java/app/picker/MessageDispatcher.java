/*
 * Holds a static instance slot and lock, plus a map and a queue of pending items. On creation it
 * sets up a PickerMessageHandler on the context's main looper, which empties the queue while
 * holding the map's monitor.
 */
package app.picker;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public final class MessageDispatcher {
    public static MessageDispatcher instance = null;
    public static final Object lock = new Object();
    public final HashMap map = new HashMap();
    public final ArrayList queue = new ArrayList();

    public MessageDispatcher(Context context) {
        new HashMap();
        new PickerMessageHandler(this, context.getMainLooper());
    }
}
