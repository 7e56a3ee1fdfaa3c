/*
 * Fetches the Google Play install referrer through one shared manager and sends it to analytics
 * and local storage. init opens an InstallReferrerClient connection. Its ReferrerStateListener
 * reads the referrer and calls handleReferrer. handleReferrer turns chosen query parameters into a
 * tracking event, logs the raw string as an attribution event, stores it encrypted and notifies an
 * optional callback. The static referrerHandled flag, retryCount and shared Handler are read and
 * updated by the listener to choose between immediate and delayed reconnection. On later runs,
 * sendStoredReferrer sends the stored string again as an attribution event.
 */
package app.referrer;

import analytics.AnalyticsSdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.y_2;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import actions.AppHelper;
import actions.EventSender;
import util.StringDecoder;

public class InstallReferrerManager {
    public static String TAG = StringDecoder.decode(new byte[]{}, "");
    // Connection to Google Play Referrer API
    InstallReferrerClient client;

    // Referral tracking status
    static boolean referrerHandled = false;
    /**
     * Counts disconnects across all reconnection attempts; once it reaches 120, no more delayed
     * retries are posted.
     */
    static int retryCount = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class;
     * delayed re-init tasks are posted to it.
     */
    static final Handler handler = new Handler();
    /**
     * One task instance is reused so removeCallbacks can cancel its pending posts; it is reset to
     * null when retries run out.
     */
    Runnable runnable = null;

    // Optional callback interface for referrer data
    private ReferrerCallback callback;

    /**
     * Process received referrer data
     * @param context Application context
     * @param referrerData Raw referrer string
     */
    final void handleReferrer(Context context, String referrerData) {
        // A failure while building or sending the parameter event is caught, so attribution,
        // storage and the callback still run.
        try {
            sendReferrerEvents(context, referrerData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendAttribution(referrerData);
        // Stored so that getInstallReferrer and sendStoredReferrer can read it after the
        // connection has closed.
        AppHelper.putEncryptedString(context, StringDecoder.decode(new byte[]{}, ""), referrerData);

        if (callback != null) {
            callback.onReferrerReceived(referrerData);
        }
    }

    private void sendReferrerEvents(Context context, String referrerData) {
        // The referrer is appended after fixed strings and the package name, so
        // Uri.getQueryParameter can read its key/value pairs.
        Uri referrerUri = Uri.parse(StringDecoder.decode(new byte[]{}, "")
                + context.getPackageName()
                + StringDecoder.decode(new byte[]{}, "")
                + referrerData);

        // Only these five query keys are looked up, and only keys with a non-empty value reach the
        // event.
        List<String> targetKeys = Arrays.asList(
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));

        // LinkedHashMap keeps entries in targetKeys order, so the log lines and the event list
        // them in that order.
        Map<String, String> trackingData = new LinkedHashMap<>();

        for (String key : targetKeys) {
            collectQueryParam(referrerUri, key, trackingData);
        }

        for (Map.Entry<String, String> entry : trackingData.entrySet()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "")
                    + entry.getKey()
                    + StringDecoder.decode(new byte[]{}, "")
                    + entry.getValue());
        }

        // Sent even when no key matched, in which case the map is empty.
        EventSender.trackEventWithParams(context,
                StringDecoder.decode(new byte[]{}, ""),
                trackingData);
    }

    private void sendAttribution(String referrerData) {
        try {
            AnalyticsSdk.logEvent(StringDecoder.decode(new byte[]{}, ""), referrerData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static InstallReferrerManager getInstance() {
        // Holder idiom: JVM class initialisation creates the instance once, on the first call.
        return SingletonHolder.instance;
    }

    public void sendStoredReferrer() {
        String storedReferrer = getInstallReferrer();

        // The stored value defaults to an empty string, so nothing is sent before a referrer has
        // been handled.
        if (!TextUtils.isEmpty(storedReferrer)) {
            sendAttribution(storedReferrer);
        }
    }

    public String getInstallReferrer() {
        return AppHelper.getEncryptedString(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    public void init(Context context) {
        // A restricted context skips the connection and leaves client unchanged.
        if (context.isRestricted()) return;

        // Each call builds a new client and replaces the field, which the listener then uses.
        client = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        // The listener gets this manager and the context so it can call handleReferrer and init
        // again.
        client.startConnection(new ReferrerStateListener(this, context));
    }

    private InstallReferrerManager() {
        // Private constructor for singleton pattern
    }

    /**
     * Set callback for referrer data
     */
    public void setCallback(ReferrerCallback callback) {
        // Only one callback is kept; a later call replaces it, and null turns it off.
        this.callback = callback;
    }

    private void collectQueryParam(Uri uri, String key, Map<String, String> resultMap) {
        // Returns the decoded value for the key, or null when the key is absent.
        String value = uri.getQueryParameter(key);

        // Null and empty values are both skipped.
        if (!TextUtils.isEmpty(value)) {
            resultMap.put(key, value);
        }
    }

    private static class SingletonHolder {
        private static final InstallReferrerManager instance = new InstallReferrerManager();
    }
}
