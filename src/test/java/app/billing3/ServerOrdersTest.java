/*
 * Runs the new billing stack against a local GameServer over a WebSocket session, checking the
 * frames the server receives and what the game script is sent. The server is started once, kept in
 * a static field and shared by every test. Each test reconnects: it sets the properties, starts
 * MainActivity, refreshes the config and waits until ConnectionManager reports a connection. got
 * and data reduce the server's raw frames to their "data" objects, so tests can pick requests by
 * their fields.
 */
package app.billing3;

import static app.socket.SessionTest.hostUntil;
import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.game.MainActivity;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import ad.bridge.AdsLifecycle;
import ad.bridge.JsBridge;
import app.launcher.AppTracker;
import app.socket.ConnectionManager;
import gameserver.GameServer;
import org.cocos2dx.lib.GameScript;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The new stack's server orders against the stand-in game server; its own sandbox, as app.socket.SessionTest. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.billing3")
public class ServerOrdersTest {
    static GameServer server;

    @Before
    public void connect() throws Exception {
        if (server == null) {
            // Must be set before serve() and before the app reads its hosts during refreshConfig.
            System.setProperty("game.hosts", "ws://127.0.0.1:0");
            server = GameServer.serve();
        }
        // Set before the activity starts, so start-up already sees it.
        System.setProperty("sdk.new", "true");
        BillingClient.setupResponse = BillingClient.BillingResponseCode.OK;
        Robolectric.buildActivity(MainActivity.class).setup();
        AdsLifecycle.getInstance().adsEnabled = true;
        // Starts the connection that the next line waits for.
        AppTracker.getInstance().refreshConfig();
        hostUntil(() -> ConnectionManager.getInstance().isConnected());
    }

    @AfterClass
    public static void stop() throws InterruptedException {
        // Waits up to 1000 ms for the server to stop. The properties are then cleared so later
        // test classes do not inherit them.
        server.stop(1000);
        System.clearProperty("game.hosts");
        System.clearProperty("sdk.new");
    }

    /** The data of the frames the server got that match. */
    static List<JSONObject> got(Predicate<JSONObject> which) {
        // Frames that are not JSON, or that have no data object, become null and are dropped
        // before the predicate runs.
        return server.received().stream().map(ServerOrdersTest::data).filter(d -> d != null && which.test(d))
                .collect(Collectors.toList());
    }

    static JSONObject data(String frame) {
        try {
            // optJSONObject yields null when "data" is missing or not an object. A frame that
            // fails to parse is caught and also gives null.
            return new JSONObject(frame).optJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void paidPurchaseIsVerifiedGrantedAtTheNextLoginAndItsDeliveryConfirmed() throws Exception {
        // the server's SKU list came with the login reply
        BillingClient.purchaseResponse = BillingClient.BillingResponseCode.OK;
        // purchaseResponse is OK, so the flow completes and the app sends the purchase to the
        // server for verification.
        JsBridge.launchBillingFlow("gems_100");
        hostUntil(() -> !got(d -> d.has("purchaseJson")).isEmpty());
        JSONObject verify = got(d -> d.has("purchaseJson")).get(0);
        JSONObject purchase = new JSONObject(verify.getString("purchaseJson"));
        assertEquals("gems_100", purchase.getString("productId"));
        assertEquals("com.android.game", verify.getString("packageName"));

        String orderId = purchase.getString("orderId");
        int before = GameScript.received().size();
        // A fresh login makes the server grant the verified order. The game script must then
        // receive the id together with that orderId.
        ConnectionManager.getInstance().connect();
        String grant = "{\"id\":\"gems_100\",\"orderId\":\"" + orderId + "\"}";
        hostUntil(() -> GameScript.received().subList(before, GameScript.received().size()).toString().contains(grant));
        JsBridge.consumeBillingIapPurchase(orderId);
        // The delivery confirmation is a data object whose only field is the orderId, hence the
        // length check of 1.
        hostUntil(() -> !got(d -> d.length() == 1 && orderId.equals(d.optString("orderId"))).isEmpty());
    }

    @Test
    public void shopRequestsGoToTheServer() throws Exception {
        int before = server.received().size();
        JsBridge.pMaxCommonCreate(7, "{\"level\":\"3\"}");
        JsBridge.updateOrderState("{\"orderId\":\"o1\",\"state\":\"paid\"}");
        JsBridge.orderHistory("");
        // The three calls each send one frame, in call order, so the next three frames after the
        // snapshot belong to them.
        hostUntil(() -> server.received().size() >= before + 3);
        List<String> frames = server.received().subList(before, before + 3);
        assertEquals("{\"statusCode\":7,\"payload\":{\"level\":\"3\"},\"message\":\"\"}",
                data(frames.get(0)).toString());
        assertEquals("{\"orderId\":\"o1\",\"state\":\"paid\"}", data(frames.get(1)).toString());
        // An order-history request carries no data object at all.
        assertEquals(null, data(frames.get(2)));
    }
}
