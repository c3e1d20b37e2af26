// Stand-in for the account host's AI explanation service (the app's own host names are never
// called): an HTTP server on this machine that answers the app's streamed explanation requests
// (POST .../api/1/ai/.../question/explanation/stream, JSON body) with server-sent events, one
// "data: {json}" per event and a blank line after each: "content" events carry the reply in
// pieces, then one "completion" event (created, line_id, the free monthly quota and what the
// account has used of it), or one "error" event (error_message). The reply is built from the
// question text and the reference answer in the request; requests that name a question by id
// only (question bank, server exams) are refused, as this server keeps no questions. Requests
// need an account's access token. start() points the engine's host URL at this server through
// the setting the engine stand-in reads (the system property mto.hosturl).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ExplanationServer {
    public static final String HOST_URL_PROPERTY = "mto.hosturl";
    /** Explanations an account may ask for each month without VIP. */
    public static final int FREE_MONTH_QUOTA = 20;

    private static String url;
    private static final Map<String, Integer> used = new HashMap<>();

    /** Starts the server once per process and returns its URL, which the host URL setting now names. */
    public static synchronized String start() throws IOException, InterruptedException {
        if (url == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/api/1/ai/", ExplanationServer::handle);
            // Started from a daemon thread so that its dispatcher thread is one too and the JVM can end.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(HOST_URL_PROPERTY, url);
        return url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod()) || !path.endsWith("/question/explanation/stream")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            JSONObject request;
            try {
                request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() <= 7) {
                send(out, error("Log in to ask for AI explanations."));
                return;
            }
            if (!request.has("question_desc")) {
                send(out, error("This server explains questions sent with their text only."));
                return;
            }
            String token = authorization.substring(7);
            int count;
            synchronized (used) {
                count = used.getOrDefault(token, 0);
                if (count >= FREE_MONTH_QUOTA) {
                    count = -1;
                } else {
                    used.put(token, ++count);
                }
            }
            if (count < 0) {
                send(out, error("This month's free AI explanations are used up."));
                return;
            }
            String reply = reply(request.optString("question_desc"), request.optString("reference_answer"),
                    request.optInt("expl_type", 1));
            for (String piece : pieces(reply)) {
                send(out, event("content").put("content", piece));
            }
            send(out, event("completion")
                    .put("created", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
                    .put("line_id", UUID.randomUUID().toString())
                    .put("free_used_requests", count)
                    .put("free_quota_requests", FREE_MONTH_QUOTA));
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    /**
     * The question's lines and its reference answer, walked through: style 1 names the question and
     * the answer; styles 2 and 3 also go through each line of the question.
     */
    static String reply(String question, String answer, int style) {
        List<String> lines = new ArrayList<>();
        for (String line : question.split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        String answerText = answer.trim().isEmpty() ? "not given" : answer.trim();
        StringBuilder r = new StringBuilder();
        // The question and its reference answer come with the caller's own labels.
        r.append(lines.isEmpty() ? "(no text)" : String.join(" ", lines)).append("\n\n");
        r.append(answerText).append("\n\n");
        if (style >= 2) {
            for (String line : lines) {
                r.append("- ").append(line).append("\n");
            }
            r.append("\n");
        }
        r.append("Check your answer against the reference answer above.");
        return r.toString();
    }

    /** The reply in pieces of a few words each, in order, as a model would stream it. */
    private static List<String> pieces(String reply) {
        List<String> out = new ArrayList<>();
        int start = 0;
        int words = 0;
        for (int i = 0; i < reply.length(); i++) {
            if (reply.charAt(i) == ' ' && ++words % 4 == 0) {
                out.add(reply.substring(start, i + 1));
                start = i + 1;
            }
        }
        out.add(reply.substring(start));
        return out;
    }

    private static JSONObject event(String type) throws JSONException {
        return new JSONObject().put("type", type);
    }

    private static JSONObject error(String message) throws JSONException {
        return event("error").put("error_message", message);
    }

    private static void send(OutputStream out, JSONObject event) throws IOException {
        out.write(("data: " + event + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
