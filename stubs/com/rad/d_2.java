/* Stand-in for the Roulax SDK's entry point (com.rad.d_2, its own obfuscated names): a(appId, callback) fetches the
 * SDK config (here: ready after a short delay, on the main looper) and Yda() hands out the ad loader. No ad server is
 * reached. */
package com.rad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import adunit.AdLoader;

public class d_2 {
    public static final d_2 INSTANCE = new d_2();
    private static final long CONFIG_MS = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdLoader loader = new AdLoader();

    private d_2() {
    }

    public void a(String appId, a_2 callback) {
        main.postDelayed(() -> {
            if (TextUtils.isEmpty(appId)) {
                callback.a(new c_2("no app id"));
            } else {
                callback.pf();
            }
        }, CONFIG_MS);
    }

    public AdLoader Yda() {
        return loader;
    }

    /** The config callback: a(error) on failure, pf() when the SDK is ready. */
    public interface a_2 {
        void a(c_2 error);

        void pf();
    }
}
