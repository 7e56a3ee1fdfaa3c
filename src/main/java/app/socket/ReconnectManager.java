/*
 * Keeps the socket connection alive by reacting to EventBus events for connection state, network
 * changes, reconnect requests and idle notices. Retries go through tryConnect on a main-thread
 * handler, spaced by an exponential backoff that resets on success or on a new network. While a
 * pause set by pauseFor is active, every attempt is blocked until ResetConnectTask clears it. init
 * must run first so the events are registered and the network baseline is captured.
 */
package app.socket;

import analytics.AnalyticsSdk;

import android.os.Handler;
import android.os.Looper;

import com.appsflyer.y_2;

import actions.NetUtils;

import app.billing3.Environment;

import events.EventBus;
import events.EventListener;
import events.EventType;

public class ReconnectManager implements EventListener {

    /**
     * Lazily created by the first getInstance call.
     */
    private static ReconnectManager instance;
    private boolean networkConnected;
    private int networkType;
    /**
     * Nonzero means paused; package-private so ResetConnectTask can zero it.
     */
    int pauseSeconds;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean retrying = false;
    private int attemptCount = 0;
    /**
     * Seconds before the next retry: 1 after resetRetry, doubled on each later attempt, capped at
     * 60.
     */
    private int backoffSeconds = 1;
    Runnable mRunnable = new ConnectTask(this);
    Runnable pauseTask = new ResetConnectTask(this);

    public static ReconnectManager getInstance() {
        if (instance == null) {
            instance = new ReconnectManager();
        }
        return instance;
    }

    /**
     * Connects only when not paused, y_2 reports foreground and a network is up; otherwise the
     * attempt is dropped, not queued. Any pending retry is removed first, so it cannot fire a
     * second connect.
     */
    final void tryConnect() {
        if (isPaused()) {
            return;
        }
        if (y_2.foreground && NetUtils.isNetworkConnected(y_2.getContext())) {
            this.mHandler.removeCallbacks(this.mRunnable);
            ConnectionManager.getInstance().connect();
        }
    }

    private void reconnectIfDisconnected() {
        if (ConnectionManager.getInstance().isConnected()) {
            return;
        }
        tryConnect();
    }

    private void scheduleRetry() {
        if (isPaused()) {
            return;
        }
        ConnectionManager.ConnectionState state = ConnectionManager.getInstance().getState();
        switch (state) {
            case CONNECTED:
            case CONNECTING:
            case AUTHENTICATING:
                return;
            default:
                // Exponential backoff, capped at 60 seconds
                this.attemptCount++;
                // Attempts 1 to 7 wait 1, 2, 4, 8, 16, 32 and 60 seconds: the first keeps the
                // reset value, later ones double, and 64 is cut to 60.
                if (this.attemptCount > 1) {
                    this.backoffSeconds *= 2;
                    if (this.backoffSeconds > 60) {
                        this.backoffSeconds = 60;
                    }
                }
                // Removing before posting keeps at most one retry pending.
                this.mHandler.removeCallbacks(this.mRunnable);
                this.mHandler.postDelayed(this.mRunnable, this.backoffSeconds * 1000);
                return;
        }
    }

    private void onNetworkChanged(boolean isConnected) {
        int currentType = NetUtils.getNetworkType(y_2.getContext());
        // Reconnects only when a network is now up and something changed: it was down before, the
        // network type differs, or ConnectionManager reports needsReconnect.
        if (isConnected && (isConnected != this.networkConnected || currentType != this.networkType || ConnectionManager.getInstance().needsReconnect())) {
            resetRetry();
            tryConnect();
        }
        this.networkConnected = isConnected;
        this.networkType = NetUtils.getNetworkType(y_2.getContext());
    }

    public void resetIfNetworked() {
        if (this.networkConnected) {
            resetRetry();
            tryConnect();
        }
    }

    public void resetRetry() {
        this.mHandler.removeCallbacks(this.mRunnable);
        this.retrying = false;
        this.attemptCount = 0;
        this.backoffSeconds = 1;
    }

    boolean isPaused() {
        return this.pauseSeconds != 0;
    }

    /**
     * A new pause replaces any running one; pauseFor(0) posts ResetConnectTask with no delay.
     */
    public void pauseFor(int seconds) {
        this.pauseSeconds = seconds;
        this.mHandler.removeCallbacks(this.pauseTask);
        this.mHandler.postDelayed(this.pauseTask, this.pauseSeconds * 1000);
    }

    public void init() {
        EventBus.getInstance().register(this, EventType.NETWORK_CHANGED);
        EventBus.getInstance().register(this, EventType.CONNECTION_STATE);
        EventBus.getInstance().register(this, EventType.RECONNECT);
        EventBus.getInstance().register(this, EventType.IDLE);
        this.networkConnected = NetUtils.isNetworkConnected(y_2.getContext());
        this.networkType = NetUtils.getNetworkType(y_2.getContext());
        resetRetry();
    }

    @Override
    public void onEvent(EventType eventType, Object obj) {
        switch (eventType) {
            case CONNECTION_STATE:
                onConnectionState((ConnectionManager.ConnectionState) obj);
                break;
            case NETWORK_CHANGED:
                onNetworkChanged((Boolean) obj);
                break;
            case RECONNECT:
                reconnectIfDisconnected();
                break;
            case IDLE:
                onIdle();
                break;
            default:
                break;
        }
    }

    private void onConnectionState(ConnectionManager.ConnectionState connectionState) {
        switch (connectionState) {
            case CONNECTED:
                resetRetry();
                // A successful connection also lifts any pause.
                this.pauseSeconds = 0;
                break;
            case DISCONNECTED:
                // In the quaternary environment a disconnect also disables AnalyticsSdk before the
                // retry is scheduled.
                if (Environment.getInstance().isQuaternary()) {
                    AnalyticsSdk.setEnabled(false);
                }
                scheduleRetry();
                break;
            default:
                break;
        }
    }

    private void onIdle() {

    }
}
