/*
 * Starts MainActivity under Robolectric and sends commands through GameScript.call, the same path
 * the game's script uses to reach JsBridge. It then checks the side effects: started intents,
 * analytics records, log lines, callback answers and dialogs. GameScript.received collects every
 * answer the bridge sends back; evals keeps the evalString ones, and the callback test filters for
 * CallBackToJS. Work posted to the main looper runs only when StartTest.host advances the clock,
 * so commands with delayed effects are followed by host before any assertion.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ad.bridge.AdsController;
import ad.bridge.AdsLifecycle;
import actions.DebugLog;
import app.launcher.AppTracker;
import cocos.bridge.CocosJsBridge;
import com.appsflyer.GameProduct;
import com.appsflyer.GsonProvider;
import com.appsflyer.UnconsumedOrder;
import com.cocos.lib.CocosActivity;
import outside.AnalyticsAgent;
import outside.AttributionAgent;

import org.cocos2dx.lib.GameScript;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The bridge's own jobs (issue 12), each called through JsBridge as the game's script calls it, MainActivity started. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {
    private MainActivity activity;

    @Before
    public void startGame() {
        // Ads are switched off before the activity is built, so the init test can see
        // initSdkWithChannel switch them back on.
        AdsLifecycle.getInstance().adsEnabled = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start-up answers are dropped so that evals and callback lists hold only what the test
        // caused.
        GameScript.received().clear();
    }

    private static List<String> evals() {
        List<String> out = new ArrayList<>();
        for (String answer : GameScript.received()) {
            // substring(11) removes the prefix "evalString " (ten letters plus a space) and keeps
            // the evaluated text.
            if (answer.startsWith("evalString ")) out.add(answer.substring(11));
        }
        return out;
    }

    @Test
    public void pagesOpenInTheBrowserAndTheStore() {
        GameScript.call("openWebPage \"http://localhost/news\"");
        // The intent starts on the main looper, so host(50) must run before the next started
        // activity is read.
        StartTest.host(50);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://localhost/news", web.getDataString());
        GameScript.call("openAppInPlay \"com.example.other\"");
        StartTest.host(50);
        // The package name is added to the store's details URI.
        assertEquals("market://details?id=com.example.other", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void thirdPartyEventsAndErrorsReachTheAnalyticsService() {
        // AnalyticsAgent is shared and start-up may already have recorded entries, so only the
        // entries after this count are compared.
        int before = AnalyticsAgent.received().size();
        GameScript.call("onEvent \"level_start\"");
        GameScript.call("onEvent \"level_end\" \"win\"");
        GameScript.call("onEventMap \"level_end\" \"{\\\"score\\\":\\\"3\\\"}\"");
        GameScript.call("onEventMap \"shop\" {\"item\":\"sword\"}");
        GameScript.call("onEventValue \"buy\" \"{\\\"item\\\":\\\"sword\\\"}\" 5");
        GameScript.call("onEventValue \"buy\" \"no json\" 2");
        GameScript.call("reportError \"boom\"");
        StartTest.host(50);
        List<String> got = AnalyticsAgent.received();
        // The error comes first although it was sent last, so errors are recorded at once while
        // events wait for host. A JSON map, whether quoted or bare, becomes a map, text that is
        // not JSON becomes an empty map, and a trailing number stays as the value.
        assertEquals(Arrays.asList("error boom", "event level_start", "event level_end win", "event level_end {score=3}",
                "event shop {item=sword}", "event buy {item=sword} 5", "event buy {} 2"), got.subList(before, got.size()));
    }

    @Test
    public void deviceAndLocaleAnswers() {
        // NetUtils asks for a system service under a hidden name: no network here (the code as given).
        assertEquals(false, GameScript.call("isNetworkAvailable"));
        // Each callback command answers with a CallBackToJS entry naming "cb", and all four are
        // checked in call order at 227.
        GameScript.call("checkNetworkCallback \"cb\"");
        assertEquals(Locale.getDefault().getCountry(), GameScript.call("countryCode"));
        GameScript.call("getCountryCodeCallback \"cb\"");
        String language = (String) GameScript.call("countryLanguageCode");
        assertTrue(language, language.startsWith(Locale.getDefault().getLanguage()));
        GameScript.call("getCountryLanguageCallback \"cb\"");
        GameScript.call("getIpCountryCodeCallback \"cb\"");
        assertEquals(AppTracker.getInstance().getUserId(), GameScript.call("ipCountryCode"));
        // Whatever attribution type the agent holds is what getRdType returns.
        AttributionAgent.setAttributionType("organic");
        assertEquals("organic", GameScript.call("getRdType"));
        // Under Robolectric the app's own package counts as installed and an unknown one does not.
        assertEquals(true, GameScript.call("checkAppInstalled \"com.android.game\""));
        assertEquals(false, GameScript.call("checkAppInstalled \"com.example.none\""));
        List<String> callbacks = new ArrayList<>(GameScript.received());
        callbacks.removeIf(answer -> !answer.startsWith("CallBackToJS"));
        assertEquals(Arrays.asList("CallBackToJS cb  false", "CallBackToJS cb  " + Locale.getDefault().getCountry(),
                "CallBackToJS cb  " + language, "CallBackToJS cb  " + AppTracker.getInstance().getUserId()), callbacks);
    }

    @Test
    public void gameLogAndTheDebugSwitch() {
        GameScript.call("gameLog \"hello from the game\"");
        // ShadowLog captures Android log calls, so the text can be found at verbose level.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.VERBOSE && l.msg.equals("hello from the game")));
        GameScript.call("setLogDebug true");
        // The switch is toggled both ways so that the test leaves static DebugLog off.
        assertTrue(DebugLog.isDebugEnabled());
        GameScript.call("setLogDebug false");
        assertFalse(DebugLog.isDebugEnabled());
    }

    @Test
    public void initDeliversWhatWaitedAndTheReadyCall() {
        List<UnconsumedOrder> events = Collections.singletonList(new UnconsumedOrder());
        // Before init, setEvents returns false and sends nothing to the game. The events wait
        // until initSdkWithChannel, after which they arrive as Gson JSON along with the ready
        // call.
        assertFalse(AdsController.getInstance().setEvents(events));
        assertEquals(Collections.emptyList(), evals());
        GameScript.call("initSdkWithChannel \"game\" 0 \"game\" \"\"");
        StartTest.host(100);
        assertTrue(AdsLifecycle.getInstance().adsEnabled);
        List<String> got = evals();
        assertTrue(got.toString(), got.contains(""));
        assertTrue(got.toString(), got.contains(GsonProvider.gson().toJson(events)));
    }

    @Test
    public void everyKindOfChannelReachesTheGameThroughEitherEngine() {
        // After init and a clear, only the channel pushes below remain in received.
        GameScript.call("init \"game\"");
        StartTest.host(50);
        GameScript.received().clear();
        List<GameProduct> installs = Collections.singletonList(new GameProduct());
        // After init, the setters return true and sync pushes each value, with installs sent as
        // their Gson JSON and consent as "true".
        assertTrue(AdsController.getInstance().setCampaign("spring"));
        AdsController.getInstance().setLanguage("fr");
        assertTrue(AdsController.getInstance().setInstalls(installs));
        assertTrue(AdsController.getInstance().setConsent(true));
        AdsController.getInstance().sync();
        assertTrue(evals().containsAll(Arrays.asList("spring", "fr", GsonProvider.gson().toJson(installs), "true", "")));

        // Starting AdsLifecycle on a CocosActivity with CocosJsBridge shows that callbacks also
        // reach the game through the other engine's bridge.
        CocosActivity cocos = Robolectric.buildActivity(CocosActivity.class).setup().get();
        AdsLifecycle.getInstance().start(cocos, new CocosJsBridge(), new FrameLayout(cocos));
        AdsController.getInstance().onRewardedVideoAdClosed("reward");
        assertTrue(evals().contains("reward"));
    }

    @Test
    public void updatePromptOpensTheStoreAndStaysAwayOnceCancelled() {
        GameScript.call("init \"game\"");
        StartTest.host(50);
        // The positive button of the shown AlertDialog opens the store page for this app's
        // package.
        AppTracker.getInstance().showUpdateDialog("", false, "", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTest.host(50);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("market://details?id=" + activity.getPackageName()));
        AppTracker.getInstance().showUpdateDialog("", false, "", "");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // After a cancel, another showUpdateDialog leaves the same dialog as the latest one, so no
        // new prompt appears.
        dialog.cancel();
        StartTest.host(50);
        AppTracker.getInstance().showUpdateDialog("", false, "", "");
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
