/*
 * Feeds one config reply through ConfigFrameHandler.apply and checks where its fields land. These
 * are JsBridge's remote values, FeatureSwitches, the attribution agent, AppTracker,
 * SessionManager, the ads delegate and NetOptCtrl. receive builds the reply text, parses it with
 * the shared Gson into a ConfigResponse and passes both the object and the raw text. The @After
 * method clears the saved config, so flags set by one test cannot leak into the next.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.bridge.AdsApi;
import ad.bridge.AdsController;
import ad.bridge.JsBridge;
import app.config.ConfigManager;
import app.launcher.AppTracker;
import com.appsflyer.GsonProvider;
import model.ConfigResponse;
import com.appsflyer.netopt.netopt.NetOptCtrl;
import com.appsflyer.FeatureSwitches;
import outside.AttributionAgent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old stack's config reply (Pomelo session) and what it feeds. */
@RunWith(RobolectricTestRunner.class)
public class OldConfigFrameTest {
    /** The login reply as the session (app.connection.ConnectionHub) hands it on; the keys the code reads are hidden (""), so they stand under "". */
    static void receive(boolean enabled) {
        // %b puts the same true or false in two places: the top-level entry and settings.enabled.
        String json = """
                {"":%b,"data":{"token":"tk","timestamp":42,"extras":{"ch":"c2"},"endpoint":{"url":"http://localhost:1/e"},
                 "settings":{"enabled":%b,"title":"id9"},
                 "status":{"version":"3","summary":{"ratio":0.5},"labels":{"lab":{"":"w"}},
                  "extras":{"one":"1","f":false,"n":3,"s":"y"},"flags":{"net.opt":true},"overrides":{"o":1}}}}"""
                .formatted(enabled, enabled);
        ConfigFrameHandler.apply(GsonProvider.gson().fromJson(json, ConfigResponse.class), json);
    }

    @After
    public void clear() {
        ConfigManager.getInstance().saveValueUnchecked("");
    }

    @Test
    public void gameReadsTheRemoteValues() {
        receive(true);
        // Values in status.extras are read with type conversion: "1" reads as true, false, 3 and
        // "y" as given. An absent key falls back to the caller's default.
        assertTrue(JsBridge.getBooleanValue("one", false));
        assertFalse(JsBridge.getBooleanValue("f", true));
        assertEquals(3f, JsBridge.getNumberValue("n", 0f), 0f);
        assertEquals("y", JsBridge.getStringValue("s", "d"));
        assertEquals(9f, JsBridge.getNumberValue("missing", 9f), 0f);
        assertTrue("flags to ConfigManager", FeatureSwitches.isNetOptOn());
        // The labels map reaches the attribution agent flattened, as {lab=w}.
        assertTrue(AttributionAgent.received().contains("data {lab=w}"));
        // status.summary.ratio becomes AppTracker's scale factor.
        assertEquals(0.5f, AppTracker.getInstance().getScaleFactor(), 0f);
        // without a live config (and the cache file's name hidden) the caller's default stands
        assertTrue(new RemoteConfig().getBooleanValue("f", true));
    }

    @Test
    public void netOptReachesTheGame() {
        List<String> calls = new ArrayList<>();
        // The proxy records each call as name plus arguments, answers true for boolean methods and
        // null otherwise.
        AdsController.getInstance().setDelegate((AdsApi) Proxy.newProxyInstance(AdsApi.class.getClassLoader(),
                new Class<?>[]{AdsApi.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + Arrays.toString(args));
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        receive(false);
        // With the first flag false the user is not new; the calls it caused are cleared so only
        // the second reply's calls are checked.
        assertFalse(AppTracker.getInstance().isNewUser());
        calls.clear();
        receive(true);
        assertTrue(calls.toString(), calls.contains("setConsent [true]"));
        // The endpoint URL is passed to setDeviceId and also becomes AppTracker's locale, as
        // asserted below.
        assertTrue(calls.toString(), calls.contains("setDeviceId [http://localhost:1/e]"));
        assertTrue(AppTracker.getInstance().isNewUser());
        assertEquals("http://localhost:1/e", AppTracker.getInstance().getLocale());
        assertTrue("net-opt gets the overrides", NetOptCtrl.getInstance().isEnabled());
    }

    @Test
    public void userSessionComesFromTheReply() {
        receive(true);
        // settings.title becomes the user id, and the whole extras object, serialized as JSON,
        // becomes the channel.
        assertEquals("id9", AppTracker.getInstance().getUserId());
        assertEquals("{\"ch\":\"c2\"}", AppTracker.getInstance().getChannel());
        assertEquals("tk", SessionManager.getInstance().getToken());
        // The token and the timestamp 42 go to SessionManager as its token and uid.
        assertEquals(42L, SessionManager.getInstance().getUid());
    }
}
