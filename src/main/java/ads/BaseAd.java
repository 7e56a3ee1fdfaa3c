/*
 * Tracks how often an ad placement has been shown and decides when it has reached its limits. Two
 * counters run side by side: a per-loop count kept only in memory, and a saved count stored as an
 * int preference under a key that each subclass builds and that is read once in the constructor.
 * recordImpression increments both counters and writes the saved one back. isNearLimit and
 * isLimited then compare the counters with the loop limit and the show limit, where a limit of
 * zero or less means no limit.
 */
package ads;

import actions.AppHelper;
import decoding.StringDecoder;

import android.content.Context;
import android.util.Log;

public abstract class BaseAd {

    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * The show limit applies to the persisted count and the loop limit to the in-memory count; the
     * default of -1 disables both.
     */
    private int showLimit = -1;
    private int loopLimit = -1;
    private int loopCount = 0;
    private int savedCount = 0;
    private Context context;
    protected String placementId = "";
    private String network = "";
    private String placement = "";
    private String adType = "";

    public BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        // buildKey runs inside the constructor, before any subclass field initializers; the
        // subclasses here read only their static prefix and placementId, which must therefore be
        // assigned on the line above first.
        savedCount = AppHelper.getIntPref(context, buildKey(), 0);
    }

    /**
     * Sets the loop limit, not the loop count.
     */
    public void setLoopCount(int loopLimit) {
        this.loopLimit = loopLimit;
    }

    private void saveCount() {
        AppHelper.putIntPref(context, buildKey(), savedCount);
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public String getNetwork() {
        return network;
    }

    public void recordImpression() {
        loopCount++;
        savedCount++;
        saveCount();
    }

    public String getPlacement() {
        return placement;
    }

    /**
     * Becomes true one impression before a limit is reached; for example, with loopLimit 3, a
     * loopCount of 2 already counts as near.
     */
    public boolean isNearLimit() {
        boolean l1 = (loopLimit > 0 && loopCount >= loopLimit - 1);
        boolean l2 = (showLimit > 0 && savedCount >= showLimit - 1);
        final boolean l = l1 || l2;
        Log.v(TAG,  placementId + StringDecoder.decode(new byte[]{}, "") + l);
        return l;
    }

    public boolean isLimited() {
        // Becomes true once either count reaches its limit; for example, showLimit 5 with
        // savedCount 5 is limited, while savedCount 4 is not.
        boolean l1 = (loopLimit > 0 && loopCount >= loopLimit);
        boolean l2 = (showLimit > 0 && savedCount >= showLimit);
        final boolean l = l1 || l2;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "")
                + adType + StringDecoder.decode(new byte[]{}, "")
                + placementId + StringDecoder.decode(new byte[]{}, "")
                + l + StringDecoder.decode(new byte[]{}, "")
                + loopCount + StringDecoder.decode(new byte[]{}, "")
                + loopLimit + StringDecoder.decode(new byte[]{}, "")
                + savedCount + StringDecoder.decode(new byte[]{}, "")
                + showLimit);
        return l;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Clears both counters and persists the zero; resetLoopCount clears only the in-memory loop
     * count and leaves storage untouched.
     */
    public void resetCounts() {
        loopCount = 0;
        savedCount = 0;
        saveCount();
    }

    public void resetLoopCount() {
        loopCount = 0;
    }

    abstract String buildKey();

    protected void setAdType(String adType) {
        this.adType = adType;
    }

}
