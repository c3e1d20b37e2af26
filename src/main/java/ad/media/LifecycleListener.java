/*
 * Registration contract for LifecycleCallbacks objects, which receive start, stop and destroy
 * notifications.
 */
package ad.media;

public interface  LifecycleListener {
    void removeListener(LifecycleCallbacks listener);

    void addListener(LifecycleCallbacks listener);
}
