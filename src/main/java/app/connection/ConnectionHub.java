/*
 * Old-stack implementation of the SessionHub hooks. begin prepares the connection manager and the
 * socket client, clears the ad-id flag and starts a thread that fetches the ad id. open and send
 * go through the socket client, and pauseFor hands back-off to ConnectionManager. handleMessage
 * parses each text reply and lets the inherited isLoginReply decide whether it completes login. On
 * success it applies the config, posts a timed save to analytics and marks the session logged in.
 */
package app.connection;

import analytics.AnalyticsSdk;

import android.text.TextUtils;

import app.config2.ConfigFrameHandler;

import com.appsflyer.GsonProvider;
import com.appsflyer.y_2;

import model.ConfigResponse;

import net.loader.SessionHub;

import protocol.Frame;

/**
 * The game-server session of the old SDK (net.loader.SessionHub) over SessionWebSocketClient: JSON login and
 * heartbeat frames, Pomelo requests through PomeloManager on the same socket; text replies come to handleMessage.
 */
public class ConnectionHub extends SessionHub {
    private static ConnectionHub instance;

    /**
     * Package-private; cleared on every begin, before the ad-id fetch thread for this hub starts.
     */
    boolean adIdReady;

    private ConnectionHub() {
        // adIdPollTask is an inherited field, bound here to this hub instance.
        adIdPollTask = new AdIdPollTask(this);
    }

    public static synchronized ConnectionHub getInstance() {
        if (instance == null) {
            instance = new ConnectionHub();
        }
        return instance;
    }

    @Override
    protected void begin() {
        ConnectionManager.getInstance().init();
        SessionWebSocketClient.getInstance().init();
        adIdReady = false;
        new AdIdFetchThread(this, y_2.getContext()).start();
    }

    @Override
    protected void open() {
        SessionWebSocketClient.getInstance().connect();
    }

    @Override
    protected boolean send(Frame<?> frame) {
        return SessionWebSocketClient.getInstance().sendMessage(frame);
    }

    @Override
    protected void pauseFor(int seconds) {
        ConnectionManager.getInstance().pauseFor(seconds);
    }

    /** A server message: the login reply (a ConfigResponse) or a refusal (a non-zero code and its message). */
    void handleMessage(String text) {
        ConfigResponse reply = GsonProvider.gson().fromJson(text, ConfigResponse.class);
        // A non-zero timestampMs marks a refusal. Its message is compared with the relogin-delay
        // text so the base class can tell a delay from any other refusal.
        boolean refused = reply.timestampMs != 0;
        if (isLoginReply(refused, refused && TextUtils.equals(reply.message, SessionConstants.reloginDelayMessage))
                && reply.data != null) {
            // The raw text goes along because the handler stores the JSON as well as the parsed
            // reply.
            ConfigFrameHandler.apply(reply, text);
            if (reply.data.endpoint != null) {
                AnalyticsSdk.postTimedSave(reply.data.timestamp, reply.data.token, reply.data.endpoint.url);
            }
            loggedIn();
        }
    }
}
