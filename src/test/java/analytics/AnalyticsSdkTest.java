/*
 * Starts analytics as the app does, through AppTracker.initSdk, then feeds game calls in as script
 * text with GameScript.call and inspects the SecondaryTracker's private pendingEvents queue by
 * reflection. Each test gets a new Application, so setup clears AnalyticsSdk.delegate and
 * SessionManager's initialized flag before starting again. Further tests cover launch steps,
 * stored login and ad ids, session timing across an activity's lifecycle, NetworkClient against
 * ReportServer, and a batch put back when the sequence reply is not JSON.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import analytics3.NetworkClient;
import app.config.ConfigManager;
import app.launcher.AppTracker;
import app.session.SessionManager;
import event.Event;
import outside.AnalyticsAgent;
import outside.AttributionAgent;
import report.ReportServer;

import org.cocos2dx.lib.GameScript;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The analytics jobs as the program joins them: AnalyticsSdk started by AppTracker.initSdk (old stack: the default
 * uid, so the secondary tracker), the game's calls through JsBridge. Under Robolectric the uploaders stop
 * at their network gate (actions.NetUtils.isNetworkConnected reads a hidden service name), so queued events stay queued.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // AnalyticsSdk and SessionManager start once a process; each test has its own Application
        AnalyticsSdk.delegate = null;
        // Resetting the private static initialized flag lets SessionManager start again against
        // this test's Application instead of keeping the earlier one.
        Field started = SessionManager.class.getDeclaredField("initialized");
        started.setAccessible(true);
        started.set(null, false);
        AppTracker.getInstance().initSdk(app);
        idle(0);
        // The later reflective reads of pendingEvents are made on SecondaryTracker, so the
        // delegate must be of that type.
        assertTrue(AnalyticsSdk.delegate instanceof SecondaryTracker);
    }

    @Test
    public void gameEventsAreQueued() throws Exception {
        // The attribution stub's log runs across tests, so only entries added after this count are
        // compared.
        int before = AttributionAgent.received().size();
        GameScript.call("logEvent \"level_up\" true");
        GameScript.call("logEventNormal \"shop\" \"open\" false");
        GameScript.call("logEventNormal \"bag\" {\"slot\":2} false");
        GameScript.call("logEventStatus \"sound\" \"on\" false");
        GameScript.call("logJsonEvent \"result\" {\"score\":3} true");
        // One event per call, in call order and typed by the call: logEventNormal gives a value
        // event for text and a map event for an object, and map values are queued as strings, so 2
        // becomes "2".
        assertEquals("[NamedCountEvent {\"\":1}, NameValueEvent {\"\":\"open\"}, MapEvent {\"\":{\"slot\":\"2\"}},"
                + " NameStringEvent {\"\":\"on\"}, JsonObjectEvent {\"\":{\"score\":3}}]", queued().toString());
        // counted and status events go to the attribution service too
        assertEquals(List.of("event level_up", "event sound"),
                AttributionAgent.received().subList(before, AttributionAgent.received().size()));
    }

    @Test
    public void remoteFlagsBlockNormalEvents() throws Exception {
        try {
            // Only exact names in the list are dropped: shop and bag are blocked, so map's event
            // is the only one queued.
            ConfigManager.getInstance().saveValue("{\"events.blocked\":\"shop,bag\"}");
            GameScript.call("logEventNormal \"shop\" \"open\" false");
            GameScript.call("logEventNormal \"bag\" {\"slot\":2} false");
            GameScript.call("logEventNormal \"map\" \"open\" false");
            assertEquals("[NameValueEvent {\"\":\"open\"}]", queued().toString());
        } finally {
            // Runs even when an assertion fails, so the blocking list cannot leak into later
            // tests.
            ConfigManager.getInstance().saveValueUnchecked("");
        }
    }

    @Test
    public void launchStepsAreQueued() throws Exception {
        AppTracker.getInstance().trackInstallEvents();
        AppTracker.getInstance().trackForegroundTime();
        // Between them the two calls must queue three identical step events.
        String step = "JsonObjectEvent {\"\":{\"\":{\"\":true}}}";
        assertEquals(List.of(step, step, step), queued());
    }

    @Test
    public void loginAndAdIdAreStored() {
        GameScript.call("onLoginSuccess \"player-7\" \"http://127.0.0.1:1/\"");
        // idle(0) runs the tasks already posted to the main looper before the uid is read.
        idle(0);
        assertEquals("player-7", AnalyticsSdk.getUid());
        AnalyticsSdk.storeAdId("ad-id-1");
        assertEquals("ad-id-1", AnalyticsSdk.getAdId());
    }

    @Test
    public void sessionTimeIsReported() {
        int before = AnalyticsAgent.received().size();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // 30 s of looper time lets the heartbeat fire, which gives the first line with its exact
        // 30000 duration.
        idle(30_000); // the heartbeat
        activity.pause().stop(); // the activity's time, then the session's end
        // Backdating the stored pause time by 31 s makes the following resume start a new session,
        // as the six expected lines require.
        AppUtils.putLongPref(app, PrefKeys.APP_PAUSE_TIME_KEY, System.currentTimeMillis() - 31_000);
        activity.start().resume(); // back after 30 s: a new session
        List<String> got = new ArrayList<>();
        for (String line : AnalyticsAgent.received().subList(before, AnalyticsAgent.received().size())) {
            // Later durations depend on wall-clock time, so only the first line keeps its digits;
            // "event  {} 31002" becomes "event  {} N".
            got.add(got.isEmpty() ? line : line.replaceAll("\\d+$", "N"));
        }
        assertEquals(List.of("event  {} 30000", "message ", "event  {} N", "message ", "event  {} N", "message "), got);
    }

    @Test
    public void networkClientPostsAndFetches() throws Exception {
        // A report.url given from outside is kept; otherwise the test sets one and clears it again
        // in finally.
        boolean given = System.getProperty("report.url") != null;
        if (!given) System.setProperty("report.url", "http://localhost:0/");
        try {
            String base = ReportServer.start();
            JSONObject report = new JSONObject().put("", new org.json.JSONArray().put(new JSONObject().put("", 5)));
            // postForm returns the server's reply text, and the server must have recorded the
            // inner object's text.
            assertEquals("{\"\":0}", NetworkClient.postForm(base, report.toString()));
            assertTrue(ReportServer.received().contains("{\"\":5}"));
            assertEquals("{\"\":{\"\":0}}", NetworkClient.fetchBody(base + "?=42"));
            // Posting text that is not JSON makes postForm return null.
            assertNull(NetworkClient.postForm(base, "not json"));
        } finally {
            ReportServer.stop();
            if (!given) System.clearProperty("report.url");
        }
    }

    @Test
    public void aBatchIsKeptWhenTheSequenceAnswerIsNotJson() throws Exception {
        // A local server on a free port that answers every request with status 200 and the
        // four-byte body busy, which is not JSON.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("busy".getBytes());
            exchange.close();
        });
        server.start();
        try {
            // the base URL and the sequence counter have the same hidden key: the counter reads 0, so it is asked for
            AppUtils.putStringPref(app, "", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            GameScript.call("logEvent \"level_up\" true");
            // The queued event is moved out of the tracker's list and handed to the private
            // sendBatch directly; after the non-JSON reply the event must be back in the queue.
            List<ReportRecord> pending = pending();
            List<ReportRecord> batch = new ArrayList<>(pending);
            pending.clear();
            Method send = SecondaryTracker.class.getDeclaredMethod("sendBatch", List.class);
            send.setAccessible(true);
            send.invoke(AnalyticsSdk.delegate, batch);
            assertEquals(1, queued().size());
        } finally {
            server.stop(0);
        }
    }

    /** The tracker's queue, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<ReportRecord> pending() throws Exception {
        Field f = SecondaryTracker.class.getDeclaredField("pendingEvents");
        f.setAccessible(true);
        return (List<ReportRecord>) f.get(AnalyticsSdk.delegate);
    }

    /** What the tracker holds, oldest first: each event's class and its JSON. */
    private static List<String> queued() throws Exception {
        List<String> out = new ArrayList<>();
        List<ReportRecord> records = pending();
        // Iterating while holding the list's monitor keeps the read consistent with any code that
        // also synchronizes on it.
        synchronized (records) {
            for (ReportRecord r : records) {
                Event e = r.getEvent();
                // Each line is the event's simple class name followed by its JSON, the form the
                // expected strings use.
                out.add(e.getClass().getSimpleName() + " " + e.toJSONObject());
            }
        }
        return out;
    }

    private static void idle(long ms) {
        // Advances the main looper by ms; idle(0) runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
