/*
 * Computes a value from a Supplier on the first getValue call and returns the stored result after
 * that. A volatile field and a lock make sure only one thread runs the supplier successfully. When
 * serialized, the object is written as a SerializedLazy holding the computed value.
 */
package core;

import java.util.function.Supplier;

import internal.Checks;

import java.io.Serializable;

public final class SafeLazy implements Serializable {
    public Supplier initializer;
    public final Object lock;
    /**
     * Holds Uninitialized.VALUE until the supplier has run; being volatile lets the unlocked fast
     * path see a value stored by another thread.
     */
    public volatile Object value;

    public SafeLazy(Supplier initializer) {
        this.initializer = initializer;
        this.value = Uninitialized.VALUE;
        // The lock is the instance itself, so outside code that synchronizes on this object shares
        // the same monitor.
        this.lock = this;
    }

    /**
     * Serialization writes a SerializedLazy with the computed value instead, which forces
     * initialization first.
     */
    private final Object writeReplace() {
        return new SerializedLazy(getValue());
    }

    public final Object getValue() {
        Object t;
        Object t2 = this.value;
        Uninitialized uninitialized = Uninitialized.VALUE;
        if (t2 != uninitialized) {
            return t2;
        }
        // Double-checked initialization under the lock
        synchronized (this.lock) {
            t = this.value;
            if (t == uninitialized) {
                Supplier initializer = this.initializer;
                Checks.checkNotNull(initializer);
                t = initializer.get();
                this.value = t;
                // The initializer is released only after success; if get throws, the value stays
                // uninitialized and the next call retries.
                this.initializer = null;
            }
        }
        return t;
    }

    @Override // java.lang.Object
    public final String toString() {
        // toString does not trigger initialization; before the value exists it returns a fixed
        // message.
        return this.value != Uninitialized.VALUE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
