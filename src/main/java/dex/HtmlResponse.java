package dex;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One HTML page answered by the Wi-Fi import server (httpserver.HttpServer), status 200.
 */
public final class HtmlResponse {
    public final String html;

    public HtmlResponse(String html) {
        this.html = html;
    }

    // Writes status line, headers and the UTF-8 body; the connection is closed after it.
    public void send(OutputStream out) throws IOException {
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
