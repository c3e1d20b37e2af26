/*
 * Maps one object to a result, with no types fixed by the interface.
 */
package util.function;

public interface UnaryFunction {
    Object invoke(Object input);
}
