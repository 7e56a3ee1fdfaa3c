/*
 * Runs ServiceDiscoveryHelper's static calls in a single test because they share class state: QR
 * rendering, device info JSON, NSD registration checked through Robolectric's ShadowNsdManager,
 * and the switch-off after a throw. The switch-off step has to come last.
 */
package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNsdManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceDiscoveryHelperTest {
    @Test
    public void qrCodeDeviceInfoAndNsdServiceThenCrashShield() throws Exception {
        // The QR code is a 200×200 bitmap; more than a tenth of it must be black, that is over
        // 4,000 of 40,000 pixels.
        Bitmap qr = ServiceDiscoveryHelper.createQrCode("1234567890");
        assertEquals(200, qr.getWidth());
        assertEquals(200, qr.getHeight());
        assertEquals(Color.WHITE, qr.getPixel(0, 0)); // quiet zone
        int black = 0;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (qr.getPixel(x, y) == Color.BLACK) black++;
            }
        }
        assertTrue(black > 200 * 200 / 10);

        JSONObject info = new JSONObject(ServiceDiscoveryHelper.getDeviceInfo());
        assertEquals(android.os.Build.MODEL, info.getString(ServiceDiscoveryHelper.modelKey));

        assertTrue(ServiceDiscoveryHelper.registerIfAvailable("app1"));
        // The private registeredListeners map is read by reflection to get the listener for
        // "app1", which the shadow needs to look up the registered service.
        Field f = ServiceDiscoveryHelper.class.getDeclaredField("registeredListeners");
        f.setAccessible(true);
        NsdManager.RegistrationListener listener = ((Map<String, NsdManager.RegistrationListener>) f.get(null)).get("app1");
        ShadowNsdManager nsd = shadowOf((NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE));
        NsdServiceInfo registered = nsd.getRegisteredServiceInfo(listener);
        assertEquals(ServiceDiscoveryHelper.serviceType, registered.getServiceType());
        assertEquals(80, registered.getPort());
        ServiceDiscoveryHelper.unregister("app1");
        // After unregister, the shadow no longer holds any service for that listener.
        assertNull(nsd.getRegisteredServiceInfo(listener));

        // A throw disables the class: its calls are skipped from then on.
        assertNull(ServiceDiscoveryHelper.createQrCode(null));
        assertNull(ServiceDiscoveryHelper.getDeviceInfo());
    }
}
