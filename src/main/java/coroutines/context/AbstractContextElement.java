/*
 * A single element behaves as a context holding only itself, stored under the key given at
 * construction.
 */
package coroutines.context;

import util.function.BinaryFunction;
import util.runtime.Checks;

/**
 * Base class for context elements.
 */
public abstract class AbstractContextElement implements ContextElement {
    private final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, BinaryFunction operation) {
        Checks.notNull(operation, "operation");
        // Folding one element applies the operation exactly once, to initial and this.
        return (R) operation.combine(initial, this);
    }

    @Override
    public <E extends ContextElement> E get(ContextKey key) {
        Checks.notNull(key, "key");
        if (!Checks.areEqual(getKey(), key))
            return null;
        return (E) this;
    }

    @Override
    public ContextKey getKey() {
        return key;
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        Checks.notNull(key, "key");
        // Removing its own key leaves the empty context; any other key leaves this element
        // unchanged.
        return Checks.areEqual(getKey(), key) ? EmptyContext.INSTANCE : this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Checks.notNull(context, "context");
        if (context == EmptyContext.INSTANCE)
            return this;
        // Folds the other context's elements onto this one with ContextFolder.MERGE, so when keys
        // are equal the element from the argument replaces this one.
        return (CoroutineContext) context.fold(this, ContextFolder.MERGE);
    }
}
