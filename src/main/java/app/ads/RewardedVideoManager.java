/*
 * Keeps one shared list of rewarded units and decides which one shows. The list is built by init,
 * loadConfig from a JSON array, or loadConfigList from a list of maps. Depending on position, an
 * entry becomes one of two unit kinds, each wired to one shared callback proxy. showRewardedVideo
 * picks a unit in list order and falls back to any loaded unit and then to AdFlyManagerProvider.
 * It also sets the flag that lets a click reset loop counts through resetLoopCounts.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.AdEventListener;
import ads.VideoAd;
import adunit.RewardedAdUnit;
import adunit.RewardedVideoUnit;
import sdk.AdsSdk;
import strings.StringDecoder;
import ui.AdFlyManagerProvider;

public class RewardedVideoManager {
    private final String TAG = StringDecoder.decode(new byte[] {}, "");
    private static RewardedVideoManager instance;
    /**
     * One proxy shared by every unit, so all unit events reach the current app listener through
     * it.
     */
    private AdEventListener internalListener = null;
    private AdEventListener listener = null;

    /**
     * List order decides show priority. It can end up empty when no config entry matches either
     * position constant.
     */
    private List<VideoAd> ads = null;
    /**
     * Set by each showRewardedVideo that reset loop counts, cleared by one that did not.
     */
    private boolean loopResetPending = false;

    /**
     * The instance is created lazily on the first call and then reused.
     */
    public static RewardedVideoManager getInstance() {
        if (instance == null) {
            instance = new RewardedVideoManager();
        }
        return instance;
    }

    private RewardedVideoManager() {
        ads = new ArrayList<VideoAd>();

        internalListener = new RewardedCallbackProxy(this);
    }

    /**
     * Called by the proxy on a click. It does nothing unless the latest show reset loop counts.
     */
    final void resetLoopCounts() {
        if (loopResetPending && ads != null && ads.size() > 0) {
            VideoAd ad;
            for (int i = 0; i < ads.size(); i++) {
                ad = ads.get(i);
                ad.resetLoopCount();
            }
        }
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * This does the same work as loadConfig but reads maps. The position is read with a cast, so a
     * missing key makes the position null. A value that is not a String throws and is caught,
     * which keeps the default position for that entry.
     */
    public void loadConfigList(List<Map<String, Object>> list) {
        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        try {
            if (list != null && list.size() > 0) {
                this.ads.clear();

                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> jsonObject = list.get(i);
                    String pos = StringDecoder.decode(new byte[] {}, "");
                    int delay = -1;
                    int loop = -1;

                    try {
                        pos = (String) jsonObject.get(StringDecoder.decode(new byte[] {}, ""));
                        Object val = jsonObject.get(StringDecoder.decode(new byte[] {}, ""));
                        if (val != null) {
                            String str = val.toString();
                            try {
                                // "5.9" becomes 5. An unparseable value keeps -1, and values
                                // beyond int range clamp to the int limits.
                                delay = (int) Double.parseDouble(str);
                            } catch (Exception e) {
                            }
                        }
                        val = jsonObject.get(StringDecoder.decode(new byte[] {}, ""));
                        if (val != null) {
                            String str = val.toString();
                            try {
                                loop = (int) Double.parseDouble(str);
                            } catch (Exception e) {
                            }
                        }

                        try {
                            Log.v(TAG, (StringDecoder.decode(new byte[] {}, "")) + pos + (StringDecoder.decode(new byte[] {}, "")) + delay + (StringDecoder.decode(new byte[] {}, "")) + loop);

                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                    // The first constant builds a RewardedAdUnit and the second a
                    // RewardedVideoUnit. An entry matching neither is dropped.
                    if (TextUtils.equals(pos, StringDecoder.decode(new byte[] {}, ""))) {
                        VideoAd ad = new RewardedAdUnit(AdsSdk.getContext(), pos);
                        ad.setShowLimit(delay);
                        ad.setLoopCount(loop);
                        ad.setEventListener(internalListener);
                        ads.add(ad);
                    } else if (TextUtils.equals(pos, StringDecoder.decode(new byte[] {}, ""))) {
                        VideoAd ad = new RewardedVideoUnit(AdsSdk.getContext(), pos);
                        ad.setShowLimit(delay);
                        ad.setLoopCount(loop);
                        ad.setEventListener(internalListener);
                        ads.add(ad);
                    }
                }
            } else {
                this.ads.clear();

                VideoAd ad = new RewardedAdUnit(AdsSdk.getContext(), StringDecoder.decode(new byte[] {}, ""));
                ad.setEventListener(internalListener);
                ads.add(ad);
            }
        } catch (Exception e) {
            // Any exception discards the partial list and leaves exactly one default
            // RewardedAdUnit.
            this.ads.clear();

            VideoAd ad = new RewardedAdUnit(AdsSdk.getContext(), StringDecoder.decode(new byte[] {}, ""));
            ad.setEventListener(internalListener);
            ads.add(ad);
        }

        // With preloading enabled, every rebuilt unit has its counts reset.
        if(shouldPreload()){
            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    VideoAd ad = ads.get(i);
                    ad.resetCounts();
                }
            }
        }
    }

    private boolean shouldPreload() {
        return AdsSdk.isPreloadEnabled();
    }

    /**
     * Returns true at the first loaded unit. The fallback provider is consulted only when the list
     * is empty.
     */
    public boolean hasRewardedVideo(String position) {
        boolean hasAd = false;
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                VideoAd ad = ads.get(i);
                hasAd = ad.isLoaded();
                if (hasAd) {
                    break;
                }
            }
        } else {
            hasAd = AdFlyManagerProvider.getInstance().hasFallbackAd();
        }
        return hasAd;
    }

    /**
     * Replaces the list with a single default RewardedAdUnit.
     */
    public void init() {
        this.ads.clear();
        VideoAd ad = new RewardedAdUnit(AdsSdk.getContext(), StringDecoder.decode(new byte[] {}, ""));
        ad.setEventListener(internalListener);
        ads.add(ad);
    }

    /**
     * Values are read with opt and toString, so a non-string position is accepted. A missing
     * position key keeps the default rather than becoming null as in loadConfigList. A null or
     * empty array, or any exception, leaves one default unit.
     */
    public void loadConfig(JSONArray list) {
        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        try {
            if (list != null && list.length() > 0) {
                this.ads.clear();

                for (int i = 0; i < list.length(); i++) {
                    // A non-object element gives null, and the next opt call throws into the catch
                    // below. The entry then reaches the kind check with its default values.
                    JSONObject jsonObject = list.optJSONObject(i);
                    String pos = StringDecoder.decode(new byte[] {}, "");
                    int delay = -1;
                    int loop = -1;

                    try {
                        Object val = jsonObject.opt(StringDecoder.decode(new byte[] {}, ""));
                        if (val != null) {
                            pos = val.toString();
                        }
                        val = jsonObject.opt(StringDecoder.decode(new byte[] {}, ""));
                        if (val != null) {
                            String str = val.toString();
                            try {
                                delay = (int) Double.parseDouble(str);
                            } catch (Exception e) {
                            }
                        }
                        val = jsonObject.opt(StringDecoder.decode(new byte[] {}, ""));
                        if (val != null) {
                            String str = val.toString();
                            try {
                                // The cast truncates toward zero, so "2.5" gives 2 and "-1.5"
                                // gives -1.
                                loop = (int) Double.parseDouble(str);
                            } catch (Exception e) {
                            }
                        }

                        try {
                            Log.v(TAG, (StringDecoder.decode(new byte[] {}, "")) + pos + (StringDecoder.decode(new byte[] {}, "")) + delay + (StringDecoder.decode(new byte[] {}, "")) + loop);
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                    // The unit kind is chosen only by which constant the position equals. Limits
                    // and listener are set the same way for both kinds.
                    if (TextUtils.equals(pos, StringDecoder.decode(new byte[] {}, ""))) {
                        VideoAd ad = new RewardedAdUnit(AdsSdk.getContext(), pos);
                        ad.setShowLimit(delay);
                        ad.setLoopCount(loop);
                        ad.setEventListener(internalListener);
                        ads.add(ad);
                    } else if (TextUtils.equals(pos, StringDecoder.decode(new byte[] {}, ""))) {
                        VideoAd ad = new RewardedVideoUnit(AdsSdk.getContext(), pos);
                        ad.setShowLimit(delay);
                        ad.setLoopCount(loop);
                        ad.setEventListener(internalListener);
                        ads.add(ad);
                    }
                }
            } else {
                this.ads.clear();

                VideoAd ad = new RewardedAdUnit(AdsSdk.getContext(), StringDecoder.decode(new byte[] {}, ""));
                ad.setEventListener(internalListener);
                ads.add(ad);
            }
        } catch (Exception e) {
            // This also catches failures from unit constructors, so any error ends with one
            // default unit.
            this.ads.clear();

            VideoAd ad = new RewardedAdUnit(AdsSdk.getContext(), StringDecoder.decode(new byte[] {}, ""));
            ad.setEventListener(internalListener);
            ads.add(ad);
        }

        // Preload-enabled builds reset every unit's counts.
        if(shouldPreload()){
            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    VideoAd ad = ads.get(i);
                    ad.resetCounts();
                }
            }
        }
    }

    public AdEventListener getListener() {
        return listener;
    }

    /**
     * This follows the same choice as the interstitial manager. For example, with two units, unit
     * 0 cannot show and is not limited, which sets needReset; unit 1 can show and is shown.
     * Afterwards the flag is set and every unit's loop count is reset. If no unit passes canShow,
     * showFallback runs.
     */
    public void showRewardedVideo(String position) {
        if (ads != null && ads.size() > 0) {
            int cnt = ads.size();
            VideoAd ad;
            boolean isShown = false;
            boolean needReset = false;

            if (cnt == 1) {
                ad = ads.get(0);
                if (ad.isLoaded()) {
                    ad.showAd(position);
                    isShown = true;
                }
                needReset = true;
            } else {
                // show the first unit that may show; once set, the reset flag stays set
                for (int i = 0; i < cnt; i++) {
                    ad = ads.get(i);
                    if (ad.canShow()) {
                        needReset |= ad.isNearLimit() && i == cnt - 1;
                        ad.showAd(position);
                        isShown = true;
                        break;
                    }
                    needReset |= !ad.isLimited() || i == cnt - 1;
                }
            }

            if (!isShown) {
                showFallback(position);
            }

            // Cleared first, so only this latest show decides whether a later click resets counts.
            loopResetPending = false;
            if (needReset) {
                loopResetPending = true;
                for (int i = 0; i < ads.size(); i++) {
                    ad = ads.get(i);
                    ad.resetLoopCount();
                }
            }
        } else {
            AdFlyManagerProvider.getInstance().showFallbackAd();
        }
    }

    // shows any loaded unit, otherwise hands over to the fallback provider
    private void showFallback(String position) {
        boolean isShown = false;
        if (ads != null && ads.size() > 0) {
            VideoAd ad;
            for (int i = 0; i < ads.size(); i++) {
                ad = ads.get(i);
                // Only loaded state is checked, so limits that made canShow false do not block a
                // show here.
                if (ad.isLoaded()) {
                    ad.showAd(position);
                    isShown = true;
                    break;
                }
            }
        }

        if (!isShown) {
            AdFlyManagerProvider.getInstance().showFallbackAd();
        }
    }

}
