/*
 * Stand-in for the outside net-opt SDK's controller (the SDK is not available here). It keeps the config the app
 * hands it (a JSON text turns net-opt on, "" turns it off) and tells the listener on the main looper when that flips.
 */
package com.appsflyer.netopt.netopt;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.netopt.netopt.listener.NetOptListener;

public class NetOptCtrl {
    private static final String TAG = "NetOptCtrl";
    private static final NetOptCtrl INSTANCE = new NetOptCtrl();
    private NetOptListener listener;
    private String config = "";

    public static NetOptCtrl getInstance() {
        return INSTANCE;
    }

    public synchronized void setNetOptListener(NetOptListener listener) {
        this.listener = listener;
    }

    public synchronized void setNetOptConfig(String config, String uid) {
        boolean was = isEnabled();
        this.config = config == null ? "" : config;
        Log.i(TAG, "config for " + uid + ": " + this.config);
        final boolean enabled = isEnabled();
        final NetOptListener target = listener;
        if (enabled != was && target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.L(enabled));
        }
    }

    public synchronized boolean isEnabled() {
        return !TextUtils.isEmpty(config);
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
