/*
 * Glide LifecycleListener whose start, stop and destroy callbacks all do nothing.
 */
package ad.media;

public final class NoOpLifecycleCallbacks implements com.bumptech.glide.manager.LifecycleListener {
    @Override
    public final void onStart() {}

    @Override
    public final void onDestroy() {}

    @Override
    public final void onStop(){}
}
