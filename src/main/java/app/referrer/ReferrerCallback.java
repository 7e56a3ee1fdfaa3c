package app.referrer;

/**
 * Callback interface for referrer data
 */
public interface ReferrerCallback {
    void onReferrerReceived(String referrerData);
}
