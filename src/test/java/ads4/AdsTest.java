/*
 * Drives ad loading and showing through AdSdkFacade and JsBridge under Robolectric, with
 * MainActivity built and the main looper advanced by hand so that timed callbacks fire. Setup sets
 * the three MAX unit ids as system properties, starts the facade, builds the activity and the
 * bridge, idles 500 ms and then clears the game log. Teardown removes those properties and the
 * consent config. Tests read what reached the game script through game(placement), or inspect
 * manager fields directly.
 */
package ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import actions.AppHelper;
import ad.bridge.JsBridge;
import ads2.AdManager2;
import app.model2.AdResponse;
import attribution.config.ConsentManager;
import com.android.game.MainActivity;
import com.applovin.mediation.MaxError;
import com.appsflyer.GsonProvider;
import com.appsflyer.y_2;
import outside.AttributionAgent;

import org.cocos2dx.lib.GameScript;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ad jobs through AdSdkFacade as the bridge's tasks call it, with the SDKs started and MainActivity up. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The system-property names of the interstitial, rewarded and banner unit ids; start gives
     * each the value name + "-1", which the load and banner checks expect.
     */
    private static final String[] UNITS = {"max.interstitial.unit", "max.rewarded.unit", "max.banner.unit"};
    private final AdSdkFacade ads = AdSdkFacade.getInstance();
    private ActivityController<MainActivity> controller;

    /**
     * Advances the main looper's clock by ms and runs every task due by then, so delayed posts
     * such as retries and close callbacks complete inside the test.
     */
    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What the game got for the placement (the script function names are hidden: only the values show). */
    static List<String> game(String placement) {
        // Filters a copy so the shared log stays intact; a line matches only when it ends in a
        // space plus the placement, so "... level" matches "level" but "... levels" does not.
        List<String> own = new ArrayList<>(GameScript.received());
        own.removeIf(answer -> !answer.endsWith(" " + placement));
        return own;
    }

    @Before
    public void start() {
        for (String unit : UNITS) {
            System.setProperty(unit, unit + "-1");
        }
        ads.init3(y_2.getContext());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        JsBridge.init("");
        // 500 ms lets the loads started by init3 and the activity settle; clearing the log
        // afterwards means each test counts only its own answers.
        run(500);
        GameScript.received().clear();
    }

    @After
    public void stop() {
        for (String unit : UNITS) {
            System.clearProperty(unit);
        }
        // Tests may turn on partner.ads or sdk.new or set a consent config, so all three are reset
        // to keep later tests on the default path.
        System.clearProperty("partner.ads");
        System.clearProperty("sdk.new");
        ConsentManager.getInstance().currentConfig = null;
    }

    @Test
    public void anExtraParameterReachesTheAdOfItsUnit() throws Exception {
        JsBridge.setAdExtraParameter("max.interstitial.unit-1", "k", "v");
        // Reflection reads the private extraParameters map of the interstitial the manager holds,
        // to see that the parameter set through the bridge by unit id landed there.
        Field kept = app.ads2.InterstitialAd.class.getDeclaredField("extraParameters");
        kept.setAccessible(true);
        assertEquals("v", ((Map<?, ?>) kept.get(InterstitialManager.getInstance().ad)).get("k"));
    }

    @Test
    public void startUpLoadsTheMaxAdsOfTheSetUnits() {
        assertTrue(InterstitialManager.getInstance().hasInterstitialAd("p"));
        assertTrue(RewardedHost.getInstance().hasRewardedVideo("p"));
        assertEquals("max.banner.unit-1", BannerHost.getInstance().adUnitId);
    }

    @Test
    public void rewardedRewardsThenClosesAndLoadsAgain() {
        assertTrue(ads.hasRewardedVideo("level"));
        // Showing takes the loaded ad at once; after 300 ms the game has two answers, the first
        // for "level", and 200 ms more lets the reload finish.
        ads.showRewardedVideo("level");
        assertFalse(RewardedHost.getInstance().hasRewardedVideo("level"));
        run(300);
        assertEquals("reward, then close", 2, game("level").size());
        assertTrue(game("level").get(0).endsWith("level"));
        run(200);
        assertTrue("loaded again after the close", ads.hasRewardedVideo("level"));
    }

    @Test
    public void rewardedFallsBackToTheInterstitial() {
        // With the rewarded ad removed, hasRewardedVideo must still report true and showAd must
        // give three answers, including the interstitial's close, which also stamps the last close
        // time.
        RewardedHost.getInstance().ad = null;
        assertTrue(ads.hasRewardedVideo("x"));
        ads.showAd("x");
        run(300);
        assertEquals("reward, close, interstitial close", 3, game("x").size());
        assertTrue(AdManager2.getInstance().getLastCloseTime() > 0);
    }

    @Test
    public void aFailedShowTellsTheGame() {
        // A finished activity makes the show fail, yet the game must still receive exactly one
        // answer for the placement.
        controller.get().finish();
        ads.showRewardedVideo("level");
        run(100);
        assertEquals("closed without a reward", 1, game("level").size());
    }

    @Test
    public void aFailedInterstitialLoadIsTriedAgainASecondLater() {
        InterstitialManager manager = InterstitialManager.getInstance();
        // A fresh, unloaded ad with its listener, plus a reset of the retry state, makes the
        // simulated failure below start the retry schedule from its first step.
        manager.ad = new app.ads2.InterstitialAd("max.interstitial.unit-1", controller.get());
        manager.ad.setListener(new InterstitialAdListener(manager));
        manager.resetRetry();
        new InterstitialAdListener(manager).onAdLoadFailed("max.interstitial.unit-1", new MaxError(-1, "no fill"));
        // At 900 ms the retry has not yet loaded the ad, but by 1200 ms it has, so the first retry
        // delay lies between 900 and 1200 ms.
        run(900);
        assertFalse(manager.ad.isReady());
        run(300);
        assertTrue(manager.ad.isReady());
    }

    @Test
    public void interstitialClickAndCloseReachTheGame() {
        long before = AdManager2.getInstance().getLastCloseTime();
        assertTrue(ads.hasInterstitialAd("menu"));
        ads.showInterstitialAd("menu");
        run(50);
        // The click is fired on the ad itself after 50 ms; its answer and the close answer make
        // two, and the last close time must move past the value read before.
        InterstitialManager.getInstance().ad.click();
        run(300);
        assertEquals("click, close", 2, game("menu").size());
        assertTrue(AdManager2.getInstance().getLastCloseTime() > before);
    }

    @Test
    public void newStackInterstitialShowsWhenTheServerGaveNoRatio() {
        // sdk.new plus a config that sets only enabled sends the bridge's show down the new stack;
        // the interstitial must still show and close once.
        System.setProperty("sdk.new", "true");
        ConsentManager.getInstance().currentConfig = GsonProvider.gson().fromJson("{\"enabled\":true}", AdResponse.AdConfig.class);
        JsBridge.showInterstitialAd("menu");
        run(300);
        assertEquals("close", 1, game("menu").size());
    }

    @Test
    public void bannerIsAttachedOnceShownAndDismissed() {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        View banner = BannerHost.getInstance().adView;
        // A pause and resume must not create or reattach a banner: the same view stays, two parent
        // levels below the activity's content view.
        controller.pause().resume();
        assertSame("attached once", banner, BannerHost.getInstance().adView);
        assertSame("in the host view", content, banner.getParent().getParent());
        ads.showBannerAd(50);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The height is 50 dp converted to pixels and rounded: at density 1.5 this is (int)(75 +
        // 0.5) = 75, and at 2.0 it is 100.
        assertEquals((int) (50 * banner.getResources().getDisplayMetrics().density + 0.5f),
                banner.getLayoutParams().height);
        JsBridge.dismissBannerAd();
        // The 10 ms idle lets any dismissal posted to the looper run before the visibility check.
        run(10);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void remoteRewardedConfigIsAppliedOnce() {
        System.setProperty("partner.ads", "true");
        // Every key of the config is hidden (""): each unit's id, show limit and loop count are read under "".
        ads.applyAdConfig("{\"\":[{\"\":\"7\"}]}");
        // Applied second, this config must be ignored: the show counts one impression under the
        // pref for unit 7 and none under 8.
        ads.applyAdConfig("{\"\":[{\"\":\"8\"}]}");
        ads.showRewardedVideo("level");
        assertEquals("unit 7 counts the impression", 1, AppHelper.getIntPref(y_2.getContext(), "7", 0));
        assertEquals(0, AppHelper.getIntPref(y_2.getContext(), "8", 0));
    }

    @Test
    public void adRevenueReachesTheAttribution() {
        ads.showInterstitialAd("menu");
        run(50);
        // The assertion message prints everything the attribution stub received, so a failure
        // shows which events did arrive.
        assertTrue(AttributionAgent.received().toString(), AttributionAgent.received().stream()
                .anyMatch(line -> line.startsWith("event ad_revenue")));
    }
}
