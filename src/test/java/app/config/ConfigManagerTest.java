/*
 * Checks how ConfigManager and DeviceUtils layer their sources. The package name is the default
 * app id, system properties override the file, and remote flags saved through saveValue override
 * the defaults. The finally block clears the properties and the saved value, because both the
 * singleton and System properties outlive this test in the same JVM.
 */
package app.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import actions.DeviceUtils;
import android.content.Context;
import com.appsflyer.FeatureSwitches;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    @Test
    public void settingsOverrideTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigManager config = ConfigManager.getInstance();
        try {
            // With no properties set, the app id is the package name.
            assertEquals(context.getPackageName(), DeviceUtils.getAppId(context));
            System.setProperty("channel.app.id", "true");
            System.setProperty("channel", "store");
            System.setProperty("game.hosts", "ws://localhost:1,ws://localhost:2");
            // With channel.app.id true, the app id becomes the channel property.
            assertEquals("store", DeviceUtils.getAppId(context));
            // game.hosts is split on commas, in order.
            assertArrayEquals(new String[]{"ws://localhost:1", "ws://localhost:2"}, config.getHosts());

            // remote flags over the file, system properties over both; "" clears the flags
            assertFalse(FeatureSwitches.isNetOptOn());
            config.saveValue("{\"net.opt\":true,\"channel\":\"remote\"}");
            assertTrue(FeatureSwitches.isNetOptOn());
            // The remote "remote" channel loses to the system property "store".
            assertEquals("store", config.getChannel());
            config.saveValue("not json");
            // Invalid JSON is ignored, and the flags saved before it stay in force.
            assertTrue(FeatureSwitches.isNetOptOn());
            config.saveValueUnchecked("");
            assertFalse(FeatureSwitches.isNetOptOn());
        } finally {
            System.clearProperty("channel.app.id");
            System.clearProperty("channel");
            System.clearProperty("game.hosts");
            // Repeated here so that a failed assertion still leaves no saved flags behind.
            config.saveValueUnchecked("");
        }
    }
}
