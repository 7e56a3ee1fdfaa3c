/*
 * Base class for a game-server session. It drives a state machine through DISCONNECTED,
 * CONNECTING, AUTHENTICATING and CONNECTED, reacting to bus events. refreshConfig registers for
 * socket and activity events, runs the subclass's begin and starts the ad-id poll. connect opens
 * the transport, and OPEN sends the login. The subclass then calls isLoginReply and loggedIn,
 * which starts the heartbeat loop. CLOSED or FAILURE stops the heartbeat and returns the session
 * to DISCONNECTED. Subclasses supply open, send, pauseFor, begin and adIdPollTask.
 */
package net.loader;

import actions.NetUtils;

import app.launcher.AppTracker;

import com.appsflyer.y_2;

import events.EventBus;
import events.EventListener;
import events.EventType;

import messages.HeartbeatMessage;
import messages.LoginMessage;

import protocol.Frame;

/**
 * The game-server session of either stack (app.socket.ConnectionManager, app.connection.ConnectionHub): waits for the
 * advertising id, connects, logs in, keeps the session alive with heartbeats, pauses on the server's relogin-delay
 * answer and posts each state on the bus (CONNECTION_STATE). Each stack gives its transport and reconnect manager.
 */
public abstract class SessionHub implements EventListener {
    /** The heartbeat period, as PomeloClient's default one. */
    public static final int HEARTBEAT_SECONDS = 15;
    /** How long the server's relogin-delay answer holds the session back: the longest back-off. */
    public static final int RELOGIN_DELAY_SECONDS = 60;

    public enum ConnectionState {
        CONNECTED, CONNECTING, AUTHENTICATING, DISCONNECTED, ERROR
    }

    /**
     * Public so the subclass's poll task can count its attempts; refreshConfig resets it to zero
     * before each start.
     */
    public int adIdPollCount;
    /**
     * Set by the subclass. refreshConfig removes any pending run before posting it again, so two
     * polls never run side by side.
     */
    public Runnable adIdPollTask;
    private ConnectionState state = ConnectionState.DISCONNECTED;
    /**
     * Re-posts itself every HEARTBEAT_SECONDS only while CONNECTED, so the loop ends on its own at
     * the first tick after the state changes. For example, logging in at t=0 sends heartbeats at
     * 15 s, 30 s and so on.
     */
    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (isConnected()) {
                send(new HeartbeatMessage());
                y_2.getHandler().postDelayed(this, HEARTBEAT_SECONDS * 1000L);
            }
        }
    };

    /** The stack's reconnect manager and transport start, and its advertising-id thread. */
    protected abstract void begin();

    protected abstract void open();

    protected abstract boolean send(Frame<?> frame);

    protected abstract void pauseFor(int seconds);

    /** Starts the session (again): the reconnect manager, then the advertising-id gate, then connect. */
    public void refreshConfig() {
        NetworkMonitor.start(y_2.getContext());
        // EventBus skips a listener already registered for a type, so calling refreshConfig again
        // adds no duplicate deliveries.
        EventBus.getInstance().register(this, EventType.OPEN);
        EventBus.getInstance().register(this, EventType.CLOSED);
        EventBus.getInstance().register(this, EventType.FAILURE);
        EventBus.getInstance().register(this, EventType.ACTIVITY_PAUSED);
        EventBus.getInstance().register(this, EventType.ACTIVITY_RESUMED);
        adIdPollCount = 0;
        // Any poll still queued from an earlier start is dropped before begin, so the count reset
        // above applies to a single poll chain.
        y_2.getHandler().removeCallbacks(adIdPollTask);
        begin();
        y_2.getHandler().post(adIdPollTask);
    }

    public void onAdIdResolved() {
        connect();
    }

    public void connect() {
        // CONNECTING is posted before the subclass's open, which later reports back through OPEN,
        // CLOSED or FAILURE on the bus.
        setState(ConnectionState.CONNECTING);
        open();
    }

    public boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    public ConnectionState getState() {
        return state;
    }

    public boolean shouldReconnect() {
        // Only DISCONNECTED asks for a reconnect; CONNECTING and AUTHENTICATING count as attempts
        // still in progress.
        return state == ConnectionState.DISCONNECTED;
    }

    private void setState(ConnectionState state) {
        this.state = state;
        // Every call posts, even when the state is unchanged, and bus listeners run before
        // setState returns.
        EventBus.getInstance().post(EventType.CONNECTION_STATE, state);
    }

    /** A server reply: whether it is the answer to the login; the relogin-delay refusal holds the session back. */
    protected boolean isLoginReply(boolean refused, boolean reloginDelay) {
        // The pause happens whatever the state. For example, refused=false with reloginDelay=true
        // pauses 60 s and returns false, while refused=false with reloginDelay=false in
        // AUTHENTICATING returns true.
        if (reloginDelay) {
            pauseFor(RELOGIN_DELAY_SECONDS);
        }
        return !refused && !reloginDelay && state == ConnectionState.AUTHENTICATING;
    }

    /** The login reply is applied: the session is up, with its heartbeat. */
    protected void loggedIn() {
        setState(ConnectionState.CONNECTED);
        // Removing the task first keeps a second login reply from starting a second heartbeat
        // chain.
        y_2.getHandler().removeCallbacks(heartbeatTask);
        y_2.getHandler().postDelayed(heartbeatTask, HEARTBEAT_SECONDS * 1000L);
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case OPEN:
                // Set before the login is sent, since isLoginReply accepts a reply only in
                // AUTHENTICATING.
                setState(ConnectionState.AUTHENTICATING);
                send(new LoginMessage(AppTracker.getInstance().getUserId(), NetUtils.collectDeviceInfo(y_2.getContext())));
                break;
            case CLOSED:
            case FAILURE:
                // The heartbeat is removed here rather than left to notice the state change, so no
                // tick stays queued after the session drops.
                y_2.getHandler().removeCallbacks(heartbeatTask);
                setState(ConnectionState.DISCONNECTED);
                // no session and, unless one came before, no server config: the default consent / net-opt
                AppTracker.getInstance().resetState();
                break;
            case ACTIVITY_PAUSED:
                // The activity pause is passed on as IDLE for other bus listeners.
                EventBus.getInstance().post(EventType.IDLE, null);
                break;
            case ACTIVITY_RESUMED:
                // back in the foreground: the reconnect manager connects again if the session is down
                EventBus.getInstance().post(EventType.RECONNECT, null);
                break;
            default:
                break;
        }
    }
}
