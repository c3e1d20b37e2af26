/*
 * Holds two fold operations over context elements, chosen by kind. TO_STRING joins the elements'
 * strings with a comma and a space, and MERGE adds an element to an accumulated context, replacing
 * any element that has the same key.
 */
package coroutines.context;

import util.function.BinaryFunction;
import util.runtime.Checks;
import util.runtime.FunctionBase;

public final class ContextFolder extends FunctionBase implements BinaryFunction {
    public static final ContextFolder TO_STRING  = new ContextFolder(0);
    public static final ContextFolder MERGE = new ContextFolder(1);
    public final int kind;

    public ContextFolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object combine(Object acc, Object element) {
    switch (kind) {
    case 0:
        String acc2 = (String)acc;
        ContextElement element2 = (ContextElement)element;
        Checks.notNull(acc2, "acc");
        Checks.notNull(element2, "element");
        // The first element contributes only its own string and later ones are appended; for
        // example, an accumulator of A and an element B give "A, B".
        return acc2.length() == 0 ? element2.toString() : acc2 + ", " + element2;
    default:
        CoroutineContext acc3 = (CoroutineContext)acc;
        ContextElement element3 = (ContextElement)element;
        CoroutineContext result = element3;
        Checks.notNull(acc3, "acc");
        Checks.notNull(result, "element");
        // Removing the key first makes a newer element replace an existing one with the same key
        // instead of adding a duplicate.
        CoroutineContext left = acc3.minusKey(element3.getKey());
        EmptyContext empty = EmptyContext.INSTANCE;
        if (left == empty)
            return result;
        ContextKeyObject interceptor_key = ContextKeyObject.INSTANCE;
        // make sure interceptor is always last in the context (and thus is fast to get when present)
        InterceptorElement interceptor = left.get(interceptor_key);
        if (interceptor == null)
            return new CombinedContext(left, element3);
        left = left.minusKey(interceptor_key);
        if (left == empty)
            return new CombinedContext(result, interceptor);
        return new CombinedContext(new CombinedContext(left, element3), interceptor);
    }
    }
}
