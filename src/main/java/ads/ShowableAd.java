/*
 * Base for showable ads. It keeps an AdListener and stores its persisted show count under a
 * decoded prefix plus the placement id. Showing is allowed only when the ad is loaded and not
 * limited.
 */
package ads;

import decoding.StringDecoder;

import android.content.Context;

public abstract class ShowableAd extends BaseAd {

    private AdListener listener;

    private static String keyPrefix = StringDecoder.decode(new byte[]{}, "");

    public ShowableAd(Context context, String placementId) {
        super(context, placementId);
        setAdType(StringDecoder.decode(new byte[]{}, ""));
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    String buildKey() {
        return keyPrefix + placementId;
    }

    public abstract void showAd(String placement);

    public AdListener getListener() {
        return listener;
    }

    /**
     * isLoaded is checked first, so isLimited and its logging run only for ads that are already
     * loaded.
     */
    public boolean canShow() {
        return isLoaded() && !isLimited();
    }

    public abstract boolean isLoaded();

}
