package app.socket;

import android.text.TextUtils;

import actions.NetUtils;

import app.launcher.AppTracker;
import app.model2.AppConfigResponse;
import app.model2.ErrorResponse;

import attribution.config.ConfigFrameHandler;

import com.appsflyer.l_2;
import com.appsflyer.y_2;

import java.util.Map;

import events.EventBus;
import events.EventListener;
import events.EventType;

import messages.HeartbeatMessage;
import messages.LoginMessage;

import net.loader.NetworkMonitor;

import protocol.MessageTypes;
import protocol.NamedEnvelope;

/**
 * The game-server session of the new SDK over SocketClient: waits for the advertising id, connects, logs in,
 * keeps the session alive with heartbeats and posts each state on the bus (CONNECTION_STATE).
 */
public class ConnectionManager implements EventListener {
    /** The heartbeat period, as PomeloClient's default one. */
    static final int HEARTBEAT_SECONDS = 15;
    /** How long the server's relogin-delay answer holds the session back: the longest back-off. */
    static final int RELOGIN_DELAY_SECONDS = 60;

    private static ConnectionManager instance;

    public enum ConnectionState {
        CONNECTED, CONNECTING, AUTHENTICATING, DISCONNECTED
    }

    boolean hasAdId;
    int adIdPollCount;
    Runnable adIdPollTask = new AdIdPoller(this);
    private ConnectionState state = ConnectionState.DISCONNECTED;
    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (isConnected()) {
                SocketClient.getInstance().sendMessage(new HeartbeatMessage());
                y_2.getHandler().postDelayed(this, HEARTBEAT_SECONDS * 1000L);
            }
        }
    };

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /** Starts the session (again): the reconnect manager, then the advertising-id gate, then connect. */
    public void refreshConfig() {
        ReconnectManager.getInstance().init();
        NetworkMonitor.start(y_2.getContext());
        EventBus.getInstance().register(this, EventType.OPEN);
        EventBus.getInstance().register(this, EventType.MESSAGE);
        EventBus.getInstance().register(this, EventType.CLOSED);
        EventBus.getInstance().register(this, EventType.FAILURE);
        EventBus.getInstance().register(this, EventType.ACTIVITY_RESUMED);
        hasAdId = false;
        adIdPollCount = 0;
        y_2.getHandler().removeCallbacks(adIdPollTask);
        new AdIdFetcher(this, y_2.getContext()).start();
        y_2.getHandler().post(adIdPollTask);
    }

    void onAdIdResolved() {
        connect();
    }

    public void connect() {
        setState(ConnectionState.CONNECTING);
        SocketClient.getInstance().connect();
    }

    public boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    public ConnectionState getState() {
        return state;
    }

    public boolean needsReconnect() {
        return state == ConnectionState.DISCONNECTED;
    }

    private void setState(ConnectionState state) {
        this.state = state;
        EventBus.getInstance().post(EventType.CONNECTION_STATE, state);
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case OPEN:
                setState(ConnectionState.AUTHENTICATING);
                SocketClient.getInstance().sendMessage(new LoginMessage(AppTracker.getInstance().getUserId(),
                        NetUtils.collectDeviceInfo(y_2.getContext())));
                break;
            case MESSAGE:
                onMessage((NamedEnvelope) data);
                break;
            case CLOSED:
            case FAILURE:
                y_2.getHandler().removeCallbacks(heartbeatTask);
                setState(ConnectionState.DISCONNECTED);
                break;
            case ACTIVITY_RESUMED:
                // back in the foreground: the reconnect manager connects again if the session is down
                EventBus.getInstance().post(EventType.RECONNECT, null);
                break;
            default:
                break;
        }
    }

    private void onMessage(NamedEnvelope envelope) {
        ErrorResponse error = envelope.data instanceof Map ? l_2.Ts().fromJson(envelope.name, ErrorResponse.class) : null;
        if (error != null && TextUtils.equals(error.data.message, Messages.RELOGIN_DELAY)) {
            ReconnectManager.getInstance().pauseFor(RELOGIN_DELAY_SECONDS);
        } else if (state == ConnectionState.AUTHENTICATING && TextUtils.equals(envelope.type, MessageTypes.LOGIN_REG_REPLY)) {
            AppConfigResponse reply = l_2.Ts().fromJson(envelope.name, AppConfigResponse.class);
            ConfigFrameHandler.apply(reply, envelope.name);
            setState(ConnectionState.CONNECTED);
            y_2.getHandler().removeCallbacks(heartbeatTask);
            y_2.getHandler().postDelayed(heartbeatTask, HEARTBEAT_SECONDS * 1000L);
        }
    }
}
