/*
 * Checks the partner icon ads and the launch mask on MainActivity under Robolectric. start writes
 * remote flags into ConfigManager, runs AdSdkFacade.init3, builds the activity and runs the
 * looper, in that order so the flags are in place when the ad SDKs start. clearFlags writes an
 * empty object back after each test. Icons are found in the window's view tree by label text
 * through find, and their place and removal are checked after host has run each command.
 */
package com.android.game;

import static com.android.game.StartTest.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import actions.SplashOverlay;
import ads4.AdSdkFacade;
import app.config.ConfigManager;

import org.cocos2dx.lib.GameScript;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Partner icon ads (OkSpin, AdFly, FlatAds) through the bridge, and the launch mask. */
@RunWith(RobolectricTestRunner.class)
public class PartnerIconTest {
    /** The start-up with the partner-ads switch on and an OkSpin key, as remote flags give them. */
    private Activity start() {
        // The switch and the key are both given as JSON strings, the form the remote flags use.
        ConfigManager.getInstance().saveValue("{\"partner.ads\":\"true\",\"okspin.key\":\"k1\"}");
        AdSdkFacade.getInstance().init3(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host(50);
        return activity;
    }

    @After
    public void clearFlags() {
        ConfigManager.getInstance().saveValue("{}");
    }

    private static View find(View view, String text) {
        // This is a depth-first search that returns the first TextView whose text matches.
        // contentEquals compares the text as a CharSequence, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void okSpinIconLoadsShowsHidesAndOpensTheInteractivePage() {
        Activity activity = start();
        View root = activity.getWindow().getDecorView();
        GameScript.call("okSpinLoadIconAd \"p1\"");
        host(50);
        assertEquals(true, GameScript.call("okSpinIsIconReady \"p1\""));
        // The fourth and fifth numbers place the icon, as the asserted Y of 200 here and the X of
        // 20 below show.
        GameScript.call("okSpinShowIconAd \"p1\" 60 60 10 200");
        host(50);
        View icon = find(root, "OkSpin");
        assertEquals(200f, icon.getY(), 0);
        GameScript.call("okSpinHideIconAd \"p1\"");
        host(50);
        // Hiding removes the icon view from its parent.
        assertNull(icon.getParent());

        assertEquals(true, GameScript.call("okSpinIsInteractiveReady \"p1\""));
        GameScript.call("okSpinOpenInteractive \"p1\"");
        host(50);
        // Opening the interactive page adds a view labelled with the placement id.
        assertNotNull(find(root, "OkSpin interactive p1"));
    }

    @Test
    public void adFlyAndFlatAdsIconsShowAtTheirPlaceAndHide() {
        Activity activity = start();
        View root = activity.getWindow().getDecorView();
        // This command takes one more argument, a boolean, after the position.
        GameScript.call("adFlyShowIconAd \"a1\" 60 60 10 300 false");
        GameScript.call("flatAdsShowIconAd \"f1\" 60 60 20 400");
        host(50);
        View adFly = find(root, "AdFly");
        View flatAds = find(root, "FlatAds");
        assertEquals(300f, adFly.getY(), 0);
        assertEquals(20f, flatAds.getX(), 0);
        GameScript.call("adFlyHideIconAd \"a1\"");
        GameScript.call("flatAdsHideIconAd \"f1\"");
        host(50);
        assertNull(adFly.getParent());
        assertNull(flatAds.getParent());
    }

    @Test
    public void launchMaskCoversTheContentUntilTheGameStarts() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The mask is the last child of the content's first view and fills its height; it leaves
        // only after init and a longer host(800).
        View mask = content.getChildAt(content.getChildCount() - 1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, mask.getLayoutParams().height);
        GameScript.call("init \"game\"");
        host(800);
        assertNull(mask.getParent());

        RelativeLayout root = new RelativeLayout(activity);
        // SplashOverlay puts its full-height view first in the root it is given.
        SplashOverlay.getInstance().show(activity, root);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getChildAt(0).getLayoutParams().height);
    }
}
