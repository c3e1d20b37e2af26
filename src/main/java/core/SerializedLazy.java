/*
 * Serializable holder of an already computed lazy value; its text is the value's text, or "null"
 * for null.
 */
package core;

import java.io.Serializable;

public final class SerializedLazy implements Serializable {
    public final Object value;

    public SerializedLazy(Object value) {
        this.value = value;
    }

    @Override // java.lang.Object
    public final String toString() {
        return String.valueOf(this.value);
    }
}
