/*
 * Holds per-type show limits for icon ads and uses them to gate OkSpin icon and interactive
 * display. loadConfig walks a JSON array of entries, each with a type, a maximum count and an
 * interval, and builds a ShowLimiter for whichever of two recognised types the entry matches. At
 * the end of loadConfig both limiters are reset if ads are enabled. The OkSpin show and open calls
 * consult the OkSpin limiter; the AdFly and FlatAds methods forward straight to their providers.
 * init attaches an InteractiveAdAdapter wrapping this bridge as the OkSpin manager's listener.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.AdFlyManagerProvider;
import ui.FlatAdsManagerProvider;
import ads5.ShowLimiter;
import ads3.OkSpinManager;
import sdk.AdsSdk;
import strings.StringDecoder;

public class IconAdBridge {
    // 单例
    private static final IconAdBridge instance = new IconAdBridge();
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Null until loadConfig sees a matching entry; while null, okSpinShowIconAd and
     * okSpinOpenInteractive are not limited.
     */
    ShowLimiter okSpinIconAd = null;
    private ShowLimiter adFlyIconAd = null;

    public static IconAdBridge getInstance() {
        return instance;
    }

    public void init() {
        OkSpinManager.getInstance().setListener(new InteractiveAdAdapter(this));
    }

    private boolean isAdEnabled() {
        return AdsSdk.isAdEnabled();
    }

    /**
     * A null or empty array skips parsing but still reaches the reset step, so limiters from an
     * earlier call keep their settings and are reset.
     */
    public void loadConfig(JSONArray array) {
        Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
        if (array != null) {
            if (array.length() > 0) {
                int i = 0;
                while (i < array.length()) {
                    // optJSONObject gives null for a non-object entry, and item.opt then throws
                    // inside the try; the catch leaves type, maxCount and interval at their
                    // defaults.
                    JSONObject item = array.optJSONObject(i);
                    String type = StringDecoder.decode(new byte[]{}, "");
                    // -1 stands for a missing or unparsable value and is handed to the limiter
                    // unchanged.
                    int maxCount = -1;
                    int interval = -1;
                    try {
                        Object typeValue = item.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (typeValue != null) {
                            type = typeValue.toString();
                        }
                        Object maxCountValue = item.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (maxCountValue != null) {
                            try {
                                // Parsing through double accepts numbers or numeric strings: "3"
                                // and 3.0 give 3, and 2.9 truncates to 2; non-numeric text leaves
                                // -1.
                                maxCount = (int) Double.parseDouble(maxCountValue.toString());
                            } catch (Exception ignored) {
                            }
                        }
                        Object intervalValue = item.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (intervalValue != null) {
                            try {
                                interval = (int) Double.parseDouble(intervalValue.toString());
                            } catch (Exception ignored) {
                            }
                        }
                        Log.v(this.TAG, StringDecoder.decode(new byte[]{}, "") + type + StringDecoder.decode(new byte[]{}, "") + maxCount + StringDecoder.decode(new byte[]{}, "") + interval);
                    } catch (Exception e) {
                    }
                    // A matching entry replaces any earlier limiter of the same kind, so with
                    // duplicate types the last entry wins.
                    if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, ""))) {
                        ShowLimiter newOkSpinAd = new ShowLimiter(AdsSdk.getContext(), type);
                        this.okSpinIconAd = newOkSpinAd;
                        newOkSpinAd.setMaxCount(maxCount);
                        this.okSpinIconAd.setIntervalSeconds(interval);
                    } else if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, ""))) {
                        ShowLimiter newAdFlyAd = new ShowLimiter(AdsSdk.getContext(), type);
                        this.adFlyIconAd = newAdFlyAd;
                        newAdFlyAd.setMaxCount(maxCount);
                        this.adFlyIconAd.setIntervalSeconds(interval);
                    }
                    i++;
                }
            }
        }
        if (isAdEnabled()) {
            ShowLimiter okSpinAd = this.okSpinIconAd;
            if (okSpinAd != null) {
                okSpinAd.reset();
            }
            ShowLimiter adFlyAd = this.adFlyIconAd;
            if (adFlyAd != null) {
                adFlyAd.reset();
            }
        }
    }

    public void okSpinLoadIconAd(String placementId) {
        OkSpinManager.getInstance().loadIcon(placementId);
    }

    public boolean okSpinIsIconReady(String placementId) {
        return OkSpinManager.getInstance().isIconReady(placementId);
    }

    public void okSpinShowIconAd(String placementId, int width, int height, int left, int top) {
        ShowLimiter okSpinAd = this.okSpinIconAd;
        // Shows when no limiter is configured or the limiter allows it; otherwise the call is
        // dropped silently.
        if (okSpinAd == null || okSpinAd.canShow()) {
            OkSpinManager.getInstance().showIcon(placementId, width, height, left, top);
        }
    }

    public void okSpinHideIconAd(String placementId) {
        OkSpinManager.getInstance().removeIcon(placementId);
    }

    public boolean okSpinIsInteractiveReady(String placementId) {
        return OkSpinManager.getInstance().isInteractiveReady(placementId);
    }

    public void okSpinOpenInteractive(String placementId) {
        ShowLimiter okSpinAd = this.okSpinIconAd;
        if (okSpinAd == null || okSpinAd.canShow()) {
            OkSpinManager.getInstance().openInteractive(placementId);
        }
    }

    /**
     * Forwarded with no limiter check; enabled is passed through to the provider.
     */
    public void adFlyShowIconAd(String placementId, int width, int height, int left, int top, boolean enabled) {
        AdFlyManagerProvider.getInstance().showIcon(placementId, width, height, left, top, enabled);
    }

    public void adFlyHideIconAd(String placementId) {
        AdFlyManagerProvider.getInstance().hideIcon(placementId);
    }

    public void flatAdsShowIconAd(String placementId, int width, int height, int left, int top) {
        FlatAdsManagerProvider.getInstance().showIcon(placementId, width, height, left, top);
    }

    public void flatAdsHideIconAd(String placementId) {
        FlatAdsManagerProvider.getInstance().hideIcon(placementId);
    }
}
