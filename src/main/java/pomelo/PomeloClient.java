/*
 * Runs a packet protocol over the shared SessionWebSocketClient. handshake sends a type-1 packet
 * with client info. onData dispatches each incoming packet by type: 1 is the handshake reply, 3 is
 * a heartbeat, 4 is a message and 5 is a kick. The handshake reply sets the heartbeat interval and
 * the route and dictionary tables, sends a type-2 packet and marks the client connected. request
 * numbers each call, encodes it with those tables and stores its route and callback by id. Replies
 * are matched back by that id, and type-3 messages go to route listeners. Heartbeats repeat on the
 * main thread through HeartbeatTask.
 */
package pomelo;

import app.connection.SessionWebSocketClient;

import pomelo.codec.PomeloCodec;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import listener.CloseListener;
import listener.DataListener;
import listener.ErrorListener;
import listener.EventListener;
import listener.RouteCallback;
import listener.ClientInfo;

import protocol.MessageCodec;
import protocol.MessageCodec.Message;
import protocol.PacketCodec;
import protocol.PacketCodec.Packet;

import util.StringDecoder;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PomeloClient {

    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Nested object from the handshake's system map; it carries the dictionary version, compressed
     * routes and dictionaries.
     */
    private JSONObject handshakeData;

    private boolean connected;

    public static final String sessionKey;

    /**
     * heartbeatMs is the gap between heartbeat packets, and 0 turns heartbeats off; timeoutMs is
     * set to twice heartbeatMs when the server gives an interval.
     */
    private long heartbeatMs = 0;
    private long timeoutMs = 0;
    /**
     * A deadline rather than a past time: now plus timeoutMs, refreshed on each received packet.
     */
    private long lastActiveTime = 0;

    public static String codeKey = "";

    public static final String heartbeatKey;

    private PomeloCodec dictionaryCodec;

    /**
     * Maps a route code, as a string, back to its route name, so coded routes in incoming messages
     * can be expanded.
     */
    private JSONObject reverseRoutes;


    /**
     * Maps a route name to its short code; encodeRequest sends the code with routeFlag 1 instead
     * of the name.
     */
    private JSONObject routes;

    /**
     * compressRoutes lists routes whose incoming bodies the dictionary codec decodes; dictionaries
     * lists routes whose outgoing bodies it encodes.
     */
    private JSONObject compressRoutes;
    private JSONObject dictionaries;
    private int dictVersion;


    /**
     * Replies carry only an id, so the route sent with each request is kept here until its reply
     * arrives.
     */
    private Map<Integer, String> requestRoutes = new HashMap<Integer, String>();


    /**
     * Callback per request id; handleResponse removes the entry once that id's reply is handled.
     */
    private Map<Integer, RouteCallback> pendingCallbacks = new HashMap<Integer, RouteCallback>();


    /**
     * One listener per route for type-3 messages; adding a route again replaces its listener.
     */
    private Map<String, RouteCallback> routeCallbacks = new HashMap<String, RouteCallback>();

    /**
     * Last id issued; request increments it first, so ids start at 1, and encodeRequest treats any
     * id above 0 as a request.
     */
    private int requestId = 0;

    private boolean verboseLogging = false;

    private HandshakeListener handshakeListener;
    private ErrorListener errorListener;
    private EventListener eventListener;
    private CloseListener closeListener;
    private DataListener dataListener;

    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Set by recycle; once true, a later handshake reply no longer reaches the handshake listener.
     */
    private boolean recycled = false;

    static {
        sessionKey = StringDecoder.decode(new byte[]{}, "");
        heartbeatKey = StringDecoder.decode(new byte[]{}, "");
        codeKey = StringDecoder.decode(new byte[]{}, "");
    }

    public PomeloClient() {
        connected = false;
        // Heartbeat runs are posted to the main looper, so they run on the main thread whatever
        // thread calls in.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mRunnable = new HeartbeatTask(this);

    }


    /**
     * Parses the raw message. When the id is above 0 and was recorded by request, the route stored
     * at send time is attached, because the reply itself has none. It throws if that stored route
     * is null. The body is then decoded with the restored route.
     */
    private Message decodeMessage(byte[] body) throws PomeloException, JSONException {
        Message msg = MessageCodec.parse(body);


        if (msg.getId() > 0) {
            int id = msg.getId();
            if (null != requestRoutes && requestRoutes.containsKey(id)) {
                msg.setRoute(this.requestRoutes.get(id));
                if (null == msg.getRoute()) {
                    throw new PomeloException(StringDecoder.decode(new byte[]{}, ""));
                }
            }
        }

        msg.setData(decodeMessageBody(msg));
        return msg;
    }

    /**
     * Reads heartbeat settings from the response's system map, then applies the route tables, and
     * only then starts the heartbeat loop. Without a system map both values default to 15 s. A
     * system map without a heartbeat entry sets both to 0, which means no heartbeat.
     */
    private void applyHandshakeConfig(JSONObject response) throws JSONException {

        if (!response.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            JSONObject sysMap = response.getJSONObject(StringDecoder.decode(new byte[]{}, ""));


            if (!sysMap.isNull(StringDecoder.decode(new byte[]{}, ""))) {
                // Example: a server value of 10 gives heartbeatMs 10 000 and timeoutMs 20 000.
                this.heartbeatMs = sysMap.getLong(StringDecoder.decode(new byte[]{}, "")) * 1000;
                this.timeoutMs = this.heartbeatMs * 2;
            } else {
                this.heartbeatMs = 0;
                this.timeoutMs = 0;
            }

        } else {
            this.heartbeatMs = 15 * 1000;
            this.timeoutMs = 15 * 1000;
        }

        applyDictionaries(response);


        // When heartbeatMs is 0 no loop starts; the first call also sends a heartbeat at once.
        if (this.heartbeatMs > 0) scheduleHeartbeat();
    }


    /**
     * Returns early when the response or its system map is missing. Otherwise it builds routes and
     * their reverse map. It then reads the dictionary version, compressed routes and dictionaries,
     * each defaulting to 0 or null when absent, and hands the last two to dictionaryCodec.
     */
    private void applyDictionaries(JSONObject response) throws JSONException {
        if (null == response || response.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            System.out.println(StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        JSONObject sys = response.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
        if (!sys.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            this.routes = sys.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            logDebug(StringDecoder.decode(new byte[]{}, "") + this.routes.toString());
            this.reverseRoutes = new JSONObject();

            // Example: routes {"a": 3} gives reverseRoutes {"3": "a"}; toString turns numeric
            // codes into string keys that match coded message routes.
            Iterator<String> iterator = this.routes.keys();
            String route = "";
            while (iterator.hasNext()) {
                route = iterator.next();
                String code = this.routes.get(route).toString();
                this.reverseRoutes.put(code, route);
            }
        }

        if (!sys.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            logDebug(StringDecoder.decode(new byte[]{}, ""));
            handshakeData = sys.getJSONObject(StringDecoder.decode(new byte[]{}, ""));


            dictVersion = handshakeData.has(StringDecoder.decode(new byte[]{}, ""))
                    ? handshakeData.getInt(StringDecoder.decode(new byte[]{}, "")) : 0;


            compressRoutes = handshakeData.has(StringDecoder.decode(new byte[]{}, ""))
                    ? handshakeData.getJSONObject(StringDecoder.decode(new byte[]{}, "")) : null;


            dictionaries = handshakeData.has(StringDecoder.decode(new byte[]{}, ""))
                    ? handshakeData.getJSONObject(StringDecoder.decode(new byte[]{}, "")) : null;

            logDebug(StringDecoder.decode(new byte[]{}, "") + dictVersion);
            logDebug(StringDecoder.decode(new byte[]{}, "") + compressRoutes);
            logDebug(StringDecoder.decode(new byte[]{}, "") + dictionaries);


            // dictionaryCodec exists only once handshake has run on this instance; otherwise no
            // schemas are set here.
            if (null != dictionaryCodec) {
                dictionaryCodec.setSchemas(dictionaries, compressRoutes);
            }
        }
    }

    /**
     * Returns whatever sendBytes reports on the shared socket client.
     */
    private boolean sendPacket(byte[] packet) {
        return SessionWebSocketClient.getInstance().sendBytes(packet);
    }

    /**
     * Does nothing when heartbeats are off. Otherwise it pushes the deadline forward and passes
     * the decoded body to the data listener. It does not reply; outgoing heartbeats come from
     * scheduleHeartbeat. Failures are printed, not thrown.
     */
    private void handleHeartbeat(Packet packet) throws InterruptedException {
        if (heartbeatMs == 0) {
            return;
        }
        this.lastActiveTime = new Date().getTime() + timeoutMs;
        try {
            String body = PacketCodec.decodeText(packet.getBody());
            Log.v(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""));
            if (null != dataListener) dataListener.onData(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the body as JSON. A missing code, or code 500 or 501, only logs and returns, leaving
     * the client unconnected. Otherwise it applies the config, which can send the first heartbeat,
     * then sends an empty type-2 packet, sets connected and notifies the listener unless recycled.
     */
    private void handleHandshakeResponse(Packet packet) throws JSONException, InterruptedException {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        String body = PacketCodec.decodeText(packet.getBody());
        JSONObject handshake = new JSONObject(body);
        logDebug(StringDecoder.decode(new byte[]{}, "") + body);

        if (handshake.isNull(codeKey)) {
            System.out.println(StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        int code = handshake.getInt(codeKey);

        if (501 == code) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (500 == code) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        applyHandshakeConfig(handshake);

        byte[] packetData = PacketCodec.build(2, null);
        sendPacket(packetData);

        this.connected = true;

        if (null != handshakeListener && !recycled) {
            handshakeListener.onHandshake(this, handshake);
        }
    }

    /**
     * Sends a type-3 packet at once, then replaces any pending run with one after heartbeatMs.
     * Removing first keeps a single run queued even though both the handshake path and
     * HeartbeatTask call this. Exceptions are swallowed.
     */
    final void scheduleHeartbeat() {
        try {
            Log.v(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""));
            byte[] packetData = PacketCodec.build(3, null);
            sendPacket(packetData);
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, this.heartbeatMs);
        } catch (Exception e) {
        }
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public CloseListener getCloseListener() {
        return closeListener;
    }

    /**
     * Creates the dictionary codec before sending, so the handshake reply can give it schemas; the
     * type-1 body is the ClientInfo JSON as bytes.
     */
    public void handshake() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));


        if (null == dictionaryCodec) {
            dictionaryCodec = new PomeloCodec();
        }

        try {
            byte[] protoVersionInfo = PacketCodec.toBytes(ClientInfo.toJson().toString());
            byte[] packetData = PacketCodec.build(1, protoVersionInfo);
            sendPacket(packetData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HandshakeListener getHandshakeListener() {
        return handshakeListener;
    }

    /**
     * Wraps the encoded message in a type-4 packet and returns the send result.
     */
    public boolean sendRequest(int reqId, String route, String msg) throws PomeloException, JSONException, InterruptedException {
        byte[] body = this.encodeRequest(reqId, route, msg);
        byte[] packetData = PacketCodec.build(4, body);
        return sendPacket(packetData);
    }

    public void logDebug(String msg) {
        if (!this.verboseLogging) {
            return;
        }
        Log.v(TAG, msg);
    }

    public void close() {
        this.connected = false;
    }

    /**
     * Uses the buffer's whole backing array, so the buffer must wrap exactly one packet. Unknown
     * types are ignored. Each handler's exceptions are printed, so one bad packet does not stop
     * later ones. Any packet pushes the deadline when timeoutMs is above 0.
     */
    public void onData(ByteBuffer data) {
        Packet packet = PacketCodec.parse(data.array());
        switch (packet.getType()) {
            case 1:
                try {
                    handleHandshakeResponse(packet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    handleHeartbeat(packet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    handleResponse(packet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                handleKick(packet);
                break;
        }

        if (timeoutMs > 0) {
            this.lastActiveTime = new Date().getTime() + timeoutMs;
        }
    }

    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Drops every listener and pending callback, so later replies find no callback and pushes find
     * no route listener.
     */
    public void recycle() {
        recycled = true;
        this.handshakeListener = null;
        this.errorListener = null;
        this.eventListener = null;
        this.closeListener = null;
        this.dataListener = null;
        pendingCallbacks.clear();
        routeCallbacks.clear();
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    /**
     * The id is increased before sending, so a failed send still uses an id. Route and callback
     * are stored whenever sendRequest returns, even with false. Any exception is swallowed and
     * gives false with nothing stored.
     */
    public boolean request(String route, String msg, RouteCallback cb) {


        logDebug(StringDecoder.decode(new byte[]{}, "") + route
                + StringDecoder.decode(new byte[]{}, "") + msg);

        boolean res = false;
        try {
            this.requestId += 1;
            res = sendRequest(this.requestId, route, msg);
            this.requestRoutes.put(this.requestId, route);
            this.pendingCallbacks.put(this.requestId, cb);
        } catch (Exception e) {
        }

        return res;
    }

    public void notifyError(String errorMsg) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (null != errorListener) {
            this.errorListener.onError(errorMsg);
        }
    }

    /**
     * Type-3 messages go by route name alone. An empty route is logged as an error, and a route
     * with no listener only gets a debug log.
     */
    private void dispatchPush(Message msg) {
        String route = msg.getRoute();
        if (!TextUtils.isEmpty(route)) {
            RouteCallback cb = routeCallbacks.get(route);
            if (null != cb) {
                cb.onMessage(msg);
            } else {
                logDebug(StringDecoder.decode(new byte[]{}, ""));
            }
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }


    public void addRouteListener(String route, RouteCallback cb) {
        try {
            this.routeCallbacks.put(route, cb);
        } catch (Exception e) {
        }
    }

    /**
     * With routeFlag above 0 the route is a code, expanded through reverseRoutes and set back on
     * the message. Bodies for routes in compressRoutes go through the dictionary codec. All others
     * are read as text, and either way the result is parsed as JSON.
     */
    private JSONObject decodeMessageBody(Message msg) throws PomeloException, JSONException {
        String originalRoute = msg.getRoute();


        if (msg.getRouteFlag() > 0) {
            // isNull is also true for a code with no entry, so an unknown code returns an empty
            // object and the route stays as the code.
            if (reverseRoutes.isNull(originalRoute)) {

                return new JSONObject();
            }

            if (reverseRoutes.has(originalRoute)) {
                originalRoute = this.reverseRoutes.getString(originalRoute);
            } else {
                originalRoute = null;
            }
            msg.setRoute(originalRoute);
        }

        String msgJson;

        if (null != compressRoutes && compressRoutes.has(originalRoute)) {

            msgJson = dictionaryCodec.decode(originalRoute, msg.getBody());
            return new JSONObject(msgJson);
        } else {


            msgJson = PacketCodec.decodeText(msg.getBody());
            return new JSONObject(msgJson);
        }
    }

    /**
     * The callback is found by id. Both maps drop that id afterwards, so a repeated reply gets no
     * callback. Only non-type-3 messages without a callback are logged. A type-3 message also goes
     * to route dispatch, even when a callback matched.
     */
    private void handleResponse(Packet packet) throws PomeloException, JSONException {
        Message msg = decodeMessage(packet.getBody());

        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + msg.getSummary());
        logDebug(StringDecoder.decode(new byte[]{}, "") + msg.getDetails());

        int id = msg.getId();
        int type = msg.getType();


        RouteCallback cb = pendingCallbacks.get(id);

        if (null != cb) {

            cb.onMessage(msg);

        } else {

            if (3 != type) {
                logDebug(StringDecoder.decode(new byte[]{}, ""));
            }
        }
        pendingCallbacks.remove(id);
        requestRoutes.remove(id);

        if (type == 3) {
            dispatchPush(msg);
        }
    }

    /**
     * Notifies the close listener; the connected flag is left as it is.
     */
    private void handleKick(Packet packet) {
        System.out.println(StringDecoder.decode(new byte[]{}, ""));
        if (null != closeListener) {
            this.closeListener.onClose();
        }
    }

    public void onEvent(int errorCode, String message) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (eventListener != null) {
            eventListener.onEvent(errorCode, message);
        }
    }

    /**
     * Type is 0 when the id is above 0 and 1 otherwise. The body is encoded while route still
     * holds the full name, since dictionaries is keyed by name. The name is then swapped for its
     * code. Example: route "a" with code 3 is sent as "3" with routeFlag 1.
     */
    private byte[] encodeRequest(int id, String route, String msg) throws PomeloException, JSONException {
        int type = id > 0 ? 0 : 1;


        int routeFlag = 0;


        byte[] body;
        if (null != dictionaries && dictionaries.has(route)) {
            body = dictionaryCodec.encode(route, msg);
        } else {
            body = PacketCodec.toBytes(msg);
        }


        if (null != routes && routes.has(route)) {
            route = routes.get(route).toString();
            routeFlag = 1;
        }

        return MessageCodec.build(id, type, routeFlag, route, body);
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setHandshakeListener(HandshakeListener listener) {
        this.handshakeListener = listener;
    }

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }
}
