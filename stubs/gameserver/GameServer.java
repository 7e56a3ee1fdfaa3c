/* Stand-in for the game's server (WebSocket on loopback). */
package gameserver;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ConfigManager;

/**
 * Stand-in for the game server (no such server can be had here), on Java-WebSocket on loopback. Text frames are the
 * JSON session (app.socket, and app.connection's login and heartbeat): the first frame of a connection is its login,
 * answered with the session (one reply in the fields both stacks read: the user key, the server time, the shop's SKU
 * lists, the user's unconsumed orders, the remote values and the consent flag that the settings game.remote.values and
 * game.consent give) or refused with the relogin-delay answer when the user's last session ended less than the
 * relogin delay ago; then heartbeats are echoed, the shop config request answered and IAP frames (verify, order,
 * consume) acknowledged, the orders kept per user. Binary frames are Pomelo packages (app.connection): handshake,
 * heartbeat echo, each request answered by id; as the routes are hidden, a request is told by its body's keys:
 * catalogue, order history, order opened for a product, purchase report (paid: the grant is pushed), consume.
 * The shop sells the products the settings game.inapp and game.subs name; a request for another is refused with a
 * non-zero code and a message. Frame and message types, routes and keys that the client hides read as "" there, and
 * so here. It keeps what it got.
 */
public class GameServer extends WebSocketServer {
    // The client's hidden names (frame types, the IAP reply's keys, the Pomelo handshake's code key): "" there and here.
    private static final String TYPE = "", STATUS = "", DATA = "", CODE = "";

    private static GameServer server;
    private final List<String> received = new ArrayList<>();
    private final Map<WebSocket, String> users = new HashMap<>();
    private final Map<String, Long> ended = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private long reloginDelayMs;
    private int orderNo;
    private boolean started;
    private Exception failed;

