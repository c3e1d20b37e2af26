package core;

import androidx.lifecycle.K_2;
import androidx.lifecycle.k_2;

import internal.Checks;

import java.io.Serializable;

/**
 * Value computed at most once, with the instance itself used as the lock.
 */
public final class SafeLazy implements Serializable {
    public K_2 initializer;
    public final Object lock;
    /**
     * volatile so the unlocked fast path sees a value written under the lock.
     */
    public volatile Object value;

    public SafeLazy(K_2 initializer) {
        this.initializer = initializer;
        this.value = Uninitialized.VALUE;
        this.lock = this;
    }

    /**
     * Serialization forces the value and writes a SerializedLazy, so the initializer is never
     * serialized.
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
                K_2 initializer = this.initializer;
                Checks.checkNotNull(initializer);
                t = k_2.d(initializer.a);
                this.value = t;
                // The initializer is released only after success; if k_2.d throws, the value stays
                // uninitialized and the next call retries.
                this.initializer = null;
            }
        }
        return t;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Does not force computation.
        return this.value != Uninitialized.VALUE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
