/*
 * Runs the old stack's ConnectionHub against a local GameServer. It checks the JSON login sent
 * beside the handshake, the heartbeat, reuse of the server's key, reconnect timing after a break
 * and the pause a relogin delay causes. The server is shared across tests through a static field.
 * Each @Before registers a listener that collects CONNECTION_STATE events into this instance's
 * list, waits until CONNECTED and then empties the list. Each test therefore sees only the
 * transitions it causes.
 */
package app.connection;

import static app.socket.SessionTest.hostUntil;
import static app.socket.SessionTest.nextTaskIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.launcher.AppTracker;

import events.EventBus;
import events.EventType;

import gameserver.GameServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The old stack's game-server session against the stand-in game server: JSON login and heartbeat beside the Pomelo
 * handshake, reconnect after a broken connection, relogin delay. Its own sandbox, as app.socket.SessionTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.connection")
public class ConnectionHubTest {
    static GameServer server;
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    final List<Object> states = new ArrayList<>();

    @Before
    public void login() throws Exception {
        if (server == null) {
            System.setProperty("game.hosts", "ws://127.0.0.1:0");
            server = GameServer.serve();
        }
        // Reset because reloginDelayPausesTheRetries raises the delay on the shared server.
        server.setReloginDelay(0);
        EventBus.getInstance().register((type, state) -> states.add(state), EventType.CONNECTION_STATE);
        AppTracker.getInstance().refreshConfig();
        hostUntil(() -> states.contains(ConnectionHub.ConnectionState.CONNECTED));
        states.clear();
    }

    @AfterClass
    public static void stop() throws InterruptedException {
        server.stop(1000);
        System.clearProperty("game.hosts");
    }

    @Test
    public void logsInBesideThePomeloHandshakeAndKeepsTheSessionAlive() throws Exception {
        List<String> got = server.received();
        // The handshake frame starts with this prefix. The JSON login arrives as a separate frame
        // beside it.
        assertTrue(got.toString(), got.stream().anyMatch(m -> m.startsWith("pomelo 1 {")));
        String key = AppTracker.getInstance().getUserId();
        assertFalse(key.isEmpty());

        // Advancing the looper by one heartbeat period makes the hub send a heartbeat, which
        // carries no data object.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ConnectionHub.HEARTBEAT_SECONDS));
        hostUntil(() -> server.received().size() > got.size());
        assertFalse(new JSONObject(server.received().get(got.size())).has("data"));

        // the next login carries the key the server gave
        ConnectionHub.getInstance().connect();
        hostUntil(() -> ConnectionHub.getInstance().isConnected());
        assertTrue(server.received().stream().anyMatch(m -> m.contains("\"token\":\"" + key + "\"")));
        // A reconnect goes through exactly these three states, in this order.
        assertEquals("[CONNECTING, AUTHENTICATING, CONNECTED]", states.toString());
    }

    @Test
    public void retriesAfterABrokenConnectionThenReconnects() throws Exception {
        // true asks the server to break the connection instead of closing it cleanly.
        server.closeSessions(true);
        hostUntil(() -> states.contains(ConnectionHub.ConnectionState.DISCONNECTED));
        long retry = nextTaskIn();
        // The retry is scheduled just under one second after the drop, so anything outside
        // 800–1000 ms fails.
        assertTrue(retry + " ms", retry > 800 && retry <= 1000);
        // the retry stops at ConnectionManager.connectIfAllowed's online gate (a hidden service name); past it:
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(retry));
        // The retry itself stops at the online check, so the test connects directly to show the
        // session recovers.
        ConnectionHub.getInstance().connect();
        hostUntil(() -> ConnectionHub.getInstance().isConnected());
    }

    @Test
    public void reloginDelayPausesTheRetries() throws Exception {
        // 60 s is longer than the test ever waits, so the server keeps refusing logins.
        server.setReloginDelay(60_000);
        server.closeSessions(false);
        hostUntil(() -> states.contains(ConnectionHub.ConnectionState.DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ConnectionHub.getInstance().connect();
        hostUntil(() -> states.size() >= 4);
        // refused, then closed by the server (or broken, as the client's late Pomelo handshake may find it)
        assertEquals("[DISCONNECTED, CONNECTING, AUTHENTICATING, DISCONNECTED]", states.toString());
        // The refused login leaves reconnection paused rather than retrying.
        assertTrue(ConnectionManager.getInstance().isPaused());

        // The pause lifts after the hub's own RELOGIN_DELAY_SECONDS of looper time, even though
        // the server still asks for 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ConnectionHub.RELOGIN_DELAY_SECONDS));
        assertFalse(ConnectionManager.getInstance().isPaused());
    }
}
