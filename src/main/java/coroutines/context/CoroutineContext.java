package coroutines.context;

import util.function.BinaryFunction;

/**
 * Set of context elements that can be folded, looked up by key, reduced by key and combined.
 */
public interface CoroutineContext {
    public <R> R fold(R initial, BinaryFunction operation);
    public <E extends ContextElement> E get(ContextKey key);
    public CoroutineContext minusKey(ContextKey key);
    /**
     * An element in context replaces any element of this context that has the same key.
     */
    public CoroutineContext plus(CoroutineContext context);
}
