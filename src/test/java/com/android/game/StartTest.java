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

import org.cocos2dx.lib.GameScript;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: MainActivity under Robolectric runs a game script (README's start command names one). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Runs the main loop for about the given time, with the clock. */
    static void host(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(controller.get().getApplication(), y_2.getContext());
        String path = System.getProperty("game.script", "");
        try (Reader script = path.isEmpty() ? new StringReader("isNetworkAvailable\n") : new FileReader(path)) {
            GameScript.run(script, StartTest::host);
        }
        if (path.isEmpty()) {
            assertTrue(GameScript.received().toString(), GameScript.received().get(0).contains("isNetworkAvailable"));
        }
    }
}
