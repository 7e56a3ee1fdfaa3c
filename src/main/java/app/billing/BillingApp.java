/*
 * Static Activity, listener and key that BillingManager reads for callbacks and the package name.
 */
package app.billing;

import android.app.Activity;

public class BillingApp {
    public static String publicKey = "";
    public static Activity activity;
    public static BillingCallbacks listener;
}
