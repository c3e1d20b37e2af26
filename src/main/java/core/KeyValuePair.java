/*
 * Holds two objects as a serializable pair, either of which may be null. Equality and hash are
 * based on both parts, and the text form is "(key, value)".
 */
package core;

import internal.Checks;

import java.io.Serializable;

public final class KeyValuePair implements Serializable {
    public final Object key;
    public final Object value;

    public KeyValuePair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // The identity check returns early when the same pair is passed, before any parts are
        // compared.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyValuePair)) {
            return false;
        }
        KeyValuePair keyValuePair = (KeyValuePair) obj;
        return Checks.areEqual(this.key, keyValuePair.key) && Checks.areEqual(this.value, keyValuePair.value);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is the key hash times 31 plus the value hash, with null counting as 0; for a
        // key hash of 2 and a value hash of 5 it gives 67.
        int i;
        Object obj = this.key;
        int i2 = 0;
        if (obj == null) {
            i = 0;
        } else {
            i = obj.hashCode();
        }
        int i3 = i * 31;
        Object obj2 = this.value;
        if (obj2 != null) {
            i2 = obj2.hashCode();
        }
        return i3 + i2;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "(" + this.key + ", " + this.value + ')';
    }
}
