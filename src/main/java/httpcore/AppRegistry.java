/*
 * The constructor reads the request line and headers from the stream byte by byte. It fills params
 * from the query string and leaves the body unread. parseBody then reads exactly content-length
 * bytes and splits them on the multipart boundary, saving file parts to temporary files from
 * tempFiles and text parts into params. Malformed input is reported by throwing ExplActivityHost.
 */
package httpcore;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One request to the Wi-Fi import server (httpserver.HttpServer): method, path, headers (names in
 * lower case) and parameters; parseBody reads a multipart/form-data body.
 */
public final class AppRegistry {
    public String method;
    public String uri;
    public final Map<String, String> headerMap = new HashMap<>();
    public final Map<String, String> params = new HashMap<>();
    public final ContactCheckHolder tempFiles;
    public final DataInputStream in;

    // Reads the request line and the headers; the body is left in the stream for parseBody.
    public AppRegistry(ContactCheckHolder tempFiles, InputStream input) throws IOException, ExplActivityHost {
        this.tempFiles = tempFiles;
        this.in = new DataInputStream(input);
        String line = readLine();
        if (line == null) {
            throw new ExplActivityHost("no request line");
        }
        // Splits on single spaces, so "GET /up?x=1 HTTP/1.1" gives method GET and target /up?x=1.
        // A version field is not required.
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new ExplActivityHost("bad request line");
        }
        method = parts[0].toUpperCase(Locale.US);
        String target = parts[1];
        int q = target.indexOf('?');
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                // eq > 0 drops pairs that have no '=' or an empty name, so "a=1&b&=2" yields only
                // a -> 1. A repeated name keeps its last value.
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            target = target.substring(0, q);
        }
        // The path is decoded only after the query is cut off, so an encoded %3F stays part of the
        // path.
        uri = URLDecoder.decode(target, "UTF-8");
        // Headers end at the first empty line or at the end of the stream. Lines without a colon
        // are skipped, and a repeated header keeps its last value.
        while ((line = readLine()) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headerMap.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        // Reading one byte at a time consumes nothing past the line, which leaves the body whole
        // for parseBody. CR bytes are dropped, and the line is decoded as UTF-8 only at the end.
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                buf.write(c);
            }
        }
        if (c == -1 && buf.size() == 0) {
            return null;
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Saves each uploaded file of the body to a temporary file: files gets field name -> temporary
     * path, params gets field name -> the file name the browser sent.
     */
    public void parseBody(Map<String, String> files) throws IOException, ExplActivityHost {
        String type = headerMap.get("content-type");
        String lengthText = headerMap.get("content-length");
        if (type == null || !type.toLowerCase(Locale.US).startsWith("multipart/form-data") || lengthText == null) {
            throw new ExplActivityHost("not a multipart upload");
        }
        int b = type.indexOf("boundary=");
        if (b < 0) {
            throw new ExplActivityHost("no multipart boundary");
        }
        String boundaryText = type.substring(b + 9).trim();
        if (boundaryText.startsWith("\"") && boundaryText.endsWith("\"") && boundaryText.length() > 1) {
            boundaryText = boundaryText.substring(1, boundaryText.length() - 1);
        }
        // The whole body is held in memory. readFully throws EOFException if the stream ends
        // early, and a non-numeric length throws NumberFormatException.
        byte[] body = new byte[Integer.parseInt(lengthText.trim())];
        in.readFully(body);
        byte[] boundary = ("--" + boundaryText).getBytes(StandardCharsets.US_ASCII);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headStart = pos + boundary.length;
            // Two dashes right after a delimiter mark the closing delimiter, which ends the loop.
            if (headStart + 1 < body.length && body[headStart] == '-' && body[headStart + 1] == '-') {
                break;
            }
            headStart += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), headStart);
            if (headEnd < 0) {
                break;
            }
            // A part's data runs up to the CRLF that comes before the next delimiter; that CRLF is
            // not part of the data.
            int next = indexOf(body, ("\r\n--" + boundaryText).getBytes(StandardCharsets.US_ASCII), headEnd + 4);
            if (next < 0) {
                throw new ExplActivityHost("unterminated part");
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    File tmp = tempFiles.createTempFile();
                    try (OutputStream out = new FileOutputStream(tmp)) {
                        out.write(body, headEnd + 4, next - headEnd - 4);
                    }
                    files.put(name, tmp.getAbsolutePath());
                    params.put(name, fileName);
                } else {
                    params.put(name, new String(body, headEnd + 4, next - headEnd - 4, StandardCharsets.UTF_8));
                }
            }
            // next + 2 skips that CRLF, so the loop resumes at the next "--boundary".
            pos = next + 2;
        }
    }

    // The quoted value of key="..." in the part's Content-Disposition header, or null.
    private static String attribute(String head, String key) {
        String lower = head.toLowerCase(Locale.US);
        // The leading "; " keeps filename=" from matching the key name. The search runs on
        // lower-cased text, but the value is cut from the original text, so its case is kept.
        // start skips 4 chars plus the key, so the key name gives i + 8.
        int i = lower.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 4;
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
