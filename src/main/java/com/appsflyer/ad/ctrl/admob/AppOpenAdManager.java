/*
 * Holds one app-wide AdmobAppOpenAd behind a lazily created singleton. initialize reads an ad unit
 * id from the given map and, if it is non-empty and differs from a decoded reference value,
 * recycles the previous ad object and replaces it with one for the new id; a null map or missing
 * id leaves the current ad untouched.
 */
package com.appsflyer.ad.ctrl.admob;

import android.app.Application;
import android.text.TextUtils;

import java.util.Map;

import decoder.StringDecoder;

public class AppOpenAdManager {

    private static AppOpenAdManager instance;

    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    private AdmobAppOpenAd currentAd = null;

    private AppOpenAdManager() {

    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    public void initialize(Application application, Map<String,String> maps) {
        if (maps != null) {
            String admodId = maps.get(StringDecoder.decode(new byte[]{}, ""));
            if (!TextUtils.isEmpty(admodId)) {
                if (!TextUtils.equals(admodId, StringDecoder.decode(new byte[]{}, ""))) {
                    // Recycling first detaches the old object from activity and process callbacks,
                    // so the replaced object stops reacting to foreground events.
                    if (currentAd != null) {
                        currentAd.recycle();
                    }
                    currentAd = new AdmobAppOpenAd(application, admodId);
                }
            }
        }
    }

}
