/*
 * Declares the per-call transport operations that the interceptor drives in order: write request
 * headers, optionally create a body sink, flush, read response headers, then open the response
 * body. It also declares finishing and cancelling a call.
 */
package app.http;

import java.net.ProtocolException;

import transport.RequestWriteException;
import transport.ResponseReadException;

import web.HttpResponse;
import web.RealResponseBody;
import web.Request;
import web.ResponseBuilder;

import bytestream.Sink;

public interface Exchange {

    public Sink createRequestBody(Request request, long contentLength);

    public void writeRequestHeaders(Request request) throws RequestWriteException;

    public void finishRequest();

    public void flushRequest();

    public ResponseBuilder readResponseHeaders(boolean forWebSocket)
            throws ProtocolException, ResponseReadException;

    public RealResponseBody openResponseBody(HttpResponse response);

    public void cancel();
}