    private GameServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
    }

    /** Starts on loopback at the port of the first game.hosts setting (0: a free one, then game.hosts names it). */
    public static synchronized GameServer serve() throws InterruptedException {
        if (server == null) {
            int port = Math.max(URI.create(ConfigManager.getInstance().getHosts()[0]).getPort(), 0);
            server = new GameServer(port);
            server.start();
            synchronized (server) {
                while (!server.started && server.failed == null) {
                    server.wait(100);
                }
            }
            if (server.failed != null) {
                GameServer broken = server;
                server = null;
                throw new IllegalStateException("game server did not start", broken.failed);
            }
            if (port == 0) {
                System.setProperty("game.hosts", "ws://127.0.0.1:" + server.getPort());
            }
        }
        return server;
    }

    /** What it got, in order: text frames as sent, Pomelo packages as "pomelo <type> <body>". */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** A user may log in again only this long after the last session ended (0: at once). */
    public synchronized void setReloginDelay(long ms) {
        reloginDelayMs = ms;
    }

    /** Closes every session, as the server going away; drop: without a close frame, as a broken connection. */
    public void closeSessions(boolean drop) {
        for (WebSocket conn : getConnections()) {
            if (drop) {
                conn.closeConnection(1006, "dropped");
            } else {
                conn.close(1001, "going away");
            }
        }
    }

    @Override
    public void onStart() {
        keepWriting(this);
        synchronized (this) {
            started = true;
            notifyAll();
        }
    }

    /**
     * Java-WebSocket's selector thread, as it ends a connection's writes, sets it back to reading alone, and so undoes a
     * write that another thread (a reply, a close) asks for just then: those frames would wait unsent. Every 10 ms, the
     * server's connections with frames waiting ask for their write again.
     */
    public static void keepWriting(WebSocketServer server) {
        new Timer("writes on " + server.getPort(), true).schedule(new TimerTask() {
            @Override
            public void run() {
                for (WebSocket conn : server.getConnections()) {
                    if (conn.hasBufferedData()) {
                        server.onWriteDemand(conn);
                    }
                }
            }
        }, 10, 10);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String user = users.remove(conn);
        if (user != null) {
            ended.put(user, System.currentTimeMillis());
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
        if (conn == null) { // the server itself (e.g. the port is taken): serve() stops waiting
            synchronized (this) {
                failed = ex;
                notifyAll();
            }
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        received.add(message);
        try {
            JSONObject frame = new JSONObject(message);
            JSONObject data = frame.optJSONObject("data");
            String user = users.get(conn);
            if (user == null) {
                login(conn, frame.optString("token"));
            } else if (frame.optJSONArray("data") != null) {
                conn.send(new JSONObject().put("type", TYPE).put("data", new JSONObject().put("groups", shop().get("sections")))
                        .toString());
            } else if (data == null) {
                conn.send(new JSONObject().put("type", frame.optString("type", TYPE)).toString());
            } else {
                String refused = refusal(data);
                if (refused == null) {
                    order(conn, data);
                }
                conn.send(new JSONObject().put("type", frame.optString("type", TYPE)).put("message", refused)
                        .put(DATA, new JSONObject().put(STATUS, refused == null ? 0 : 1)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void login(WebSocket conn, String token) throws Exception {
        String user = token.isEmpty() ? UUID.randomUUID().toString() : token;
        Long end = ended.get(user);
        if (end != null && System.currentTimeMillis() - end < reloginDelayMs) {
            // refused with the relogin-delay message (hidden in the client), where each stack reads it
            conn.send(new JSONObject().put("type", TYPE).put("data", new JSONObject().put("message", ""))
                    .put("timestampMs", 1).put("message", "").toString());
            conn.close(1000, "relogin must delay");
            return;
        }
        users.put(conn, user);
        long now = System.currentTimeMillis();
        JSONArray items = new JSONArray();
        for (Map.Entry<String, String> order : orders.getOrDefault(user, new LinkedHashMap<>()).entrySet()) {
            items.put(new JSONObject().put("id", order.getValue()).put("category", order.getKey()));
        }
        String report = ConfigManager.getInstance().getSetting("report.url");
        String remote = ConfigManager.getInstance().getSetting("game.remote.values");
        JSONObject values = new JSONObject(remote.isEmpty() ? "{}" : remote);
        boolean consent = ConfigManager.getInstance().isOn("game.consent");
        JSONObject session = new JSONObject().put("clickUrl", user).put("source", user).put("time", now / 1000)
                .put("networkConfig", new JSONObject().put("items", items).put("enabled", consent))
                .put("trackingInfo", new JSONObject().put("details", shop()).put("extras", values))
                .put("status", new JSONObject().put("version", "1").put("extras", values)).put("accountId", user)
                .put("token", user).put("timestamp", now)
                .put("settings", new JSONObject().put("title", user).put("enabled", consent))
                .put("endpoint", new JSONObject().put("url", report));
        conn.send(new JSONObject().put("type", TYPE).put("token", user).put("timestampMs", 0).put("data", session)
                .toString());
    }

    /**
     * The shop: in-app products, then subscriptions, each with its id (its place, from 1), under the keys each client
     * list reads (the old stack's SKU lists and shop sections, the new stack's SKU lists and shop groups).
     */
    private static JSONObject shop() throws Exception {
        int inapp = products("game.inapp").size();
        List<String> all = products("game.inapp", "game.subs");
        JSONObject shop = new JSONObject();
        for (int i = 0; i < all.size(); i++) {
            boolean sub = i >= inapp;
            JSONObject sku = new JSONObject().put("value", all.get(i));
            shop.append(sub ? "stats" : "related", new JSONObject().put("id", i + 1).put("author", sku));
            shop.append(sub ? "primary" : "secondary", new JSONObject().put("prefix", all.get(i)));
            JSONArray links = new JSONArray().put(sku);
            shop.append("sections", new JSONObject().put("id", i + 1).put("links", links).put("items", links));
        }
        return shop;
    }

    private static List<String> products(String... settings) {
        List<String> all = new ArrayList<>();
        for (String setting : settings) {
            String list = ConfigManager.getInstance().getSetting(setting);
            all.addAll(list.isEmpty() ? List.of() : Arrays.asList(list.split(",")));
        }
        return all;
    }

    /**
     * Why the shop refuses a request (a shop id, from 1, or a product that it does not sell), or null: a shop request
     * names the shop id (statusCode, createdAt), an IAP frame the product (its purchase's productId, or sku).
     */
    private static String refusal(JSONObject request) throws Exception {
        List<String> all = products("game.inapp", "game.subs");
        Object id = request.has("statusCode") ? request.get("statusCode") : request.opt("createdAt");
        JSONObject purchase = request.has("purchaseJson") ? new JSONObject(request.getString("purchaseJson")) : request;
        String product = purchase.optString("productId", request.optString("sku", null));
        if (id instanceof Integer && ((Integer) id < 1 || (Integer) id > all.size())) {
            return "not sold: " + id;
        }
        return product == null || all.contains(product) ? null : "not sold: " + product;
    }

    /** An IAP frame: a verified purchase or order is kept (order id: product), a consumed one is dropped. */
    private void order(WebSocket conn, JSONObject data) throws Exception {
        Map<String, String> own = own(conn);
        JSONObject purchase = data.has("purchaseJson") ? new JSONObject(data.optString("purchaseJson")) : data;
        String orderId = purchase.optString("orderId");
        if (data.has("purchaseJson") || data.has("sku")) {
            own.put(orderId, purchase.optString("productId", data.optString("sku")));
        } else if (!orderId.isEmpty()) {
            own.remove(orderId);
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, ByteBuffer message) {
        byte[] packet = new byte[message.remaining()];
        message.get(packet);
        int type = packet[0];
        byte[] body = new byte[packet.length - 4];
        System.arraycopy(packet, 4, body, 0, body.length);
        received.add("pomelo " + type + " " + new String(body, StandardCharsets.UTF_8));
        try {
            if (type == 1) {
                send(conn, 1, new JSONObject().put(CODE, 200).toString().getBytes(StandardCharsets.UTF_8));
            } else if (type == 3) {
                send(conn, 3, new byte[0]);
            } else if (type == 4 && (body[0] >> 1) == 0) {
                request(conn, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A Pomelo request (flag, id varint, route, body): the response carries its id and the request's body as data. */
    private void request(WebSocket conn, byte[] message) throws Exception {
        int at = 1;
        int id = 0;
        for (int shift = 0; ; shift += 7) {
            int b = message[at++];
            id |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        at += (message[0] & 1) == 1 ? 2 : 1 + (message[at] & 0xff);
        String text = new String(message, at, message.length - at, StandardCharsets.UTF_8);
        JSONObject body = text.trim().startsWith("{") ? new JSONObject(text) : null;
        String refused = body == null ? null : refusal(body);
        Object data = body == null || refused != null ? JSONObject.NULL : answer(conn, body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2 << 1);
        for (int v = id; ; v >>>= 7) {
            if (v < 0x80) {
                out.write(v);
                break;
            }
            out.write((v & 0x7f) | 0x80);
        }
        out.write(new JSONObject().put("timestampMs", refused == null ? 0 : 1).put("message", refused).put("data", data)
                .toString().getBytes(StandardCharsets.UTF_8));
        send(conn, 4, out.toByteArray());
        if (body != null && body.has("source")) {
            // a paid purchase: its grant, the order it pays (status 1), on the route the client hides
            String product = new JSONObject(body.getJSONObject("source").getString("sourceId")).optString("productId");
            push(conn, "", new JSONObject().put("status", 1).put("id", Long.parseLong(open(conn, product)))
                    .put("purchase", new JSONObject().put("id", product).put("source", body.get("source"))).toString());
        }
    }

    /** The data answering a Pomelo request, told by its body's keys (the request routes are hidden, ""). */
    private Object answer(WebSocket conn, JSONObject body) throws Exception {
        Map<String, String> own = own(conn);
        if (body.has("tags")) {
            return shop();
        } else if (body.length() == 0) {
            JSONArray history = new JSONArray();
            for (Map.Entry<String, String> order : own.entrySet()) {
                history.put(new JSONObject().put("id", order.getKey()).put("label", order.getValue()));
            }
            return history;
        } else if (body.has("createdAt")) {
            own.put(String.valueOf(++orderNo), products("game.inapp", "game.subs").get(body.getInt("createdAt") - 1));
        } else if (body.has("id")) {
            own.remove(String.valueOf(body.get("id")));
        }
        return body;
    }

    /** The user's open order for the product, or a new one. */
    private String open(WebSocket conn, String product) {
        Map<String, String> own = own(conn);
        for (Map.Entry<String, String> order : own.entrySet()) {
            if (order.getValue().equals(product)) {
                return order.getKey();
            }
        }
        own.put(String.valueOf(++orderNo), product);
        return String.valueOf(orderNo);
    }

    private Map<String, String> own(WebSocket conn) {
        return orders.computeIfAbsent(String.valueOf(users.get(conn)), u -> new LinkedHashMap<>());
    }

    /** Pushes a message on a route to a Pomelo session. */
    private static void push(WebSocket conn, String route, String json) {
        byte[] name = route.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(3 << 1);
        out.write(name.length);
        out.write(name, 0, name.length);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        out.write(body, 0, body.length);
        send(conn, 4, out.toByteArray());
    }

    private static void send(WebSocket conn, int type, byte[] body) {
        ByteBuffer packet = ByteBuffer.allocate(4 + body.length);
        packet.put((byte) type).put((byte) (body.length >> 16)).put((byte) (body.length >> 8)).put((byte) body.length);
        conn.send(packet.put(body).array());
    }
}
