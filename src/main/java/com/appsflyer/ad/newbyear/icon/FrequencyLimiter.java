/*
 * Decides whether one ad may be shown again by combining a cooldown after the latest show with a
 * cap on total shows. The show count is read from app preferences under a key built from the ad id
 * when the limiter is created. It is written back after every recordShow or resetCount, so it
 * survives restarts, while the last show time lives only in memory. Callers set the limits, call
 * canShow before displaying and call recordShow after.
 */
package com.appsflyer.ad.newbyear.icon;

import android.content.Context;
import android.util.Log;

import decoder.StringDecoder;
import actions.AppHelper;

public class FrequencyLimiter {
    private static String KEY_PREFIX = StringDecoder.decode(new byte[]{}, "");
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private Context context;
    /**
     * Values of zero or below switch the matching check off; both start at -1, so a new limiter
     * limits nothing until its setters are called.
     */
    private int maxCount = -1;
    private long intervalSeconds = -1;
    private int showCount = 0;
    private long lastShowTime = 0;
    private String adId;

    public FrequencyLimiter(Context context, String adId) {
        this.adId = "";
        this.context = context;
        this.adId = adId;
        this.showCount = AppHelper.getIntPref(context, getStorageKey(), 0);
    }

    private void persistCount() {
        AppHelper.putIntPref(context, getStorageKey(), showCount);
    }

    // Limited while still inside the cooldown after the last show, or once the show cap is reached
    private boolean isLimited() {
        long t = System.currentTimeMillis();
        // Compares milliseconds: with intervalSeconds 30 and the last show 10 s ago, 10000 <=
        // 30000, so the ad is limited. Because lastShowTime starts at 0, a limiter that has not
        // recorded a show is not in cooldown.
        boolean isInInterval = intervalSeconds > 0 && t - lastShowTime <= intervalSeconds * 1000;
        boolean isMaxCountReached = maxCount > 0 && showCount >= maxCount;
        boolean isLimited = isInInterval || isMaxCountReached;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adId + StringDecoder.decode(new byte[]{}, "") + isLimited + StringDecoder.decode(new byte[]{}, "") + (t - lastShowTime) + StringDecoder.decode(new byte[]{}, "") + intervalSeconds + StringDecoder.decode(new byte[]{}, "") + showCount + StringDecoder.decode(new byte[]{}, "") + maxCount);
        return isLimited;
    }

    private String getStorageKey() {
        return KEY_PREFIX + adId;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public void recordShow() {
        showCount += 1;
        lastShowTime = System.currentTimeMillis();
        persistCount();
    }

    public void resetCount() {
        showCount = 0;
        persistCount();
    }

    public boolean canShow() {
        return !isLimited();
    }
}
