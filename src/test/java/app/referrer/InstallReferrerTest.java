package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.ArrayList;
import java.util.List;

import app.launcher.AppTracker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Install-referrer capture, started by AppTracker.initTracker. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    @Test
    public void referrerReachesTheCallbackOnlyWhenPlayHasOne() {
        List<String> got = new ArrayList<>();
        InstallReferrerManager.getInstance().setCallback(got::add);
        Application app = (Application) RuntimeEnvironment.getApplication();

        InstallReferrerClient.referrer = null;
        AppTracker.getInstance().initTracker(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), got);

        InstallReferrerClient.referrer = new ReferrerDetails("utm_source=ads&utm_campaign=spring", 100, 200);
        AppTracker.getInstance().initTracker(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("utm_source=ads&utm_campaign=spring"), got);
    }
}
