/*
 * Starts MainActivity with local report and game servers and runs a game script against it, then
 * prints what each server and recording agent received. host is the clock helper that other test
 * classes import. When no game.script property is set, free ports and a one-line script are used.
 * The @AfterClass stop shuts the servers down and clears their properties for later classes.
 */
package com.android.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;
import java.time.Duration;

import com.appsflyer.y_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import gameserver.GameServer;
import outside.AnalyticsAgent;
import outside.AttributionAgent;
import report.ReportServer;

import org.cocos2dx.lib.GameScript;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: MainActivity under Robolectric runs a game script (README's start command names one). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static GameServer gameServer;

    /** Runs the main loop for about the given time, with the clock. */
    public static void host(long ms) {
        // The looper advances in 10 ms steps while real time also passes, so server threads can
        // answer. A value that is not a multiple of 10 rounds up: host(25) runs t = 0, 10, 20,
        // three steps or 30 ms.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on, so a call still covers the
                // full time.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The report and game servers on loopback at the ports the settings name; free ones (0) for a test run. */
    static GameServer serve(boolean freePorts) throws Exception {
        if (freePorts) {
            // Port 0 lets the system choose free ports.
            System.setProperty("report.url", "http://localhost:0/");
            System.setProperty("game.hosts", "ws://localhost:0");
        }
        ReportServer.start();
        GameServer server = GameServer.serve();
        // game.hosts is rewritten with the bound port so that the app connects to this server;
        // this must happen before the activity is built.
        System.setProperty("game.hosts", "ws://localhost:" + server.getPort());
        return server;
    }

    /** The servers stop and their settings go, so that no later test class of this sandbox hears from them. */
    @AfterClass
    public static void stop() throws InterruptedException {
        // gameServer stays null if start never ran.
        if (gameServer != null) gameServer.stop(1000);
        ReportServer.stop();
        System.clearProperty("game.hosts");
        System.clearProperty("report.url");
    }

    @Test
    public void start() throws Exception {
        String path = System.getProperty("game.script", "");
        gameServer = serve(path.isEmpty());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The app's context holder must hold the same Application as the activity.
        assertSame(controller.get().getApplication(), y_2.getContext());
        GameScript.received().clear();
        // The default script is the single line isNetworkAvailable, otherwise the named file is
        // read; try-with-resources closes either one.
        try (Reader script = path.isEmpty() ? new StringReader("isNetworkAvailable\n") : new FileReader(path)) {
            // The script drives the test through Host: run advances the clock, and background and
            // foreground move the activity through pause and stop, then start and resume.
            GameScript.run(script, new GameScript.Host() {
                @Override
                public void run(long ms) {
                    host(ms);
                }

                @Override
                public void background() {
                    controller.pause().stop();
                }

                @Override
                public void foreground() {
                    controller.start().resume();
                }
            });
        }
        gameServer.received().forEach(frame -> System.out.println("game server <- " + frame));
        ReportServer.received().forEach(events -> System.out.println("report server <- " + events));
        AnalyticsAgent.received().forEach(event -> System.out.println("analytics <- " + event));
        AttributionAgent.received().forEach(event -> System.out.println("attribution <- " + event));
        FirebaseAnalytics.getInstance(y_2.getContext()).getEvents().forEach(event -> System.out.println("firebase <- " + event));
        if (path.isEmpty()) {
            // Only the default script's first answer is checked.
            assertTrue(GameScript.received().toString(), GameScript.received().get(0).contains("isNetworkAvailable"));
        }
    }
}
