/*
 * Single shared instance standing for no meaningful value, printed as "kotlin.Unit".
 */
package core;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    @Override // java.lang.Object
    public final String toString() {
        return "kotlin.Unit";
    }
}
