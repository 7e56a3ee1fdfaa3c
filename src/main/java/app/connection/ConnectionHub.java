package app.connection;

import analytics.AnalyticsSdk;

import android.text.TextUtils;

import actions.NetUtils;

import app.config2.ConfigFrameHandler;
import app.launcher.AppTracker;

import com.appsflyer.l_2;
import com.appsflyer.y_2;

import events.EventBus;
import events.EventListener;
import events.EventType;

import messages.HeartbeatMessage;
import messages.LoginMessage;

import model.ConfigResponse;

import net.loader.NetworkMonitor;

/**
 * The game-server session of the old SDK over SessionWebSocketClient (JSON login and heartbeat frames; Pomelo
 * requests through PomeloManager on the same socket): waits for the advertising id, connects, logs in and posts
 * each state on the bus (CONNECTION_STATE).
 */
public class ConnectionHub implements EventListener {
    /** The heartbeat period, as PomeloClient's default one. */
    static final int HEARTBEAT_SECONDS = 15;
    /** How long the server's relogin-delay answer holds the session back: the longest back-off. */
    static final int RELOGIN_DELAY_SECONDS = 60;

    private static ConnectionHub instance;

    public enum ConnectionState {
        CONNECTED, CONNECTING, DISCONNECTED, ERROR
    }

    boolean adIdReady;
    int adIdPollCount;
    Runnable adIdPollTask = new AdIdPollTask(this);
    private ConnectionState state = ConnectionState.DISCONNECTED;
    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (isConnected()) {
                SessionWebSocketClient.getInstance().sendMessage(new HeartbeatMessage());
                y_2.getHandler().postDelayed(this, HEARTBEAT_SECONDS * 1000L);
            }
        }
    };

    public static synchronized ConnectionHub getInstance() {
        if (instance == null) {
            instance = new ConnectionHub();
        }
        return instance;
    }

    /** Starts the session (again): the reconnect manager and the Pomelo client, the advertising-id gate, connect. */
    public void refreshConfig() {
        ConnectionManager.getInstance().init();
        NetworkMonitor.start(y_2.getContext());
        EventBus.getInstance().register(this, EventType.OPEN);
        EventBus.getInstance().register(this, EventType.CLOSED);
        EventBus.getInstance().register(this, EventType.FAILURE);
        EventBus.getInstance().register(this, EventType.ACTIVITY_RESUMED);
        SessionWebSocketClient.getInstance().init();
        adIdReady = false;
        adIdPollCount = 0;
        y_2.getHandler().removeCallbacks(adIdPollTask);
        new AdIdFetchThread(this, y_2.getContext()).start();
        y_2.getHandler().post(adIdPollTask);
    }

    void onAdIdResolved() {
        connect();
    }

    public void connect() {
        setState(ConnectionState.CONNECTING);
        SessionWebSocketClient.getInstance().connect();
    }

    public boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    public ConnectionState getState() {
        return state;
    }

    public boolean shouldReconnect() {
        return state == ConnectionState.DISCONNECTED || state == ConnectionState.ERROR;
    }

    private void setState(ConnectionState state) {
        this.state = state;
        EventBus.getInstance().post(EventType.CONNECTION_STATE, state);
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case OPEN:
                SessionWebSocketClient.getInstance().sendMessage(new LoginMessage(AppTracker.getInstance().getUserId(),
                        NetUtils.collectDeviceInfo(y_2.getContext())));
                break;
            case CLOSED:
                y_2.getHandler().removeCallbacks(heartbeatTask);
                setState(ConnectionState.DISCONNECTED);
                break;
            case FAILURE:
                y_2.getHandler().removeCallbacks(heartbeatTask);
                setState(ConnectionState.ERROR);
                break;
            case ACTIVITY_RESUMED:
                // back in the foreground: the reconnect manager connects again if the session is down
                EventBus.getInstance().post(EventType.RECONNECT, null);
                break;
            default:
                break;
        }
    }

    /** A server message: the login reply (a ConfigResponse) or a refusal (a non-zero code and its message). */
    void handleMessage(String text) {
        ConfigResponse reply = l_2.Ts().fromJson(text, ConfigResponse.class);
        if (reply.timestampMs != 0) {
            if (TextUtils.equals(reply.message, SessionConstants.reloginDelayMessage)) {
                ConnectionManager.getInstance().pauseFor(RELOGIN_DELAY_SECONDS);
            }
        } else if (state == ConnectionState.CONNECTING && reply.data != null) {
            ConfigFrameHandler.apply(reply, text);
            if (reply.data.endpoint != null) {
                AnalyticsSdk.postTimedSave(reply.data.timestamp, reply.data.token, reply.data.endpoint.url);
            }
            setState(ConnectionState.CONNECTED);
            y_2.getHandler().removeCallbacks(heartbeatTask);
            y_2.getHandler().postDelayed(heartbeatTask, HEARTBEAT_SECONDS * 1000L);
        }
    }
}
