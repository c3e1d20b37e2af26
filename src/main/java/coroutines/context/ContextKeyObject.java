/*
 * Singleton key under which MERGE looks up the interceptor element.
 */
package coroutines.context;

public final class ContextKeyObject implements ContextKey {
    public static final ContextKeyObject INSTANCE = new ContextKeyObject();
}
