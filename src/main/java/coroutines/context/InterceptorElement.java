/*
 * Type of the element that MERGE retrieves under ContextKeyObject.INSTANCE.
 */
package coroutines.context;

public interface InterceptorElement extends ContextElement {
    public static final int DEFAULT_KIND = 0;
}
