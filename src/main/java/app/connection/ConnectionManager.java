package app.connection;

import analytics.AnalyticsSdk;

import android.os.Handler;
import android.os.Looper;

import actions.NetUtils;

import com.appsflyer.y_2;

import app.billing3.Environment;

import events.EventBus;
import events.EventListener;
import events.EventType;

/**
 * Quản lý kết nối WebSocket.
 */
public class ConnectionManager implements EventListener {

    private static ConnectionManager instance;
    private Handler mHandler;

    // ---- Trạng thái backoff ----
    private boolean backingOff;
    private int    retryCount;
    private int    retryDelaySeconds;  // delay hiện tại (tăng dần: 1→2→4→...→60)

    // ---- Trạng thái network ----
    private boolean networkConnected;
    private int     networkType;

    // ---- Trạng thái pause ----
    int pauseSeconds;  // 0 = không pause; khác 0 = đang pause (số giây)

    // ---- Runnable được lên lịch qua Handler.postDelayed ----
    Runnable mRunnable;       // aka ConnectTask: chạy connectIfAllowed() khi retry
    Runnable resumeTask;      // aka ReconnectTask: hủy pause + connect lại

    // ----------------------------------------------------------------
    // Constructor — tạo Handler trên main looper và các task
    // ----------------------------------------------------------------
    public ConnectionManager() {
        mHandler = new Handler(Looper.getMainLooper());
        backingOff = false;
        retryCount = 0;
        retryDelaySeconds = 1;

        mRunnable = new ConnectTask(this);
        resumeTask = new ReconnectTask(this);
    }

    // ----------------------------------------------------------------
    // Trả về singleton
    // ----------------------------------------------------------------
    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    // ----------------------------------------------------------------
    // Đăng ký event listeners + khởi tạo trạng thái network
    // ----------------------------------------------------------------
    public void init() {
        EventBus.getInstance().register(this, EventType.NETWORK_CHANGED);
        EventBus.getInstance().register(this, EventType.CONNECTION_STATE);
        EventBus.getInstance().register(this, EventType.RECONNECT);
        EventBus.getInstance().register(this, EventType.IDLE);

        networkConnected = NetUtils.isNetworkConnected(y_2.getContext());
        networkType = NetUtils.getNetworkType(y_2.getContext());
        resetRetryState();
    }

    // ----------------------------------------------------------------
    // EventListener callback — xử lý event từ EventBus
    // ----------------------------------------------------------------
    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case NETWORK_CHANGED:
                onNetworkStateChanged((Boolean) data);
                break;
            case CONNECTION_STATE:
                handleConnectionState((ConnectionHub.ConnectionState) data);
                break;
            case RECONNECT:
                // reconnect nếu connection đã down
                reconnectIfDisconnected();
                break;
            case IDLE:
                onIdleEvent();
                break;
            default:
                break;
        }
    }

    // ----------------------------------------------------------------
    // Xử lý ConnectionState
    // ----------------------------------------------------------------
    private void handleConnectionState(ConnectionHub.ConnectionState state) {
        switch (state) {
            case CONNECTED:
                resetRetryState();
                pauseSeconds = 0;
                break;
            case DISCONNECTED:
                // Tắt analytics theo Environment
                if (Environment.getInstance().isQuaternary()) {
                    AnalyticsSdk.setEnabled(false);
                }
                scheduleBackoffRetry();
                break;
            default:
                // các state khác — không action
                break;
        }
    }

    // ----------------------------------------------------------------
    // onIdleEvent
    // ----------------------------------------------------------------
    private void onIdleEvent() {
        // không làm gì
    }

    // ----------------------------------------------------------------
    // reconnectIfDisconnected
    // ----------------------------------------------------------------
    private void reconnectIfDisconnected() {
        if (!ConnectionHub.getInstance().isConnected()) {
            connectIfAllowed();
        }
    }

    // ----------------------------------------------------------------
    // onNetworkStateChanged — gọi khi network available/unavailable
    // ----------------------------------------------------------------
    private void onNetworkStateChanged(boolean isConnected) {
        boolean changed = (isConnected != networkConnected);
        int currentType = NetUtils.getNetworkType(y_2.getContext());

        // Nếu có network và: state khác, hoặc loại network đổi, hoặc ConnectionHub yêu cầu reconnect
        if (isConnected &&
                (changed || currentType != networkType || ConnectionHub.getInstance().shouldReconnect())) {
            resetRetryState();
            connectIfAllowed();
        }

        networkConnected = isConnected;
        networkType = NetUtils.getNetworkType(y_2.getContext());
    }

    // ----------------------------------------------------------------
    // restartIfNetworkUp — public, gọi từ ngoài
    // ----------------------------------------------------------------
    public void restartIfNetworkUp() {
        if (networkConnected) {
            resetRetryState();
            connectIfAllowed();
        }
    }

    // ----------------------------------------------------------------
    // resetRetryState
    // ----------------------------------------------------------------
    public void resetRetryState() {
        mHandler.removeCallbacks(mRunnable);
        backingOff = false;
        retryCount = 0;
        retryDelaySeconds = 1;
    }

    // ----------------------------------------------------------------
    // scheduleBackoffRetry — exponential backoff
    // Chỉ retry nếu state KHÔNG phải CONNECTED, CONNECTING, ERROR
    // Delay: 1s → 2s → 4s → ... (exponential, từ retryCount 2 trở đi)
    //        cap ở 60s
    // ----------------------------------------------------------------
    private void scheduleBackoffRetry() {
        if (isPaused()) {
            return;
        }

        ConnectionHub.ConnectionState state = ConnectionHub.getInstance().getState();
        switch (state) {
            case CONNECTED:
            case CONNECTING:
            case ERROR:
                break;
            default:
                retryCount++;
                if (retryCount > 1) {
                    // nhân đôi delay rồi cap ở 60s
                    retryDelaySeconds *= 2;
                    if (retryDelaySeconds > 60) {
                        retryDelaySeconds = 60;
                    }
                }
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, retryDelaySeconds * 1000);
                break;
        }
    }

    // ----------------------------------------------------------------
    // isPaused — returns true nếu đang trong pause state
    // ----------------------------------------------------------------
    boolean isPaused() {
        return pauseSeconds != 0;
    }

    // ----------------------------------------------------------------
    // pauseFor(int seconds) — public
    // Pause kết nối N giây rồi tự resume
    // ----------------------------------------------------------------
    public void pauseFor(int seconds) {
        pauseSeconds = seconds;
        mHandler.removeCallbacks(resumeTask);
        mHandler.postDelayed(resumeTask, pauseSeconds * 1000);
    }

    // ----------------------------------------------------------------
    // connectIfAllowed — gate before ConnectionHub.connect()
    // - Nếu đang paused → không gọi connect
    // - Nếu y_2.foreground false → không gọi
    // - Nếu không có network → không gọi
    // ----------------------------------------------------------------
    final void connectIfAllowed() {
        if (isPaused()) {
            return;
        }
        if (!y_2.foreground) {
            return;
        }
        if (!NetUtils.isNetworkConnected(y_2.getContext())) {
            return;
        }
        mHandler.removeCallbacks(mRunnable);
        ConnectionHub.getInstance().connect();
    }
}
