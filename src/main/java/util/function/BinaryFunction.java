/*
 * Combines two objects into one result, with no types fixed by the interface.
 */
package util.function;

public interface BinaryFunction {
    Object combine(Object first, Object second);
}
