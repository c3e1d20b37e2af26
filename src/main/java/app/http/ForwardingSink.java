/*
 * Wraps another Sink and passes each write, flush, timeout and close straight to it. The
 * interceptor places it between the buffered sink and the exchange's request-body sink.
 */
package app.http;

import bytestream.Buffer;
import bytestream.Sink;
import bytestream.Timeout;

public final class ForwardingSink implements Sink {
    public final Sink delegate;

    public ForwardingSink(Sink delegate) {
        // A null delegate is rejected here, so the final field never holds null.
        if(delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        } else {
            this.delegate = delegate;
        }
    }

    @Override
    public final void write(Buffer source, long byteCount) {
        delegate.write(source, byteCount);
    }

    @Override
    public final void flush() {
        delegate.flush();
    }

    @Override
    public final Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public final void close() {
        delegate.close();
    }

    @Override
    public final String toString() {
        // The text names this wrapper and includes the delegate's own text.
        return ForwardingSink.class.getSimpleName() + "(" + delegate.toString() + ")";
    }
}
