/*
 * Owns the single okhttp WebSocket connection and turns its callbacks into EventBus events: OPEN,
 * MESSAGE, CLOSED and FAILURE. connect builds one url per configured host, drops any current
 * socket and asks LoaderManager to open one; ConnectListener then stores the winner in socket and
 * url. Each callback ignores any socket but the current one, so late events from a recycled
 * connection are dropped. Outgoing frames are serialized with Gson.
 */
package app.socket;

import analytics.ReportIdentity;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.appsflyer.GsonProvider;
import com.appsflyer.y_2;

import actions.DeviceUtils;
import actions.NetUtils;

import app.billing3.Environment;
import app.config.ConfigManager;
import app.launcher.AppTracker;

import events.EventBus;
import events.EventType;

import messages.HeartbeatMessage;
import messages.LoginMessage;

import net.loader.LoaderManager;
import net.loader.SocketConnection;

import protocol.Frame;
import protocol.NamedEnvelope;

import strings.StringDecoder;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SocketClient extends WebSocketListener {

    private static SocketClient instance;
    private static String TAG = "";
    /**
     * Current connection, written by ConnectListener; null between connect and a successful load,
     * and after a close or failure.
     */
    SocketConnection socket;
    String url = "";
    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }
    /**
     * Cached per-host urls, rebuilt when null or when hostsStale is set.
     */
    String[] hostUrls;

    /**
     * Picks the id appended to urls: a part of ReportIdentity's uid when that uid is non-empty,
     * else overrideUid, else NetUtils' device suffix. A non-empty uid whose part fails extraction
     * yields an empty string, with no fallback.
     */
    private String resolveUid() {
        String uid = ReportIdentity.getUid();
        String userId;
        if (!TextUtils.isEmpty(uid)) {
            userId = extractUid(uid);
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + userId);
        } else {
            if (this.overrideUid != null) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + this.overrideUid);
                userId = this.overrideUid;
            } else {
                userId = NetUtils.getDeviceSuffix();
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + userId);
            }
        }
        return userId;
    }

    /**
     * Splits on a StringDecoder separator, which String.split treats as a regular expression, and
     * returns the last piece only when there are at least two pieces and NetUtils.isHexByte
     * accepts it; any other case gives an empty string.
     */
    private String extractUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        if (!TextUtils.isEmpty(uid) && uid.contains(StringDecoder.decode(new byte[]{}, ""))) {
            String[] split = uid.split(StringDecoder.decode(new byte[]{}, ""));
            if (split.length > 1) {
                String lastPart = split[split.length - 1];
                if (NetUtils.isHexByte(lastPart)) {
                    return lastPart;
                }
            }
        }
        return "";
    }

    public SocketClient() {
    }

    /**
     * Clearing socket makes send return false and makes later callbacks fail the identity check.
     */
    private void onClosed() {
        this.socket = null;
    }

    public static SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }
    /**
     * Used only when ReportIdentity has no uid; ConnectListener clears it once a connection
     * succeeds.
     */
    String overrideUid = null;
    /**
     * Forces the next connect to rebuild hostUrls; it stays set until a connection succeeds, so
     * failed attempts rebuild every time.
     */
    boolean hostsStale = false;

    public void setOverrideUid(String uid) {
        this.hostsStale = true;
        this.overrideUid = uid;
    }

    public void init() {
    }

    public void connect() {
        if (this.hostsStale) {
            this.hostUrls = null;
        }
        if (this.hostUrls == null) {
            this.hostUrls = new String[ConfigManager.getInstance().getHosts().length];
            String path = DeviceUtils.isDebuggable(y_2.getContext()) ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "");
            // Each url is host, then a path chosen by whether the app is debuggable, then a uid
            // segment in the primary environment, then a tertiary suffix that depends on whether
            // the environment is also primary.
            for (int i = 0; i < this.hostUrls.length; i++) {
                this.hostUrls[i] = ConfigManager.getInstance().getHosts()[i] + path;
                if (Environment.getInstance().isPrimary()) {
                    this.hostUrls[i] = this.hostUrls[i] + StringDecoder.decode(new byte[]{}, "") + resolveUid();
                }
                if (Environment.getInstance().isTertiary()) {
                    if (Environment.getInstance().isPrimary()) {
                        this.hostUrls[i] = this.hostUrls[i] + StringDecoder.decode(new byte[]{}, "");
                    } else {
                        this.hostUrls[i] = this.hostUrls[i] + StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
        }
        // The old connection is detached before it is recycled, so its later callbacks fail the
        // identity check.
        SocketConnection socketConnection = this.socket;
        this.socket = null;
        if (socketConnection != null) {
            socketConnection.recycle();
        }
        AppTracker.getInstance().trackSessionTime();
        // LoaderManager receives every host url, and the new ConnectListener learns which one
        // connected or that all failed.
        LoaderManager.getInstance().load(this.hostUrls, new ConnectListener(this));
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Returns false when no socket is attached; otherwise returns okhttp's WebSocket.send result,
     * which is false when the message cannot be queued.
     */
    boolean send(String text) {
        WebSocket webSocket = this.socket;
        if (webSocket == null) {
            return false;
        }
        return webSocket.send(text);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        if (this.socket != webSocket) {
            return;
        }
        com.appsflyer.GatedLog.d(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    public boolean sendMessage(Frame frame) {
        // Heartbeat and login frames go out even before ConnectionManager reports connected; every
        // other frame is refused until then.
        if (!(frame instanceof HeartbeatMessage) && !(frame instanceof LoginMessage) && !ConnectionManager.getInstance().isConnected()) {
            return false;
        }
        return send(GsonProvider.gson().toJson(frame));
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if (this.socket != webSocket) {
            return;
        }
        com.appsflyer.GatedLog.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.OPEN, null);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (this.socket != webSocket) {
            return;
        }
        com.appsflyer.GatedLog.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        NamedEnvelope envelope = GsonProvider.gson().fromJson(text, NamedEnvelope.class);
        // The name field is overwritten with the raw text, so listeners get both the parsed fields
        // and the original JSON.
        envelope.name = text;
        EventBus.getInstance().post(EventType.MESSAGE, envelope);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        if (this.socket != webSocket) {
            return;
        }
        // socket is cleared before CLOSED is posted, so send already returns false for any
        // listener reacting to it.
        onClosed();
        com.appsflyer.GatedLog.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.CLOSED, null);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable th, @Nullable Response response) {
        if (this.socket != webSocket) {
            return;
        }
        // As with a close, socket is cleared before FAILURE is posted.
        onClosed();
        com.appsflyer.GatedLog.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.FAILURE, null);
    }
}
