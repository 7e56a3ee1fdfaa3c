/*
 * Exercises the app's own icon ads. It covers the bridge command against AdSdkFacade's parsed
 * list, an IconController attached straight to an activity, event reporting through IconAdManager,
 * and FrequencyLimiter's count and cooldown. start builds MainActivity first and then puts in a
 * listener that records event names in events, so the order of impression, click, reward and close
 * can be compared.
 */
package com.appsflyer.ad.newbyear.icon;

import static com.android.game.StartTest.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.game.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ad.bridge.JsBridge;
import ads4.AdSdkFacade;
import iconads.AdEventListener;

import org.cocos2dx.lib.GameScript;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Own ("newbyear") icon ads: the bridge path, the icon with its events and URL click, the frequency limit. */
@RunWith(RobolectricTestRunner.class)
public class IconAdTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private Activity start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        IconAdManager.getInstance().setAdListener(new AdEventListener() {
            public void onAdImpression(String json) { events.add("impression"); }
            public void onAdClick(String json) { events.add("click"); }
            public void onAdReward(String json) { events.add("reward"); }
            public void onAdClose(String json) { events.add("close"); }
        });
        return activity;
    }

    @Test
    public void bridgeShowReachesTheIconAndStopsAtItsHiddenEllipsizeName() {
        start();
        // The icon list as the remote config hands it on; every key is hidden (""), so one value fills all fields.
        AdSdkFacade.getInstance().parseIconAds("{\"\":{\"\":[{\"\":\"5\"}]}}");
        // call only queues the show; the icon is built while host runs the looper, which is why
        // the exception is expected from host.
        GameScript.call("newbyearShowIconAd \"5\" 80 80 10 20");
        // The title is set, so Icon.java:65 runs TruncateAt.valueOf("") (hidden name) and throws: the code as given.
        Exception stop = assertThrows(IllegalArgumentException.class, () -> host(50));
        assertTrue(stop.getMessage(), stop.getMessage().endsWith("TruncateAt."));
    }

    @Test
    public void iconShowsImageReportsAndOpensItsUrlOnClick() throws Exception {
        Activity activity = start();
        File png = File.createTempFile("icon", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8×8 PNG is written to a temp file, and its file URI, placed in description, is
            // what attach loads into the image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An icon as parseAds builds it, without a title (so the hidden ellipsize name is not reached); the type ""
        // is what the hidden "url" compare reads.
        IconController ad = new IconController();
        ad.config = new IconAdData();
        ad.config.id = "u1";
        ad.config.type = "";
        ad.config.url = "https://example.org/u1";
        ad.config.description = png.toURI().toString();
        // The limiter is keyed by the ad's id.
        ad.listener = new FrequencyLimiter(activity, "u1");
        ad.attach(activity, 80, 80, 10, 20);
        // attach adds the icon to the page and reports one impression straight away.
        assertNotNull(ad.iconView.getParent());
        assertEquals(List.of("impression"), events);

        // A click starts a view intent for the ad's url and reports a click after the impression.
        ad.iconView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/u1", opened.getDataString());
        assertEquals(List.of("impression", "click"), events);

        ImageView image = (ImageView) ad.iconView.getChildAt(0);
        // The image loads in the background, so this polls up to 100 times at 20 ms, about 2 s,
        // until a drawable appears.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) host(20);
        assertNotNull(image.getDrawable());

        // the page made again (the old one not finishing): the icon moves onto the new page
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // Attaching again to a new activity moves the same iconView, so its root becomes the new
        // window's decor view.
        ad.attach(next, 80, 80, 10, 20);
        assertSame(next.getWindow().getDecorView(), ad.iconView.getRootView());

        // detach drops both the view and its container.
        ad.detach();
        assertNull(ad.iconView);
        assertNull(ad.container);
    }

    @Test
    public void iconEventsReachTheGame() {
        // No test listener: the start-up's (AdSdkFacade.init3) hands the events to AdsController.
        Robolectric.buildActivity(MainActivity.class).setup();
        JsBridge.init("");
        GameScript.received().clear();
        IconController ad = new IconController();
        ad.config = new IconAdData();
        // Each report sends one answer to the game, four in all.
        IconAdManager.getInstance().reportImpression(ad);
        IconAdManager.getInstance().reportClick(ad);
        IconAdManager.getInstance().reportReward(ad);
        IconAdManager.getInstance().reportClose(ad);
        assertEquals("impression, click, reward, close", 4, GameScript.received().size());
    }

    @Test
    public void frequencyLimiterCapsShowsKeepsTheCountAndHoldsTheCooldown() {
        Activity activity = start();
        FrequencyLimiter limiter = new FrequencyLimiter(activity, "cap");
        // With a maximum of 2, one recorded show still allows another and a second one blocks it.
        limiter.setMaxCount(2);
        limiter.recordShow();
        assertTrue(limiter.canShow());
        limiter.recordShow();
        assertFalse(limiter.canShow());

        // A new limiter with the same key sees the stored count, so the count outlives the
        // instance.
        FrequencyLimiter again = new FrequencyLimiter(activity, "cap");
        again.setMaxCount(2);
        assertFalse(again.canShow());
        again.resetCount();
        assertTrue(again.canShow());

        // A 60-second interval blocks the next show right after one is recorded, even though the
        // count is below the maximum.
        again.setIntervalSeconds(60);
        again.recordShow();
        assertFalse(again.canShow());
    }
}
