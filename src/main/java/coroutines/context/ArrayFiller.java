/*
 * Fold operation that copies each visited element into the elements array at the position held in
 * index and then advances index by one. The accumulator is only the NoResult marker, and
 * NoResult.INSTANCE is returned each time.
 */
package coroutines.context;

import util.function.BinaryFunction;
import util.lang.NoResult;
import util.runtime.Checks;
import util.runtime.FunctionBase;
import util.runtime.IntHolder;

public final class ArrayFiller extends FunctionBase implements BinaryFunction {
    public final CoroutineContext[] elements;
    public final IntHolder index;

    public ArrayFiller(CoroutineContext[] elements, IntHolder index) {
        this.elements = elements;
        this.index = index;
    }

    @Override
    public final Object combine(Object x, Object y) {
        NoResult ignored = (NoResult)x;
        ContextElement element = (ContextElement)y;
        Checks.notNull(ignored, "<anonymous parameter 0>");
        Checks.notNull(element, "element");
        int i = index.value;
        index.value = i + 1;
        // The array must have room for every folded element; starting from index 0, three elements
        // fill slots 0, 1 and 2.
        elements[i] = element;
        return NoResult.INSTANCE;
    }
}
