/*
 * Drives the old billing stack's callbacks and event bus with canned server replies, then checks
 * what reaches the game script, the attribution agent and the billing client's static purchase
 * list. setUp resets the static BillingClient fields and starts MainActivity so the singletons
 * exist before any callback runs. gameGets notes the size of the script's message list before one
 * action, so each assertion sees only the messages that action caused. Every action is followed by
 * draining the main looper, because the handlers post their work there.
 */
package app.billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.game.MainActivity;

import ad.bridge.AdsLifecycle;
import ad.bridge.JsBridge;
import app.billing.PlayBilling;
import app.model.StringPair;
import events.EventBus;
import events.EventType;
import org.cocos2dx.lib.GameScript;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import outside.AttributionAgent;

/** The old stack (app.billing2): the game server's Pomelo replies and pushes, as its callbacks and hub hand them on. */
@RunWith(RobolectricTestRunner.class)
public class OldStackTest {
    @Before
    public void setUp() throws Exception {
        // Setup succeeds but purchases end as cancelled, so only tests that switch
        // purchaseResponse to OK can complete a purchase.
        BillingClient.setupResponse = BillingClient.BillingResponseCode.OK;
        BillingClient.purchaseResponse = BillingClient.BillingResponseCode.USER_CANCELED;
        // The purchase list is static and would otherwise carry purchases over from earlier tests.
        BillingClient.purchases.clear();
        // setup() drives MainActivity through create, start and resume, so app start-up runs
        // before any test code.
        Robolectric.buildActivity(MainActivity.class).setup();
        AdsLifecycle.getInstance().adsEnabled = true;
        // Runs the work start-up posted, so it cannot show up in a test's first measurement.
        idle();
    }

    /**
     * Runs every task due now on Robolectric's paused main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns only the entries added by the action. With 4 messages before and 6 after, it returns
     * subList(4, 6) as a string.
     */
    private static String gameGets(Runnable action) {
        int before = GameScript.received().size();
        action.run();
        idle();
        return GameScript.received().subList(before, GameScript.received().size()).toString();
    }

    private static long revenue() {
        // Tests compare this count before and after an action, never its absolute value, since
        // earlier tests may have logged revenue too.
        return AttributionAgent.received().stream().filter(s -> s.contains("revenue=0.99")).count();
    }

    @Test
    public void productConfigLoadsPricesAndTheOrderReplyStartsThePurchase() {
        String got = gameGets(() -> new ProductListForwarder(BillingManager2.getInstance()).onResponse(new StringPair(
                "{\"timestampMs\":0,\"data\":{\"related\":[{\"id\":11,\"author\":{\"value\":\"gems_100\"}}]}}", "")));
        // The reply only names gems_100. The price "$0.99" and the currency USD come from the
        // billing client's product details.
        assertTrue(got, got.contains("[{\"id\":\"gems_100\",\"MT\":\"$0.99\",\"NT\":\"USD\",\"type\":\"\"}]"));

        BillingClient.purchaseResponse = BillingClient.BillingResponseCode.OK;
        long before = revenue();
        // A reply that carries a message and no data launches no billing flow, so the revenue
        // count must not change.
        new BillingLaunchCallback(BillingManager2.getInstance(), "gems_100").onResponse(new StringPair(
                "{\"timestampMs\":1,\"message\":\"refused\"}", ""));
        idle();
        assertEquals(before, revenue());
        // A reply with a data object starts the flow, which now ends OK. That logs exactly one
        // 0.99 revenue event, and the purchase list is still empty afterwards.
        new BillingLaunchCallback(BillingManager2.getInstance(), "gems_100").onResponse(new StringPair(
                "{\"timestampMs\":0,\"data\":{}}", ""));
        idle();
        assertEquals(before + 1, revenue());
        assertTrue(BillingClient.purchases.isEmpty());
    }

