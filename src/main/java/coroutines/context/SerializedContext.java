package coroutines.context;

import java.io.Serializable;

/**
 * Serialized form of a context: its elements as a plain array. On deserialization the
 * elements are added back in the same order with [plus].
 **/
public final class SerializedContext implements Serializable {
    private static final long serialVersionUID = 0;
    public final CoroutineContext[] elements;

    public SerializedContext(CoroutineContext[] elements) {
        this.elements = elements;
    }

    /**
     * Rebuilds the context with plus, starting from the empty context, so key replacement and
     * interceptor ordering are applied again. An empty array yields EmptyContext.INSTANCE.
     */
    private final Object readResolve() {
        CoroutineContext result = EmptyContext.INSTANCE;
        CoroutineContext[] elements = this.elements;
        for (int i = 0, l = elements.length; i < l; i++)
            result = result.plus(elements[i]);
        return result;
    }
}
