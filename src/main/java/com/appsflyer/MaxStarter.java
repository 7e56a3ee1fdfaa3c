/*
 * Keeps static state shared by all calls: the settings map from start, the host Activity and the
 * three chosen unit ids. start must come first: it sets the settings that pickUnitIds reads, and
 * it gives the interstitial, rewarded and banner hosts their ids without loading. onNetOptChanged
 * later re-picks the ids and reloads with the Activity stored by setActivity. The chosen ids also
 * route setExtraParameter to the matching host.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import ads4.BannerHost;
import ads4.InterstitialManager;
import ads4.MaxUnitIds;
import ads4.RewardedHost;
import app.revenue.RevenueTracker;
import outside.AttributionAgent;

/**
 * The MAX starter: starts the SDK, hands the unit ids to the ad hosts (from the settings, else ads4.MaxUnitIds; the
 * net-opt ids while net-opt is on), keeps the host Activity, pauses the banner with it, and hands ad revenue on to the
 * attribution service and the revenue tracker.
 */
public class MaxStarter {
    /**
     * Replaced wholesale by start; until then it is empty, so every setting falls back.
     */
    private static Map<String, String> settings = new HashMap<>();
    private static Activity activity;
    /**
     * Empty until start or onNetOptChanged picks ids; the last pick is what setExtraParameter
     * compares against.
     */
    private static String interstitialId = "";
    private static String rewardedId = "";
    private static String bannerId = "";

    private static String setting(String name, String fallback) {
        String value = settings.get(name);
        // TextUtils.isEmpty treats a missing key and an empty value alike: max.banner.unit set to
        // "" still yields MaxUnitIds.BANNER_UNIT_ID.
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    private static void pickUnitIds(boolean netOpt) {
        // Net-opt ignores the settings entirely; otherwise each id is its setting when non-empty,
        // else the built-in constant.
        interstitialId = netOpt ? MaxUnitIds.NET_OPT_INTERSTITIAL_UNIT_ID
                : setting("max.interstitial.unit", MaxUnitIds.INTERSTITIAL_UNIT_ID);
        rewardedId = netOpt ? MaxUnitIds.NET_OPT_REWARD_UNIT_ID
                : setting("max.rewarded.unit", MaxUnitIds.REWARD_UNIT_ID);
        bannerId = netOpt ? MaxUnitIds.NET_OPT_BANNER_UNIT_ID
                : setting("max.banner.unit", MaxUnitIds.BANNER_UNIT_ID);
    }

    /** Starts MAX and gives the hosts their unit ids; they load once there is an Activity. */
    public static void start(Application app, Map<String, String> map, boolean netOpt) {
        settings = map;
        // Runs before the ids are picked; the hosts are only given ids here, not loaded.
        AppLovinSdk.getInstance(app).initializeSdk();
        pickUnitIds(netOpt);
        InterstitialManager.getInstance().updateAdUnitId(interstitialId);
        RewardedHost.getInstance().updateAdUnitId(rewardedId);
        BannerHost.getInstance().updateAdUnitId(bannerId);
    }

    /** Net-opt turned on or off: the hosts switch unit ids and load again. */
    public static void onNetOptChanged(boolean netOpt) {
        pickUnitIds(netOpt);
        // updateAdUnitId returns the host, so the load is chained. activity is whatever
        // setActivity last stored, and it is still null if none was set.
        InterstitialManager.getInstance().updateAdUnitId(interstitialId).load(activity);
        RewardedHost.getInstance().updateAdUnitId(rewardedId).load(activity);
        // The banner only has its id set here, with no load call.
        BannerHost.getInstance().setAdUnitId(bannerId);
    }

    /** The mediation platform the ads come through ("" unless set). */
    public static String getAdPlatform() {
        return setting("ad.platform", "");
    }

    public static void setActivity(Activity act) {
        activity = act;
    }

    public static void showMediationDebugger(Activity act) {
        AppLovinSdk.getInstance(act).showMediationDebugger();
    }

    /** Sets an extra parameter on the ad of the given unit. */
    public static void setExtraParameter(String adUnitId, String key, Object value) {
        // Values are passed as text; null stays null rather than becoming "null".
        String text = value == null ? null : String.valueOf(value);
        // The checks are independent, so if two formats share a unit id, both hosts receive the
        // parameter.
        if (TextUtils.equals(adUnitId, interstitialId)) {
            InterstitialManager.getInstance().setExtraParameter(key, text);
        }
        if (TextUtils.equals(adUnitId, rewardedId)) {
            RewardedHost.getInstance().setExtraParameter(key, text);
        }
        if (TextUtils.equals(adUnitId, bannerId)) {
            BannerHost.getInstance().setExtraParameter(key, text);
        }
    }

    /** Ad revenue (JSON): to the attribution service and the revenue tracker. */
    public static void onAdRevenue(String json) {
        Map<String, Object> values = new HashMap<>();
        try {
            // A body that fails to parse is printed, and the event still goes out with whatever
            // keys were copied, possibly none. The tracker gets the original text either way.
            JSONObject revenue = new JSONObject(json);
            for (Iterator<String> keys = revenue.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, revenue.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AttributionAgent.logEvent("ad_revenue", values);
        RevenueTracker.getInstance().onAdRevenue(json);
    }

    public static void onPause(Activity act) {
        // Only the banner host is paused, and onResume resumes only the banner host.
        BannerHost.getInstance().pause();
    }

    public static void onResume(Activity act) {
        BannerHost.getInstance().resume();
    }
}
