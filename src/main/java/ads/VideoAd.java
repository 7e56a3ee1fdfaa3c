/*
 * Base for video ads that mirrors ShowableAd but uses an AdEventListener, which also receives
 * clicks. Its show count is persisted under its own decoded prefix plus the placement id, so it
 * stays separate from a showable ad with the same id. canShow requires a loaded ad that has not
 * reached a limit.
 */
package ads;

import decoding.StringDecoder;

import android.content.Context;

public abstract class VideoAd extends BaseAd {

    private static String keyPrefix = StringDecoder.decode(new byte[]{}, "");

    private AdEventListener eventListener;

    public VideoAd(Context context, String placementId) {
        super(context, placementId);
        setAdType(StringDecoder.decode(new byte[]{}, ""));
    }

    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    String buildKey() {
        return keyPrefix + placementId;
    }

    public abstract boolean isLoaded();

    public abstract void showAd(String placementId);

    public boolean canShow() {
        return isLoaded() && !isLimited();
    }

    public AdEventListener getEventListener() {
        return eventListener;
    }

    /**
     * Returns the same field as getEventListener.
     */
    public AdEventListener getListener() {
        return eventListener;
    }

}
