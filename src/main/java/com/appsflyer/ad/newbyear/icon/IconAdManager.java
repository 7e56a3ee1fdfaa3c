/*
 * Keeps a process-wide registry of icon ads keyed by id and drives their lifecycle. parseAds reads
 * a JSON document into that registry, creating an IconController, its IconAdData and its
 * FrequencyLimiter the first time an id appears and refreshing them on later calls. showAd
 * consults the limiter before attaching the ad to an activity, and the open, close and mark
 * methods look an ad up by id and forward to it. The report methods send analytics events and,
 * when a listener is registered, JSON event strings built from the ad's data.
 */
package com.appsflyer.ad.newbyear.icon;

import analytics.AnalyticsSdk;

import ads4.AppHelper;
import iconads.AdEventListener;
import decoder.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IconAdManager {

    private static final IconAdManager INSTANCE = new IconAdManager();

    /**
     * Entries are added by parseAds and never removed here, so an id seen once stays registered
     * for the life of the process.
     */
    private Map<String, IconController> ads = new HashMap<>();

    private AdEventListener adListener;

    private IconAdManager() {
    }

    public static IconAdManager getInstance() {
        return INSTANCE;
    }

    private void logAd(String whatStat, String whatStateName, String offerId, String userId, String clientId, double revenue, String publisherId, String adTitle, String adId, String sessionId) {
        AnalyticsSdk.logAd(whatStat, whatStateName, offerId, userId, clientId, revenue, publisherId, adTitle, adId, sessionId);
    }

    /**
     * Returns null for an unknown id, which each public lookup treats as a silent no-op.
     */
    private IconController findAd(String id) {
        if (ads.containsKey(id)) {
            return ads.get(id);
        } else {
            return null;
        }
    }

    public void markShown(String id) {
        IconController ad = findAd(id);
        if (ad != null) {
            ad.detach();
        }
    }

    public void parseAds(String adsJson) {
        // The raw payload is logged only when the app is debuggable.
        boolean isDebuggable = AppHelper.isDebuggable(AppHelper.getContext());
        if (isDebuggable) {
            Log.v(StringDecoder.decode(new byte[]{}, ""), adsJson);
        }

        // Only the outer JSONObject constructor can throw here, because the opt calls return
        // defaults instead, so a payload that is not valid JSON changes nothing.
        try {
            JSONObject inputJo = new JSONObject(adsJson);
            JSONObject dataJo = inputJo.optJSONObject(StringDecoder.decode(new byte[]{}, ""));
            if (dataJo != null) {
                JSONArray itemJa = dataJo.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (itemJa != null) {
                    for (int i = 0; i < itemJa.length(); i++) {
                        JSONObject itemJo = itemJa.optJSONObject(i);
                        if (itemJo != null) {
                            String id = itemJo.optString(StringDecoder.decode(new byte[]{}, ""));
                            // Items without an id are skipped; a repeated id in one payload
                            // updates the same controller, so the last item wins.
                            if (!TextUtils.isEmpty(id)) {
                                IconController ad = findAd(id);
                                if (ad == null) {
                                    ad = new IconController();
                                    ads.put(id, ad);
                                }

                                String title = itemJo.optString(StringDecoder.decode(new byte[]{}, ""), "");
                                String description = itemJo.optString(StringDecoder.decode(new byte[]{}, ""), "");
                                String type = itemJo.optString(StringDecoder.decode(new byte[]{}, ""));
                                String linkType = itemJo.optString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                                String url = itemJo.optString(StringDecoder.decode(new byte[]{}, ""), "");

                                // For one link type the url carries a placeholder filled with the stored value
                                if (TextUtils.equals(linkType, StringDecoder.decode(new byte[]{}, "")) && !TextUtils.isEmpty(url)) {
                                    String code = AnalyticsSdk.getAdId();
                                    url = url.replace(StringDecoder.decode(new byte[]{}, ""), code);
                                }
                                String extra = itemJo.optString(StringDecoder.decode(new byte[]{}, ""), "");
                                // Missing numeric keys default to -1, which the limiter treats as
                                // no limit.
                                long startTime = itemJo.optLong(StringDecoder.decode(new byte[]{}, ""), -1);
                                long cooldownSeconds = itemJo.optLong(StringDecoder.decode(new byte[]{}, ""), -1);
                                int maxShows = itemJo.optInt(StringDecoder.decode(new byte[]{}, ""), -1);
                                // The config object and limiter are reused across parses, so the
                                // limiter keeps its stored show count when the limits change.
                                if (ad.config == null) {
                                    ad.config = new IconAdData();
                                }
                                ad.config.id = id;
                                ad.config.title = title;
                                ad.config.description = description;
                                ad.config.type = type;
                                ad.config.linkType = linkType;
                                ad.config.url = url;
                                ad.config.extra = extra;
                                ad.config.startTime = startTime;
                                ad.config.cooldownSeconds = cooldownSeconds;
                                ad.config.maxShows = maxShows;
                                if (ad.listener == null) {
                                    ad.listener = new FrequencyLimiter(AppHelper.getContext(), id);
                                }
                                // In debug mode each parse clears the persisted show count,
                                // restarting the cap from zero.
                                if (AppHelper.isDebugMode()) {
                                    ad.listener.resetCount();
                                }
                                // Limits are applied on every parse, so new server values take
                                // effect at once for ads already known.
                                ad.listener.setMaxCount(ad.config.maxShows);
                                ad.listener.setIntervalSeconds((int) ad.config.cooldownSeconds);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Click and impression reports log through the analytics SDK first and notify the listener
     * only if one is set; an ad without config is ignored.
     */
    public void reportClick(IconController ad) {
        if (ad == null || ad.config == null) return;

        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), ad.config.id, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), ad.config.id);
        if (adListener != null) {
            adListener.onAdClick(buildEventJson(ad.config, StringDecoder.decode(new byte[]{}, "")));
        }
    }

    public void showAd(Activity act, String id, int width, int height, int left, int top) {
        IconController ad = findAd(id);
        if (ad == null) return;
        FrequencyLimiter limiter = ad.listener;

        // Every ad registered by parseAds has a limiter, so this check mainly applies the limits;
        // a limited ad returns without being attached and without any callback.
        if (limiter != null && limiter.canShow()) {
            ad.attach(act, width, height, left, top);
        }
    }

    public void reportImpression(IconController ad) {
        if (ad == null || ad.config == null) return;

        logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), ad.config.id, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), ad.config.id);
        if (adListener != null) {
            adListener.onAdImpression(buildEventJson(ad.config, StringDecoder.decode(new byte[]{}, "")));
        }
    }

    /**
     * Unlike click and impression, close and reward send nothing to analytics and return early
     * when no listener is registered.
     */
    public void reportClose(IconController ad) {
        if (adListener == null) return;
        if (ad == null || ad.config == null) return;

        adListener.onAdClose(buildEventJson(ad.config, StringDecoder.decode(new byte[]{}, "")));
    }

    public void openInteractive(String id) {
        IconController ad = findAd(id);
        if (ad == null) return;

        ad.showPopup();
    }

    public void closeInteractive(String id) {
        IconController ad = findAd(id);
        if (ad == null) return;

        ad.hidePopup();
    }

    public void setAdListener(AdEventListener l) {
        adListener = l;
    }

    /**
     * Builds a four-key JSON object from the ad id, a fixed value, the ad type and the given
     * reason; null data or a failure returns a fixed fallback string instead.
     */
    private String buildEventJson(IconAdData data, String reason) {
        if (data != null) {
            try {
                JSONObject jo = new JSONObject();
                jo.putOpt(StringDecoder.decode(new byte[]{}, ""), data.id);
                jo.putOpt(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                jo.putOpt(StringDecoder.decode(new byte[]{}, ""), data.type);
                jo.putOpt(StringDecoder.decode(new byte[]{}, ""), reason);
                return jo.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return StringDecoder.decode(new byte[]{}, "");
    }

    public void reportReward(IconController ad) {
        if (adListener == null) return;
        if (ad == null || ad.config == null) return;

        adListener.onAdReward(buildEventJson(ad.config, StringDecoder.decode(new byte[]{}, "")));
    }
}
