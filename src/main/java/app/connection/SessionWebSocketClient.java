/*
 * Singleton WebSocket listener for the session channel. connect builds one URL per configured
 * host, recycles any previous socket and asks PageCacheManager to open one of the URLs.
 * WebSocketConnectListener then installs the opened page as webSocket and replays onOpen. Each
 * callback compares its socket with webSocket, so events from a replaced socket are ignored. Text
 * frames go to ConnectionHub; binary frames and open, close and error go to PomeloManager, with
 * matching EventBus posts.
 */
package app.connection;

import analytics.ReportIdentity;
import analytics.pomelo.PomeloManager;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.cache.PageCacheManager;
import app.cache.PageRequest;
import app.billing3.Environment;
import app.config.ConfigManager;
import app.launcher.AppTracker;

import actions.DeviceUtils;
import actions.DebugLog;
import actions.NetUtils;

import com.appsflyer.AnalyticsService;
import com.appsflyer.GatedLog;
import com.appsflyer.GsonProvider;
import com.appsflyer.FeatureSwitches;
import com.appsflyer.y_2;

import protocol.Frame;

import messages.HeartbeatMessage;
import messages.LoginMessage;

import events.EventBus;
import events.EventType;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import strings.StringDecoder;

/**
 * WebSocket client cho session.
 */
public class SessionWebSocketClient extends WebSocketListener {
    private static SessionWebSocketClient instance;
    private static String TAG = "";
    /**
     * Current socket: null before the first successful open and after close or failure, which
     * makes send and sendBytes return false.
     */
    PageRequest webSocket;
    /**
     * Set by setPendingUserId and cleared by a successful open; while true, connect discards the
     * cached URLs so they are rebuilt with the pending user ID.
     */
    boolean authPending;
    String pendingUserId;

    /**
     * Built once and reused by later connect calls until authPending forces a rebuild.
     */
    String[] urls;
    /**
     * URL of the page that last opened, written by WebSocketConnectListener; empty before that.
     */
    String url;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    public static SessionWebSocketClient getInstance() {
        if (instance == null) {
            instance = new SessionWebSocketClient();
        }
        return instance;
    }

    public SessionWebSocketClient() {
        this.url = "";
        this.authPending = false;
        this.pendingUserId = null;
    }

    private void onClosed() {
        this.webSocket = null;
    }

    /**
     * Returns the last segment of uid split on a decoded separator. It does so only when there are
     * at least two segments and NetUtils.isHexByte accepts that segment; otherwise it returns an
     * empty string.
     */
    private String extractUserId(String uid) {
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

    /**
     * Priority order: the analytics UID when present (even if extraction yields empty), then the
     * pending user ID, then the device suffix.
     */
    private String resolveUserId() {
        String userId = "";
        String uid = ReportIdentity.getUid();
        if (!TextUtils.isEmpty(uid)) {
            userId = extractUserId(uid);
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + userId);
        } else {
            if (this.pendingUserId != null) {
                userId = this.pendingUserId;
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + userId);
            } else {
                userId = NetUtils.getDeviceSuffix();
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + userId);
            }
        }
        return userId;
    }

    public void setPendingUserId(String userId) {
        this.authPending = true;
        this.pendingUserId = userId;
    }

    boolean send(String text) {
        WebSocket socket = this.webSocket;
        if (socket == null) {
            return false;
        }
        return socket.send(text);
    }

    public boolean sendMessage(Frame frame) {
        // Heartbeat and login frames are sent even when the hub reports not connected; every other
        // frame needs a connected hub. Frames are sent as Gson JSON text.
        if ((!(frame instanceof HeartbeatMessage) && !(frame instanceof LoginMessage)) && !ConnectionHub.getInstance().isConnected()) {
            return false;
        }
        return send(GsonProvider.gson().toJson(frame));
    }

    public boolean sendBytes(byte[] bytes) {
        try {
            // Returns false when there is no socket, when the send is refused, or on any
            // exception.
            if (webSocket == null) {
                return false;
            }
            if (!this.webSocket.sendBinary(ByteString.of(bytes))) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public void init() {
        PomeloManager.getInstance().init();
    }

    public void connect() {
        if (this.authPending) {
            this.urls = null;
        }
        if (this.urls == null) {
            // The array length is fixed from the host list at this moment, and getHosts is read
            // again per index, so the list must keep its length during the loop.
            this.urls = new String[ConfigManager.getInstance().getHosts().length];
            String path = DeviceUtils.isDebuggable(y_2.getContext()) ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "");
            for (int i = 0; i < this.urls.length; i++) {
                this.urls[i] = ConfigManager.getInstance().getHosts()[i] + path + StringDecoder.decode(new byte[]{}, "") + StringDecoder.decode(new byte[]{}, "") + FeatureSwitches.getAppKey();
                if (Environment.getInstance().isPrimary()) {
                    // The user ID is appended only in the primary environment, and it is resolved
                    // again for each host.
                    this.urls[i] = this.urls[i] + StringDecoder.decode(new byte[]{}, "") + resolveUserId();
                }
                DebugLog.logDebug(TAG, this.urls[i]);
            }
        }
        // webSocket is cleared before recycling, so callbacks from the old socket fail the
        // identity check.
        PageRequest previous = this.webSocket;
        this.webSocket = null;
        if (previous != null) {
            previous.recycle();
        }
        AppTracker.getInstance().trackSessionTime();
        PageCacheManager.getInstance().requestPages(this.urls, new WebSocketConnectListener(this));
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        if (this.webSocket == socket) {
            GatedLog.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    @Override
    public void onClosed(WebSocket socket, int code, String reason) {
        // The field is cleared before notifying, so listeners of CLOSED see no socket. A null
        // socket also matches here when webSocket is null, which is how a failed open is reported.
        if (this.webSocket == socket) {
            onClosed();
            GatedLog.d(TAG, StringDecoder.decode(new byte[]{}, "") + code + reason);
            PomeloManager.getInstance().onClose(code, reason);
            EventBus.getInstance().post(EventType.CLOSED, null);
            AnalyticsService.reportError(StringDecoder.decode(new byte[]{}, "") + code + reason);
        }
    }

    @Override
    public void onFailure(WebSocket socket, Throwable th, @Nullable Response response) {
        if (this.webSocket == socket) {
            onClosed();
            GatedLog.d(TAG, StringDecoder.decode(new byte[]{}, ""));
            PomeloManager.getInstance().onError(StringDecoder.decode(new byte[]{}, ""));
            EventBus.getInstance().post(EventType.FAILURE, null);
            // getMessage may be null, in which case the text "null" is reported.
            AnalyticsService.reportError(StringDecoder.decode(new byte[]{}, "") + th.getMessage());
        }
    }

    @Override
    public void onOpen(WebSocket socket, Response response) {
        if (this.webSocket == socket) {
            GatedLog.d(TAG, StringDecoder.decode(new byte[]{}, ""));
            PomeloManager.getInstance().onOpen();
            EventBus.getInstance().post(EventType.OPEN, null);
        }
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        if (this.webSocket == socket) {
            ConnectionHub.getInstance().handleMessage(text);
        }
    }

    @Override
    public void onMessage(WebSocket socket, ByteString payload) {
        if (this.webSocket == socket) {
            PomeloManager.getInstance().onMessage(payload);
        }
    }
}
