package tortatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {
    @Test
    public void userAgentListsTheRegisteredLibraries() {
        UserAgentSource source = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
                .getComponents().get(UserAgentSource.class);
        Set<String> parts = new HashSet<>(Arrays.asList(source.getUserAgent().split(" ")));
        assertTrue(parts.toString(), parts.contains("fire-analytics/1.0"));
        assertTrue(parts.toString(), parts.contains("android-target-sdk/"
                + RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion));
        assertTrue(parts.toString(), parts.contains("kotlin/" + KotlinVersionReader.getKotlinVersion()));

        // libraries registered later follow, once each
        SdkRegistry.getInstance().register("game", "2");
        SdkRegistry.getInstance().register("game", "2");
        assertTrue(source.getUserAgent(), source.getUserAgent().endsWith(" game/2"));
        assertEquals(parts.size() + 1, source.getUserAgent().split(" ").length);
    }
}
