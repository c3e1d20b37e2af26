package httpcore;

/**
 * A request the Wi-Fi import server (httpserver.HttpServer) cannot read, e.g. an upload without
 * a multipart boundary.
 */
public final class ExplActivityHost extends Exception {
    public ExplActivityHost(String message) {
        super(message);
    }
}
