/*
 * Adds one throwable to another's suppressed list with Throwable.addSuppressed, after
 * ParameterChecks.checkNotNull is applied to both arguments.
 */
package app.errors;

import app.checks.ParameterChecks;
import app.platform.SuppressionSupport;

public class ThrowableSuppressionStrategy extends SuppressionSupport {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        ParameterChecks.checkNotNull(cause, "cause");
        ParameterChecks.checkNotNull(exception, "exception");
        cause.addSuppressed(exception);
    }
}
