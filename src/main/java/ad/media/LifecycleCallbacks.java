/*
 * Declares the start, stop and destroy notifications that a LifecycleListener delivers to its
 * registered callbacks.
 */
package ad.media;

public interface LifecycleCallbacks {
    void onStart();

    void onDestroy();

    void onStop();
}
