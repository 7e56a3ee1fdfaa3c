/*
 * Takes the UserAgentSource from the analytics component container and checks the string it builds
 * from SdkRegistry. At first the string holds the app's package with its target SDK and the Kotlin
 * version, in either order. A library registered later is appended once. An iterator over the
 * libraries taken before a new register still works afterwards.
 */
package tortatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Iterator;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {
    @Test
    public void userAgentListsTheRegisteredLibraries() {
        Context app = RuntimeEnvironment.getApplication();
        UserAgentSource source = FirebaseAnalytics.getInstance(app).getComponents().get(UserAgentSource.class);
        // the registered libraries, "name/version" joined by single spaces (a set: either order)
        String target = app.getPackageName() + "/" + app.getApplicationInfo().targetSdkVersion;
        String kotlin = "kotlin/" + KotlinVersionReader.getKotlinVersion();
        String agent = source.getUserAgent();
        // agent is the failure message, so a mismatch shows the whole string.
        assertTrue(agent, agent.equals(target + " " + kotlin) || agent.equals(kotlin + " " + target));

        // libraries registered later follow, once each
        SdkRegistry.getInstance().register("game", "2");
        // Registering the same name and version twice adds only one entry.
        SdkRegistry.getInstance().register("game", "2");
        assertEquals(agent + " game/2", source.getUserAgent());

        // a library registered while the list is being read leaves that reading as it was
        Iterator<LibraryInfo> reading = SdkRegistry.getInstance().getLibraries().iterator();
        SdkRegistry.getInstance().register("tool", "1");
        assertEquals("game", reading.next().getLibraryName());
    }
}
