/*
 * Runs the new stack's ConnectionManager against a local GameServer, covering login, heartbeat,
 * reconnect and relogin delay. It also provides hostUntil and nextTaskIn, which other test classes
 * import. The server is started once and shared through a static field. Each @Before collects
 * CONNECTION_STATE events into this instance's list, waits for CONNECTED and clears the list. Each
 * test therefore sees only the transitions it causes.
 */
package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import app.launcher.AppTracker;

import events.EventBus;
import events.EventType;

import gameserver.GameServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The new stack's game-server session against the stand-in game server: login, heartbeat, reconnect, relogin delay.
 * Its own sandbox (instrumentedPackages): its own game server, and only this stack's hub on the bus, as both hubs take
 * the transport events (OPEN, CLOSED, FAILURE).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.socket")
public class SessionTest {
    static GameServer server;
    /**
     * JUnit makes one instance per test, so each test gets a fresh list.
     */
    final List<Object> states = new ArrayList<>();

    /** Runs the main loop (and its clock) until the condition holds, for at most about 15 s. */
    public static void hostUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round moves the looper clock 10 ms and sleeps 10 ms of real time. Scheduled tasks
        // and callbacks from socket threads both advance, and 1500 rounds make about 15 s.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Milliseconds until the main loop's next delayed task. The transport hands each socket callback to the main loop
     * from OkHttp's threads, and some come in after the close that the test waits for: those due at once run first.
     */
    public static long nextTaskIn() {
        long next;
        // The loop repeats while a task is due now (delay 0), for callbacks that were posted after
        // the previous idle. It ends on the first task that lies in the future.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        } while (next == 0);
        return next;
    }

    @Before
    public void login() throws Exception {
        if (server == null) {
            System.setProperty("game.hosts", "ws://127.0.0.1:0");
            server = GameServer.serve();
        }
        System.setProperty("sdk.new", "true");
        // Reset because reloginDelayPausesTheRetries raises the delay on the shared server.
        server.setReloginDelay(0);
        EventBus.getInstance().register((type, state) -> states.add(state), EventType.CONNECTION_STATE);
        AppTracker.getInstance().refreshConfig();
        hostUntil(() -> states.contains(ConnectionManager.ConnectionState.CONNECTED));
        states.clear();
    }

    @AfterClass
    public static void stop() throws InterruptedException {
        server.stop(1000);
        System.clearProperty("game.hosts");
        System.clearProperty("sdk.new");
    }

    @Test
    public void logsInWithTheDeviceAndKeepsTheSessionAlive() throws Exception {
        List<String> got = server.received();
        // The last frame before any test action is the login, whose data carries the device model.
        JSONObject login = new JSONObject(got.get(got.size() - 1));
        assertTrue(login.getJSONObject("data").has("model"));
        String key = AppTracker.getInstance().getUserId();
        assertFalse(key.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ConnectionManager.HEARTBEAT_SECONDS));
        hostUntil(() -> server.received().size() > got.size());
        // The frame sent after one heartbeat period has no data object.
        assertFalse(new JSONObject(server.received().get(got.size())).has("data"));

        // the next login carries the key the server gave
        ConnectionManager.getInstance().connect();
        hostUntil(() -> ConnectionManager.getInstance().isConnected());
        // The new login's token is the key the server assigned at the previous login.
        assertEquals(key, new JSONObject(server.received().get(server.received().size() - 1)).getString("token"));
        assertEquals("[CONNECTING, AUTHENTICATING, CONNECTED]", states.toString());
    }

    @Test
    public void retriesAfterTheServerClosesThenReconnects() throws Exception {
        server.closeSessions(false);
        hostUntil(() -> states.contains(ConnectionManager.ConnectionState.DISCONNECTED));
        long retry = nextTaskIn();
        // The retry is due just under a second after the close; anything outside 800–1000 ms
        // fails.
        assertTrue(retry + " ms", retry > 800 && retry <= 1000);
        // the retry stops at the foreground-and-online gate (ReconnectManager.tryConnect: NetUtils.isNetworkConnected
        // has a hidden service name); past it, it connects:
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(retry));
        ConnectionManager.getInstance().connect();
        hostUntil(() -> ConnectionManager.getInstance().isConnected());
    }

    @Test
    public void reloginDelayPausesTheRetries() throws Exception {
        server.setReloginDelay(60_000);
        server.closeSessions(false);
        hostUntil(() -> states.contains(ConnectionManager.ConnectionState.DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ConnectionManager.getInstance().connect();
        // Exactly four transitions: the drop, then a refused login attempt.
        hostUntil(() -> states.size() == 4);
        assertEquals("[DISCONNECTED, CONNECTING, AUTHENTICATING, DISCONNECTED]", states.toString());
        // The refused login pauses the reconnect logic.
        assertTrue(ReconnectManager.getInstance().isPaused());

        // Advancing the looper by the client's RELOGIN_DELAY_SECONDS lifts the pause, even though
        // the server's delay is longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ConnectionManager.RELOGIN_DELAY_SECONDS));
        assertFalse(ReconnectManager.getInstance().isPaused());
        // With the delay removed, a manual connect must succeed, so the client recovers fully
        // after the pause.
        server.setReloginDelay(0);
        ConnectionManager.getInstance().connect();
        hostUntil(() -> ConnectionManager.getInstance().isConnected());
    }
}
