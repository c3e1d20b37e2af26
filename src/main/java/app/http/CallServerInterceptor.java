/*
 * Runs the network step of a call: it writes the request headers, sends the body when the method
 * permits one, then reads the response headers and attaches the response body. Everything goes
 * through the chain's Exchange, and each call is stamped with send and receive times. Along the
 * way it handles four cases: an Expect: 100-continue request, a 100 interim reply, a 101 reply
 * when forWebSocket is set, and Connection: close. Checked exceptions escape unchanged through
 * rethrow.
 */
package app.http;

import java.net.ProtocolException;
import java.util.logging.Logger;

import com.google.android.material.datepicker.MiscHelpers;

import okhttp3.internal.http.HttpMethod;

import httpserver.StreamAllocation;

import internal.Util;

import web.HttpResponse;
import web.Interceptor;
import web.Request;
import web.RequestBody;
import web.ResponseBody;
import web.ResponseBuilder;

import bytestream.RealBufferedSink;
import bytestream.Sink;
import bytestream.Streams;

public final class CallServerInterceptor implements Interceptor {
    /**
     * When true, a 101 reply gets an empty body instead of one opened from the exchange.
     */
    public final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public final HttpResponse intercept(InterceptorChain chain) {
        try {
            Exchange exchange = chain.exchange;
            StreamAllocation streamAllocation = chain.streamAllocation;
            Request request = chain.request;
            // Taken before any header is written, so the recorded send time covers the whole
            // write.
            long sentRequestMillis = System.currentTimeMillis();
            exchange.writeRequestHeaders(request);
            ResponseBuilder responseBuilder = null;
            // The body is written only when HttpMethod.permitsRequestBody accepts the method; otherwise only headers go
            // out.
            if(HttpMethod.permitsRequestBody(request.method)) {
                RequestBody requestBody = request.body;
                if(requestBody != null) {
                    // With Expect: 100-continue, the headers are flushed and read early; a null
                    // builder back means the body should still be sent.
                    if("100-continue".equalsIgnoreCase(request.headers.get("Expect"))) {
                        exchange.flushRequest();
                        responseBuilder = exchange.readResponseHeaders(true);
                    }

                    if(responseBuilder == null) {
                        int byteCount = requestBody.byteCount;
                        Sink requestSink = exchange.createRequestBody(request, byteCount);
                        ForwardingSink forwardingSink = new ForwardingSink(requestSink);
                        Logger logger = Streams.logger;
                        RealBufferedSink bufferedSink = new RealBufferedSink(forwardingSink);
                        bufferedSink.writeBytes(requestBody.offset, (byte[])requestBody.content, byteCount);
                        // Closing here finishes the body before the request is flushed below.
                        bufferedSink.close();
                    } else {
                        // The body was skipped because headers arrived early; without an HTTP/2
                        // connection, noNewStreams is called on the allocation.
                        if(chain.connection.http2Connection == null) {
                            streamAllocation.noNewStreams();
                        }
                    }
                }
            }

            // This flush runs on every path, including requests with no body or a skipped body.
            exchange.flushRequest();
            if(responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false);
            }

            responseBuilder.request = request;
            responseBuilder.handshake = streamAllocation.connection().handshake;
            responseBuilder.sentRequestAtMillis = sentRequestMillis;
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
            HttpResponse response = responseBuilder.build();
            int code = response.code;
            // A 100 reply is interim, so the headers are read one more time. For example, if the
            // server sends 100 and then 200, this second read yields the 200 response. Only one
            // extra read is made.
            if(code == 100) {
                responseBuilder = exchange.readResponseHeaders(false);
                responseBuilder.request = request;
                responseBuilder.handshake = streamAllocation.connection().handshake;
                responseBuilder.sentRequestAtMillis = sentRequestMillis;
                responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
                response = responseBuilder.build();
                code = response.code;
            }

            HttpResponse finalResponse;
            // For a WebSocket 101 the exchange's response body is not opened; Util.EMPTY_RESPONSE
            // takes its place.
            if(this.forWebSocket && code == 101) {
                ResponseBuilder upgradeBuilder = response.newBuilder();
                upgradeBuilder.body = Util.EMPTY_RESPONSE;
                finalResponse = upgradeBuilder.build();
            } else {
                ResponseBuilder bodyBuilder = response.newBuilder();
                bodyBuilder.body = exchange.openResponseBody(response);
                finalResponse = bodyBuilder.build();
            }

            // The match is case-insensitive, and either the request's or the response's Connection
            // header is enough.
            if("close".equalsIgnoreCase(finalResponse.request.headers.get("Connection")) || "close".equalsIgnoreCase(finalResponse.header("Connection"))) {
                streamAllocation.noNewStreams();
            }

            // A 204 or 205 reply must carry no body; a positive content length raises
            // ProtocolException, while zero or negative lengths pass.
            if(code == 204 || code == 205) {
                ResponseBody body = finalResponse.body;
                if(body.contentLength() > 0L) {
                    String message = MiscHelpers.messageBuilder(code, "HTTP ", " had non-zero Content-Length: ")
                            .append(body.contentLength()).toString();
                    throw new ProtocolException(message);
                }
            }

            return finalResponse;
        } catch (Throwable thrown) {
            // Catching Throwable and rethrowing it unchanged lets checked exceptions such as
            // ProtocolException leave intercept without being declared.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions through a method that does not declare them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
