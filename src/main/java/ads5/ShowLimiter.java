/*
 * Decides whether an ad may be shown by combining two checks: a minimum gap since the last
 * recordShow call, and a cap on the total show count. The count is stored in preferences under the
 * shared keyPrefix plus this instance's key. It is loaded in the constructor and written back on
 * every recordShow or reset. lastShowTime lives only in memory and starts at 0. Callers set the
 * limits, ask canShow, and call recordShow after each show.
 */
package ads5;

import android.content.Context;
import android.util.Log;

import actions.AppHelper;

import util.StringDecoder;

/**
 * 广告展示频率限制器。
 * 通过最小间隔秒数和最大次数两个条件进行限制。
 */
public class ShowLimiter {

    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private static String keyPrefix = "";
    private Context context;

    /**
     * A value of 0 or less turns the check off, and the same holds for intervalSeconds, so a fresh
     * limiter with both at -1 never limits.
     */
    private int maxCount = -1;
    private int intervalSeconds = -1;
    private int count = 0;
    private long lastShowTime = 0;
    private String key = "";

    static {
        keyPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    public ShowLimiter(Context context, String key) {
        this.context = context;
        this.key = key;
        // Restores the stored count, so instances built with the same key share one cap across
        // restarts.
        this.count = AppHelper.getIntPref(context, buildKey(), 0);
    }

    private void saveCount() {
        AppHelper.putIntPref(context, buildKey(), count);
    }

    private boolean isLimited() {
        // Example: with intervalSeconds 30 and a last show 20 000 ms ago, 20 000 ≤ 30 000, so the
        // interval limits. Because lastShowTime starts at 0, the gap before the first recordShow
        // is huge and passes.
        long now = System.currentTimeMillis();
        // 距上次展示未超过间隔时受限
        boolean intervalLimited = intervalSeconds > 0
                && (now - lastShowTime) <= intervalSeconds * 1000L;
        // Example: with maxCount 3, count 3 is limited and count 2 is not.
        boolean countLimited = maxCount > 0 && count >= maxCount;
        boolean limited = intervalLimited || countLimited;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key
                + StringDecoder.decode(new byte[]{}, "") + limited
                + StringDecoder.decode(new byte[]{}, "") + (now - lastShowTime)
                + StringDecoder.decode(new byte[]{}, "") + intervalSeconds
                + StringDecoder.decode(new byte[]{}, "") + count
                + StringDecoder.decode(new byte[]{}, "")
                + maxCount);
        return limited;
    }

    private String buildKey() {
        return keyPrefix + key;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    /**
     * Both the count and the time are updated before saving, so the next canShow sees the new
     * total and a fresh interval start.
     */
    public void recordShow() {
        count++;
        lastShowTime = System.currentTimeMillis();
        saveCount();
    }

    /**
     * Clears only the count. lastShowTime is kept, so the interval check can still block right
     * after a reset.
     */
    public void reset() {
        count = 0;
        saveCount();
    }

    public boolean canShow() {
        boolean limited = isLimited();
        return !limited;
    }
}