    @Test
    public void shopRepliesReachTheGame() {
        BillingManager shop = BillingManager.getInstance();
        String got = gameGets(() -> new ProductListCallback(shop).onResponse(new StringPair("{\"timestampMs\":0,\"data\":"
                + "{\"sections\":[{\"id\":7,\"type\":1,\"links\":[{\"key\":\"k\",\"value\":\"v\",\"name\":\"n\"}]}]}}", "")));
        // Each section is forwarded as its id plus its links under "items"; the section's type
        // does not appear in the output.
        assertTrue(got, got.contains("[{\"items\":[{\"key\":\"k\",\"value\":\"v\",\"name\":\"n\"}],\"id\":7}]"));

        got = gameGets(() -> new ProductIdCallback(shop, 7).onResponse(new StringPair("{\"timestampMs\":3,\"message\":\"sold out\"}", "")));
        // An error reply is forwarded with its timestampMs as status and its message as label.
        // count carries the 7 the callback was built with.
        assertTrue(got, got.contains("{\"type\":\"\",\"count\":7,\"label\":\"sold out\",\"status\":3}"));

        got = gameGets(() -> new HistoryCallback(shop).onResponse(new StringPair("{\"timestampMs\":0,\"data\":"
                + "[{\"id\":5,\"label\":\"gift\",\"status\":3,\"rating\":0.5,\"owner\":{\"name\":\"shop\"}}]}", "")));
        // History entries are renamed on the way: label becomes description and owner.name becomes
        // title.
        assertTrue(got, got.contains("\"id\":5,\"description\":\"gift\",\"title\":\"shop\""));

        got = gameGets(() -> new HistoryCallback(shop).onResponse(new StringPair("{\"timestampMs\":2,\"message\":\"no\"}", "")));
        // An error reply to a history request sends nothing at all to the game.
        assertEquals("[]", got);
    }

    @Test
    public void pushedSubscriptionsReachTheGame() {
        String got = gameGets(() -> EventBus.getInstance().post(EventType.RESPONSE,
                new StringPair("{\"items\":[{\"id\":\"vip\",\"expiryMs\":4000000000000}]}", "")));
        // A pushed subscription is forwarded with its expiryMs under the key Yfa.
        assertTrue(got, got.contains("[{\"id\":\"vip\",\"Yfa\":4000000000000}]"));
    }

    @Test
    public void anExpiredSubscriptionHasPlayQueriedAgain() throws Exception {
        PlayBilling.setSkuLists(new String[]{"gems_100"}, null);
        PlayBilling.restorePurchases();
        idle();
        BillingClient.purchases.add(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"gems_100\",\"purchaseState\":1,"
                + "\"purchaseToken\":\"t1\"}", ""));
        // The expiry is 200 ms after LaunchTimer's elapsed time, so it lies only just in the
        // future.
        long expiry = LaunchTimer.getInstance().elapsedMillis() + 200;
        EventBus.getInstance().post(EventType.RESPONSE, new StringPair("{\"items\":[{\"id\":\"vip\",\"expiryMs\":" + expiry + "}]}", ""));
        idle();
        // Right after the push the expiry has not passed, so nothing has queried Play and the
        // added purchase is still listed.
        assertFalse(BillingClient.purchases.isEmpty());
        Thread.sleep(201);
        // Time is advanced both by sleeping and on the looper clock, past the 200 ms expiry. The
        // check that follows fires and its query empties the purchase list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(201));
        assertTrue(BillingClient.purchases.isEmpty());
    }

    @Test
    public void serverTimeFollowsThePushedStartTime() {
        EventBus.getInstance().post(EventType.prd, new StringPair("{\"\":1900000000000}", ""));
        long now = JsBridge.serverTimeMillisLong();
        // Allows up to one minute after the pushed start time, to cover the time elapsed since the
        // push.
        assertTrue(String.valueOf(now), now >= 1900000000000L && now < 1900000000000L + 60000);
    }
}
