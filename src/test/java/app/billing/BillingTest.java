/*
 * Exercises Play purchases on the new stack through JsBridge, with MainActivity built and a
 * scripted BillingClient whose static fields set the setup and purchase results and hold the owned
 * purchases. Setup turns sdk.new on, sets setup to OK and purchases to user-cancelled, clears
 * owned purchases and enables ads. skuConfig must run before a purchase so the product is known.
 * Results come from the game log, the attribution stub's revenue lines, toasts and the stub's
 * purchase list, and server frames are injected through EventBus.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.game.MainActivity;
import com.appsflyer.GsonProvider;

import java.util.List;
import java.util.stream.Collectors;

import ad.bridge.AdsLifecycle;
import ad.bridge.JsBridge;
import attribution.config.ConsentManager;
import app.model2.AdResponse;
import events.EventBus;
import events.EventType;
import org.cocos2dx.lib.GameScript;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import outside.AttributionAgent;
import protocol.NamedEnvelope;

/** The Play purchase jobs that the game calls through JsBridge, on the new stack (app.billing3). */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private ActivityController<MainActivity> activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty("sdk.new", "true");
        BillingClient.setupResponse = BillingClient.BillingResponseCode.OK;
        // Cancellation is the default, so only tests that set OK complete a purchase.
        BillingClient.purchaseResponse = BillingClient.BillingResponseCode.USER_CANCELED;
        BillingClient.purchases.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        AdsLifecycle.getInstance().adsEnabled = true;
        idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("sdk.new");
    }

    /**
     * Runs everything queued on the main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The products the game server's SKU config names, handed to Play as IapPurchaseManager does. */
    private static void skuConfig() {
        // Names one product, gems_100, and no second list; restoring then queries Play for owned
        // purchases before the idle lets the results arrive.
        PlayBilling.setSkuLists(new String[]{"gems_100"}, null);
        PlayBilling.restorePurchases();
        idle();
    }

    private static List<String> revenue() {
        // Keeps only attribution lines carrying a revenue value, one per tracked purchase.
        return AttributionAgent.received().stream().filter(s -> s.contains("revenue=")).collect(Collectors.toList());
    }

    @Test
    public void billingIsReadyOnlyWhilePlayIsConnected() {
        assertTrue(JsBridge.isBillingInitSuccess());
        JsBridge.checkBillingInitCallback("cb");
        // The message prints the whole game log, so a failure shows what answer arrived instead.
        assertTrue(GameScript.received().toString(), GameScript.received().contains("CallBackToJS cb  true"));
        // Once the activity is destroyed, the bridge must report billing as not ready.
        activity.pause().stop().destroy();
        assertFalse(JsBridge.isBillingInitSuccess());

        // A non-OK setup code makes the new activity's connection fail, so billing must stay not
        // ready.
        BillingClient.setupResponse = 3;
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertFalse(JsBridge.isBillingInitSuccess());
    }

    @Test
    public void paidPurchaseIsConsumedOnceAndItsRevenueTracked() {
        skuConfig();
        int before = revenue().size();
        BillingClient.purchaseResponse = BillingClient.BillingResponseCode.OK;
        JsBridge.launchBillingFlow("gems_100");
        idle();
        // An OK flow adds the purchase to the stub and the consume removes it: an empty list shows
        // the consume ran, and exactly one new 0.99 USD revenue line shows it was tracked once.
        assertTrue(BillingClient.purchases.isEmpty());
        List<String> tracked = revenue();
        assertEquals(before + 1, tracked.size());
        assertTrue(tracked.get(before), tracked.get(before).contains("revenue=0.99") && tracked.get(before).contains("USD"));
    }

    @Test
    public void cancelledPurchaseGrantsNothing() {
        skuConfig();
        int before = revenue().size();
        JsBridge.launchBillingFlow("gems_100");
        idle();
        // Cancellation shows a single toast and grants nothing: no revenue line and no purchase
        // left behind.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(before, revenue().size());
        assertTrue(BillingClient.purchases.isEmpty());
    }

    @Test
    public void unknownProductOpensNoPurchaseFlow() {
        // Without skuConfig the product is unknown, so even an OK result opens no flow: no toast
        // and no purchase.
        BillingClient.purchaseResponse = BillingClient.BillingResponseCode.OK;
        JsBridge.launchBillingFlow("gems_100");
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(BillingClient.purchases.isEmpty());
    }

    @Test
    public void ownedPurchaseLeftInPlayIsConsumedWhenTheSkuConfigComes() throws Exception {
        // A purchased (state 1) gems_100 already owned in Play before the SKU config; restoring
        // within skuConfig must consume it and track its revenue once.
        BillingClient.purchases.add(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"gems_100\",\"purchaseState\":1,"
                + "\"purchaseToken\":\"t1\"}", ""));
        int before = revenue().size();
        skuConfig();
        assertTrue(BillingClient.purchases.isEmpty());
        assertEquals(before + 1, revenue().size());
    }

    @Test
    public void serverSyncSendsUnclaimedOrdersAndSubscriptionsToTheGame() {
        skuConfig();
        // The server config lists gems_100 with order id order-7 and a subscription vip with
        // order-8 and a duration of 2000000000.
        ConsentManager.getInstance().currentConfig = GsonProvider.gson().fromJson("{\"items\":[{\"id\":\"gems_100\",\"category\":\"order-7\"},"
                + "{\"id\":\"vip\",\"category\":\"order-8\",\"duration\":2000000000}]}", AdResponse.AdConfig.class);
        int before = GameScript.received().size();
        EventBus.getInstance().post(EventType.SYNC_PURCHASES, null);
        String got = GameScript.received().subList(before, GameScript.received().size()).toString();
        assertTrue(got, got.contains("{\"id\":\"gems_100\",\"orderId\":\"order-7\"}"));
        // The subscription reaches the game under the key Yfa with its duration multiplied by
        // 1000, 2000000000 becoming 2000000000000, and without its order id; the product keeps its
        // order id.
        assertTrue(got, got.contains("{\"id\":\"vip\",\"Yfa\":2000000000000}"));
        assertFalse(got, got.contains("order-8"));
    }

    @Test
    public void serverTimeFollowsTheServersTimeFrame() {
        message("{\"type\":\"\",\"data\":{\"time\":2000000000}}");
        long now = JsBridge.serverTimeMillisLong();
        // The time frame's 2000000000 multiplied by 1000 is the floor, and the check allows up to
        // a minute for elapsed time.
        assertTrue(String.valueOf(now), now >= 2000000000000L && now < 2000000000000L + 60000);
        JsBridge.getServerTimeCallback("t");
        assertTrue(GameScript.received().get(GameScript.received().size() - 1).startsWith("CallBackToJS t  2000000000"));
    }

    @Test
    public void shopCatalogueReplyReachesTheGame() {
        int before = GameScript.received().size();
        message("{\"type\":\"\",\"data\":{\"groups\":[{\"id\":7,\"items\":[{\"key\":\"k\",\"value\":\"v\",\"name\":\"n\"}]}]}}");
        String got = GameScript.received().subList(before, GameScript.received().size()).toString();
        // The serialized groups must match this text exactly, field order included.
        assertTrue(got, got.contains("[{\"items\":[{\"key\":\"k\",\"value\":\"v\",\"name\":\"n\"}],\"id\":7}]"));
    }

    /** A game-server frame, as SocketClient.onMessage hands it on. */
    private static void message(String json) {
        // Parses the frame with the shared Gson, then sets name to the whole raw JSON text, so
        // MESSAGE handlers get both the parsed fields and the raw frame.
        NamedEnvelope envelope = GsonProvider.gson().fromJson(json, NamedEnvelope.class);
        envelope.name = json;
        EventBus.getInstance().post(EventType.MESSAGE, envelope);
        // The idle lets handlers that post to the main looper finish before the caller asserts.
        idle();
    }
}
