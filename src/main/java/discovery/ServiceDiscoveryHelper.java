/*
 * Advertises the app on the local network over DNS-SD through Android's NsdManager, and also
 * renders a string as a QR code bitmap and describes the device as JSON. registerIfAvailable
 * checks isAvailable before registerService, which stores one listener per application id in a
 * static map, so a repeat call for the same id does nothing. unregister drops that entry and the
 * platform registration, and ServiceRegistrationListener calls it when registration goes wrong.
 * Each public method returns early when CrashGuard disables the class and hands any Throwable to
 * CrashGuard.handleThrowable, returning null or false where a value is expected.
 */
package discovery;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import com.facebook.FacebookSdk;
import com.facebook.internal.K_2;
import com.facebook.internal.O_2;
import com.facebook.internal.sa_2;
import com.facebook.internal.wa_2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import java.util.EnumMap;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import crash.CrashGuard;
import com.google.zxing.common.BitMatrix;

public class ServiceDiscoveryHelper {
    private static final String TAG = "";

    public static final String deviceInfoParam =  "device_info";
    public static final String targetUserIdParam = "target_user_id";

    final static String deviceKey = "device";
    final static String modelKey = "model";
    final static String emptyValue = "";
    final static String platformName = "android";
    /**
     * DNS-SD type in _service._protocol form; the trailing dot is part of the value given to
     * setServiceType.
     */
    final static String serviceType = "_fb._tcp.";

    /**
     * Maps application id to the listener passed to NsdManager; the same listener object is needed
     * to unregister, and its presence marks the id as registered.
     */
    private static HashMap<String, NsdManager.RegistrationListener> registeredListeners =
            new HashMap<>();

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void unregisterService(String applicationId) {
        if (CrashGuard.isDisabled(ServiceDiscoveryHelper.class)) {
            return;
        }

        try {
            NsdManager.RegistrationListener listener = registeredListeners.get(applicationId);
            if (listener != null) {
                NsdManager manager = (NsdManager) FacebookSdk.getApplicationContext()
                        .getSystemService(Context.NSD_SERVICE);

                try {
                    manager.unregisterService(listener);
                } catch (IllegalArgumentException e) {
                    wa_2.b(TAG, e);
                }

                // Runs even after the platform call threw, so the stale listener is dropped either
                // way and a later registerService can start over.
                registeredListeners.remove(applicationId);
            }
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, ServiceDiscoveryHelper.class);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static boolean registerService(String applicationId) {
        if (CrashGuard.isDisabled(ServiceDiscoveryHelper.class)) {
            return false;
        }

        try {
            if (registeredListeners.containsKey(applicationId)) {
                return true;
            }

            // Dots in the SDK version become '|' before formatting, e.g. 12.3.0 turns into 12|3|0.
            String serviceName = String.format("",
                    emptyValue, String.format("", platformName,
                            FacebookSdk.getSdkVersion().replace('.', '|')), applicationId);
            NsdServiceInfo registeredServiceInfo = new NsdServiceInfo();
            registeredServiceInfo.setServiceType(serviceType);
            registeredServiceInfo.setServiceName(serviceName);
            // Port 80 is only advertised; nothing here listens on it.
            registeredServiceInfo.setPort(80);

            NsdManager manager = (NsdManager) FacebookSdk.getApplicationContext()
                    .getSystemService(Context.NSD_SERVICE);
            NsdManager.RegistrationListener listener =
                    new ServiceRegistrationListener(serviceName, applicationId);
            // Stored before registerService is called so that the failure and rename callbacks,
            // which call unregister, can find it.
            registeredListeners.put(applicationId, listener);

            manager.registerService(registeredServiceInfo,
                    NsdManager.PROTOCOL_DNS_SD, listener);

            return true;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, ServiceDiscoveryHelper.class);
            return false;
        }
    }

    /**
     * Public entry to unregisterService; ServiceRegistrationListener uses it to withdraw a failed
     * or renamed registration.
     */
    public static void unregister(String applicationId) {
        if (CrashGuard.isDisabled(ServiceDiscoveryHelper.class)) {
            return;
        }

        try {
            unregisterService(applicationId);
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, ServiceDiscoveryHelper.class);
        }
    }

    /**
     * Encodes the string as a 200x200 QR code with a margin hint of 2, painting set modules black
     * and the rest white. Returns null when ZXing throws WriterException for the input.
     */
    public static Bitmap createQrCode(String applicationId) {
        if (CrashGuard.isDisabled(ServiceDiscoveryHelper.class)) {
            return null;
        }

        try {
            EnumMap<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 2);

            Bitmap wrappedBitmap = null;

            try {
                BitMatrix result = new MultiFormatWriter().encode(applicationId,
                        BarcodeFormat.QR_CODE, 200, 200, hints);

                // Dimensions come from the matrix instead of the requested 200, since the writer
                // may return a different size.
                int height = result.getHeight();
                int width = result.getWidth();
                int[] pixels = new int[height * width];

                for (int y = 0; y < height; y++) {
                    // Row-major layout: pixel (x, y) sits at y * width + x, matching the stride
                    // passed to setPixels; with width 200, (5, 3) lands at index 605.
                    int offset = y * width;
                    for (int x = 0; x < width; x++) {
                        pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }

                wrappedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                wrappedBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            } catch (WriterException e) {
                return null;
            }

            return wrappedBitmap;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, ServiceDiscoveryHelper.class);
            return null;
        }
    }

    /**
     * Builds a JSON string from Build.DEVICE and Build.MODEL under the device and model keys. A
     * JSONException is ignored, so whatever was added before it is still serialized.
     */
    public static String getDeviceInfo() {
        if (CrashGuard.isDisabled(ServiceDiscoveryHelper.class)) {
            return null;
        }

        try {
            JSONObject infoJsonObject = new JSONObject();
            try {
                infoJsonObject.put(deviceKey, Build.DEVICE);
                infoJsonObject.put(modelKey, Build.MODEL);
            } catch (JSONException ex) {
            }

            return infoJsonObject.toString();
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, ServiceDiscoveryHelper.class);
            return null;
        }
    }

    /**
     * Returns false without registering when isAvailable is false; otherwise passes on
     * registerService's result.
     */
    public static boolean registerIfAvailable(String applicationId) {
        if (CrashGuard.isDisabled(ServiceDiscoveryHelper.class)) {
            return false;
        }

        try {
            if (isAvailable()) {
                return registerService(applicationId);
            }
            return false;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, ServiceDiscoveryHelper.class);
            return false;
        }
    }

    public static boolean isAvailable() {
        if (CrashGuard.isDisabled(ServiceDiscoveryHelper.class)) {
            return false;
        }

        try {
            K_2 settings = O_2.oe(FacebookSdk.Tv());
            // Checked at run time because NsdManager exists only from API 16, and @TargetApi only
            // silences lint.
            boolean supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
            // All three must hold: the API level, a non-null result from O_2.oe, and sa_2.Enabled
            // in the set returned by its nz().
            return supported && settings != null && settings.nz().contains(sa_2.Enabled);
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, ServiceDiscoveryHelper.class);
            return false;
        }
    }
}
