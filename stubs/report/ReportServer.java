/* Stand-in for the report server that the analytics uploads go to (HTTP on loopback). */
package report;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ConfigManager;

/**
 * Stand-in for the report server that the analytics uploads go to (no such server can be had here): an HTTP server
 * on loopback (the JDK's HttpServer) for the four requests of the client (analytics.EventQueue, SecondaryTracker):
 * register (GET), report (POST, the events as a JSON string), message id and user report (POST, the events as an
 * array). The client's paths and keys are hidden and read as "" (DESIGN.md), so it takes every path and answers under
 * the keys the client reads; it tells the requests apart by method and by what stands under the events key. It answers
 * from what it gets (the last sequence number of each user, an ack for each event) and keeps the events it got.
 */
public class ReportServer {
    // The client's field names, hidden in the client: they read as "" there, and so here.
    private static final String STATUS = "", DATA = "", ID = "", MSG = "", UL = "", CT = "", SEQ = "", UID = "",
            EVENTS = "", FIRST_SEQ = "";

    private static HttpServer server;
    private static final List<String> RECEIVED = new ArrayList<>();
    private static final Map<String, Long> LAST_SEQ = new HashMap<>();

    /** Starts on loopback at the port of the report.url setting (0: a free one, then report.url names it). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            int port = Math.max(URI.create(ConfigManager.getInstance().getSetting("report.url")).getPort(), 0);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", ReportServer::handle);
            server.start();
            if (port == 0) {
                System.setProperty("report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            }
        }
        return ConfigManager.getInstance().getSetting("report.url");
    }

    /** Stops it; a later start serves again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The events it got, in order (each as the client sent it). */
    public static synchronized List<String> received() {
        return new ArrayList<>(RECEIVED);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        String reply;
        try {
            reply = "GET".equals(exchange.getRequestMethod())
                    ? register(exchange.getRequestURI().getRawQuery()) : post(new JSONObject(body));
        } catch (Exception e) {
            code = 400;
            reply = String.valueOf(e.getMessage());
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Register: the last sequence number it holds for the user (the query's first value). */
    private static String register(String query) throws Exception {
        String user = query == null ? "" : query.split("&")[0].replaceFirst("^[^=]*=", "");
        return new JSONObject().put(STATUS, 0).put(DATA, new JSONObject().put(ID, lastSeq(user))).toString();
    }

    private static synchronized String post(JSONObject root) throws Exception {
        Object events = root.opt(EVENTS);
        String user = String.valueOf(root.opt(UID));
        if (events instanceof String) {
            // report: an ack for each event (ct -1 asks again for one it could not read)
            JSONArray ul = new JSONArray();
            long max = lastSeq(user);
            JSONArray items = new JSONArray((String) events);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                long seq = item.optLong(SEQ);
                boolean read = item.has(DATA);
                if (read) {
                    RECEIVED.add(item.toString());
                    max = Math.max(max, seq);
                }
                ul.put(new JSONObject().put(ID, seq).put(CT, read ? 0 : -1));
            }
            LAST_SEQ.put(user, max);
            return new JSONObject().put(STATUS, 0)
                    .put(DATA, new JSONObject().put(SEQ, max).put(MSG, "").put(UL, ul)).toString();
        }
        if (events instanceof JSONArray) {
            // user report: the events numbered from firstSeq
            JSONArray items = (JSONArray) events;
            for (int i = 0; i < items.length(); i++) {
                RECEIVED.add(items.get(i).toString());
            }
            LAST_SEQ.put(user, Math.max(lastSeq(user), root.optLong(FIRST_SEQ) + items.length() - 1));
            return new JSONObject().put(STATUS, 0).toString();
        }
        // message id: the last sequence number of the user
        return new JSONObject().put(STATUS, 0).put(ID, lastSeq(user)).toString();
    }

    private static synchronized long lastSeq(String user) {
        Long seq = LAST_SEQ.get(user);
        return seq == null ? 0 : seq;
    }
}
