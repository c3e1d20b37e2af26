/*
 * Context with no elements: fold returns the initial value, get returns null, minusKey returns
 * itself and plus returns its argument. This makes it the neutral start and end point when
 * contexts are combined or reduced.
 */
package coroutines.context;

import util.function.BinaryFunction;
import util.runtime.Checks;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
    private static final long serialVersionUID = 0;
    public static final EmptyContext INSTANCE = new EmptyContext();

    /**
     * Deserialization yields the shared INSTANCE, so identity checks such as context ==
     * EmptyContext.INSTANCE still hold after a serialization round trip.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final <R> R fold(R initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public final <E extends ContextElement> E get(ContextKey key) {
        Checks.notNull(key, "key");
        return null;
    }

    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        Checks.notNull(key, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Checks.notNull(context, "context");
        return context;
    }

    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
