/*
 * Feeds a login reply through ConfigFrameHandler.apply with the new stack switched on, then checks
 * the singletons that the rest of the app reads: JsBridge's remote values, FeatureSwitches,
 * AttributionAgent, AppTracker, the AdsController delegate, NetOptCtrl and UserSession. Every test
 * builds the reply with frame, parses it in receive and asserts on shared static state. So @Before
 * sets the system property and @After removes it and writes over ConfigManager's stored value,
 * which keeps one test's config from reaching the next.
 */
package attribution.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.bridge.AdsApi;
import ad.bridge.AdsController;
import ad.bridge.JsBridge;
import app.config.ConfigManager;
import app.launcher.AppTracker;
import app.model2.AppConfigResponse;
import com.appsflyer.GsonProvider;
import com.appsflyer.netopt.netopt.NetOptCtrl;
import com.appsflyer.FeatureSwitches;
import com.appsflyer.AttributionService;
import outside.AttributionAgent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The new stack's config frame (the session's login reply) and what it feeds. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFrameTest {
    /** A login reply; the keys the code reads under hidden names ("") stand under "". */
    static String frame(boolean enabled) {
        // The format fills both %b slots with the same flag, so one boolean switches the top-level
        // entry and networkConfig.enabled together, while the other values stay fixed for the
        // assertions (ratio 40, summary ratio 0.25, extras one through s).
        return """
                {"":%b,"data":{"source":"u7","clickUrl":"key7","extras":{"ch":"c1"},
                 "networkConfig":{"enabled":%b,"ratio":40},
                 "trackingInfo":{"version":"3","summary":{"ratio":0.25},"labels":{"lab":{"":"v"}},
                  "extras":{"one":"1","num":1,"t":true,"f":"false","n":2.5,"s":"x"},
                  "extraData":{"net.opt":true},"overrides":{"o":1}}}}""".formatted(enabled, enabled);
    }

    /** The login reply as the session (app.socket.ConnectionManager) hands it on. */
    static void receive(String json) {
        // apply gets both the parsed AppConfigResponse and the raw JSON text, so it can read
        // fields from either one.
        ConfigFrameHandler.apply(GsonProvider.gson().fromJson(json, AppConfigResponse.class), json);
    }

    @Before
    public void newStack() {
        // Set before each test so that apply takes the new-stack path.
        System.setProperty("sdk.new", "true");
    }

    @After
    public void clear() {
        System.clearProperty("sdk.new");
        // apply stores flags in ConfigManager, a singleton shared by every test, so its value is
        // written over along with clearing the property.
        ConfigManager.getInstance().saveValueUnchecked("");
    }

    @Test
    public void gameReadsTheRemoteValues() {
        receive(frame(true));
        // In extras, the string "1" and the number 1 both read as true, and at 66 the string
        // "false" wins over a true default, so the default is returned only when the key is absent
        // (69, 70).
        assertTrue(JsBridge.getBooleanValue("one", false));
        assertTrue(JsBridge.getBooleanValue("num", false));
        assertTrue(JsBridge.getEnableFunc("t"));
        assertFalse(JsBridge.getBooleanValue("f", true));
        // A delta of 0 works because 2.5 is exact in binary floating point.
        assertEquals(2.5f, JsBridge.getNumberValue("n", 0f), 0f);
        assertEquals("x", JsBridge.getStringValue("s", "d"));
        assertEquals("d", JsBridge.getStringValue("missing", "d"));
        assertFalse(JsBridge.getEnableFunc("missing"));
    }

    @Test
    public void serverConfigIsApplied() {
        receive(frame(true));
        // The net.opt entry under extraData, set to true, is what turns this switch on.
        assertTrue("flags to ConfigManager", FeatureSwitches.isNetOptOn());
        // The labels object is flattened into a "data {lab=v}" record; the message shows
        // everything the agent received if the check fails.
        assertTrue(AttributionAgent.received().toString(), AttributionAgent.received().contains("data {lab=v}"));
        // summary.ratio 0.25 becomes AppTracker's scale factor.
        assertEquals(0.25f, AppTracker.getInstance().getScaleFactor(), 0f);
    }

    @Test
    public void consentReachesTheGame() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy stands in for the ads delegate: it records each call as "name [args]"
        // and answers true to boolean methods, so the handler's calls can be checked as strings.
        AdsController.getInstance().setDelegate((AdsApi) Proxy.newProxyInstance(AdsApi.class.getClassLoader(),
                new Class<?>[]{AdsApi.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + Arrays.toString(args));
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        // With the flag false, the user is not marked new. The list is then cleared, so only the
        // calls from the second reply are checked.
        receive(frame(false));
        assertFalse(AppTracker.getInstance().isNewUser());
        calls.clear();
        receive(frame(true));
        assertTrue(calls.toString(), calls.contains("setConsent [true]"));
        assertTrue(calls.toString(), calls.contains("setDeviceId [" + AttributionService.getUid() + "]"));
        assertTrue(AppTracker.getInstance().isNewUser());
        assertEquals(AttributionService.getUid(), AppTracker.getInstance().getLocale());
        // networkConfig.ratio 40 reaches AppTracker's ratio.
        assertEquals(40f, AppTracker.getInstance().getRatio(), 0f);
        assertTrue("net-opt gets the overrides", NetOptCtrl.getInstance().isEnabled());
    }

    @Test
    public void userSessionComesFromTheLoginReply() {
        receive(frame(true));
        // clickUrl becomes the user id, the extras object is stored back as compact JSON for the
        // channel, and source becomes UserSession's uid.
        assertEquals("key7", AppTracker.getInstance().getUserId());
        assertEquals("{\"ch\":\"c1\"}", AppTracker.getInstance().getChannel());
        assertEquals("u7", UserSession.getInstance().getUid());
    }

    @Test
    public void defaultsWithoutRemoteConfig() {
        // a fresh instance has no live config, and its cache file (hidden name) reads as nothing
        RemoteConfig fresh = new RemoteConfig();
        // With no frame applied, every getter returns the caller's default (true, 7, "d"), and the
        // sampling rate is 0.
        assertTrue(fresh.getBooleanValue("one", true));
        assertEquals(7f, fresh.getNumberValue("n", 7f), 0f);
        assertEquals("d", fresh.getStringValue("s", "d"));
        assertEquals(0f, fresh.getSamplingRate(), 0f);
    }
}
