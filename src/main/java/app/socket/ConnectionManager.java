/*
 * New-stack implementation of the SessionHub hooks. begin starts the reconnect manager, subscribes
 * this session to MESSAGE events, clears the ad-id flag and starts the ad-id fetcher. open and
 * send use SocketClient, and pauseFor hands back-off to ReconnectManager. Each MESSAGE is checked
 * for a relogin-delay error. A login reply the base class accepts is applied as config, marks the
 * session logged in and then posts SYNC_PURCHASES. Other event types go to the base class.
 */
package app.socket;

import android.text.TextUtils;

import app.model2.AppConfigResponse;
import app.model2.ErrorResponse;

import attribution.config.ConfigFrameHandler;

import com.appsflyer.GsonProvider;
import com.appsflyer.y_2;

import java.util.Map;

import events.EventBus;
import events.EventType;

import net.loader.SessionHub;

import protocol.Frame;
import protocol.MessageTypes;
import protocol.NamedEnvelope;

/**
 * The game-server session of the new SDK (net.loader.SessionHub) over SocketClient: its frames come as MESSAGE
 * events; the login reply is the config frame, and the purchases it names are synced (SYNC_PURCHASES).
 */
public class ConnectionManager extends SessionHub {
    private static ConnectionManager instance;

    boolean hasAdId;

    private ConnectionManager() {
        // adIdPollTask is inherited; the poller is bound to this instance.
        adIdPollTask = new AdIdPoller(this);
    }

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    @Override
    protected void begin() {
        ReconnectManager.getInstance().init();
        EventBus.getInstance().register(this, EventType.MESSAGE);
        hasAdId = false;
        new AdIdFetcher(this, y_2.getContext()).start();
    }

    @Override
    protected void open() {
        SocketClient.getInstance().connect();
    }

    @Override
    protected boolean send(Frame<?> frame) {
        return SocketClient.getInstance().sendMessage(frame);
    }

    @Override
    protected void pauseFor(int seconds) {
        ReconnectManager.getInstance().pauseFor(seconds);
    }

    /**
     * Public view of the inherited shouldReconnect, for callers outside the SessionHub hierarchy.
     */
    public boolean needsReconnect() {
        return shouldReconnect();
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        if (eventType != EventType.MESSAGE) {
            super.onEvent(eventType, data);
            return;
        }
        NamedEnvelope envelope = (NamedEnvelope) data;
        // Only a payload decoded as a Map is parsed as an ErrorResponse. The frame's JSON text is
        // in envelope.name, not in data.
        ErrorResponse error = envelope.data instanceof Map ? GsonProvider.gson().fromJson(envelope.name, ErrorResponse.class) : null;
        // Only the relogin-delay message matters; any other error counts as not a delay.
        boolean reloginDelay = error != null && TextUtils.equals(error.data.message, Messages.RELOGIN_DELAY);
        // Both the base-class check and the LOGIN_REG_REPLY type must pass. Unlike the old stack,
        // the refusal flag passed here is always false.
        if (isLoginReply(false, reloginDelay) && TextUtils.equals(envelope.type, MessageTypes.LOGIN_REG_REPLY)) {
            ConfigFrameHandler.apply(GsonProvider.gson().fromJson(envelope.name, AppConfigResponse.class), envelope.name);
            loggedIn();
            // Posted after loggedIn, so purchase syncing starts with the session already marked
            // logged in.
            EventBus.getInstance().post(EventType.SYNC_PURCHASES, null);
        }
    }
}
