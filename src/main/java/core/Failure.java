/*
 * Wraps a thrown Throwable as a serializable value whose equality, hash and text all follow the
 * wrapped exception.
 */
package core;

import internal.Checks;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Two failures are equal when Checks.areEqual holds for their exceptions; any argument
        // that is not a Failure gives false.
        return (obj instanceof Failure) && Checks.areEqual(this.exception, ((Failure) obj).exception);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}
