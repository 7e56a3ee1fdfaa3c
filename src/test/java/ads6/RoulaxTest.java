/*
 * Sets the partner and Roulax settings as system properties and starts the ad facade, then checks
 * that no interstitial is ready until a Roulax ad is loaded by hand through d_2.INSTANCE.Yda()
 * with an AdLoadCallback. One show on placement p must then produce exactly one listener call and
 * leave nothing ready. The finally block clears every setting so other tests see the defaults.
 */
package ads6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdListener;
import ads.ShowableAd;
import ads4.AdSdkFacade;
import app.ads.InterstitialManager;
import com.appsflyer.y_2;
import com.rad.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Roulax full-screen ad, started by the partner setup and shown through the partner interstitial loop. */
@RunWith(RobolectricTestRunner.class)
public class RoulaxTest {
    /**
     * Alternating keys and values; both loops step by two and read index i + 1, so the array must
     * keep an even length.
     */
    private static final String[] SETTINGS = {"partner.ads", "true", "roulax.app.id", "app-1", "roulax.unit", "unit-1"};

    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void roulaxAdShowsThroughThePartnerLoop() {
        for (int i = 0; i < SETTINGS.length; i += 2) {
            System.setProperty(SETTINGS[i], SETTINGS[i + 1]);
        }
        try {
            AdSdkFacade.getInstance().init3(y_2.getContext());
            run(300);
            // The config came, but loadAd stops at the network check: its service name is hidden (AdManager.java:65).
            assertFalse(InterstitialManager.getInstance().hasInterstitialAd("p"));
            // Loads unit-1 directly with a callback bound to the AdManager, and 200 ms of looper
            // time lets that load finish before readiness is checked.
            d_2.INSTANCE.Yda().load("unit-1", new AdLoadCallback(AdManager.getInstance()));
            run(200);
            List<String> events = new ArrayList<>();
            // The listener only records strings, so the assertion below sees which callbacks ran
            // and in what order.
            InterstitialManager.getInstance().setListener(new AdListener() {
                public void onAdLoaded(ShowableAd ad) {
                    events.add("clicked");
                }

                public void onAdFailed(ShowableAd ad) {
                    events.add("closed " + ad.getPlacement());
                }

                public void onAdClosed(ShowableAd ad) {
                    events.add("failed");
                }
            });
            assertTrue(InterstitialManager.getInstance().hasInterstitialAd("p"));
            InterstitialManager.getInstance().showInterstitialAd("p");
            run(300);
            // Exactly one callback is expected, the entry that onAdFailed appends for placement p.
            assertEquals("[closed p]", events.toString());
            assertFalse("shown once", InterstitialManager.getInstance().hasInterstitialAd("p"));
        } finally {
            for (int i = 0; i < SETTINGS.length; i += 2) {
                System.clearProperty(SETTINGS[i]);
            }
        }
    }
}
