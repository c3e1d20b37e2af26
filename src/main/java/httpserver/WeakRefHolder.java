/*
 * Weakly references a TrackedObject while holding its associated value strongly.
 */
package httpserver;

import java.lang.ref.WeakReference;

public final class WeakRefHolder extends WeakReference {

    public final Object value;

    public WeakRefHolder(TrackedObject referent, Object value) {
        super(referent);
        this.value = value;
    }
}
