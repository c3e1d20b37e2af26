/*
 * Keeps registered callbacks in a set with weak keys, and as each callback is added it is sent the
 * current state right away.
 */
package ad.media;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerSet implements LifecycleListener {
    public final Set listeners;
    public boolean isDestroyed;
    public boolean isStarted;

    public LifecycleListenerSet() {
        // With weak keys, a callback that nothing else references can be garbage collected without
        // removeListener being called.
        Set newSetFromMap = Collections.newSetFromMap(new WeakHashMap());
        this.listeners = newSetFromMap;
    }

    @Override
    public final void removeListener(LifecycleCallbacks listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final void addListener(LifecycleCallbacks listener) {
        this.listeners.add(listener);
        // Destroyed takes priority over started, and stopped is the fallback; for example, with
        // isStarted and isDestroyed both true, only onDestroy is sent.
        if (this.isDestroyed) {
            listener.onDestroy();
        } else if (this.isStarted) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

}
