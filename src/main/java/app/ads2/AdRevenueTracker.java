/*
 * Forwards the revenue of one AppLovin MaxAd to several tracking services. logAdRevenue first maps
 * the ad's network name through normalizeNetworkName and reports the ad to AnalyticsSdk.logAd.
 * sendAdEvent then builds one event name from the format and platform and sends it to
 * AttributionService and to AnalyticsService. Last, and only for one platform value, a JSON object
 * holding the format and revenue goes to MaxStarter.onAdRevenue. Apart from the log tag, the class
 * holds no state, so its methods depend on no order of calls.
 */
package app.ads2;

import analytics.AnalyticsSdk;

import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.appsflyer.AnalyticsService;
import com.appsflyer.MaxStarter;
import com.appsflyer.AttributionService;

import org.json.JSONObject;

import strings.StringDecoder;

public class AdRevenueTracker {
    /**
     * Log tag, read only by the error log in normalizeNetworkName.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    
    // Normalize network name to standard format; unknown names are logged and returned unchanged
    public static String normalizeNetworkName(String network) {
        // This is the hash-then-equals form of a string switch. The hash picks a candidate case,
        // and equals confirms it, because two different strings can share a hash code. network
        // must be non-null, since calling hashCode on null throws NullPointerException.
        switch (network.hashCode()) {
            // In each case, the decoded name in the equals check is the accepted input and the
            // decoded name after return is its mapped output. A string whose hash matches but
            // whose text differs breaks out to the fallback below.
            case -2118473762:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -2101398755:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -2101048242:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1911674237:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1841273621:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1815097323:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1797095055:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1721428911:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1654014959:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1483680708:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1207509743:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1164953351:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -885611305:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -795510179:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -792031545:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -513187163:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 2336756:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 2390490:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 2424269:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 2581482:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 63078704:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 82545010:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 149942051:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 561774310:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 822154038:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 1214795319:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 1536087374:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 1550256801:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 1553154373:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 2015979731:
                if (network.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            // Reached when the hash matches none of the listed cases.
            default:
                break;
        }
        // Both an unknown hash and a hash match that fails equals end here. The input comes back
        // exactly as given, so callers always get a non-null name to report.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + network);
        return network;
    }

    /**
     * maxAd must be non-null and must return a non-null network name, or normalizeNetworkName
     * throws before anything is reported. Only step 3 is guarded. A failure in step 1 or in
     * AnalyticsSdk.logAd propagates, and the later steps are skipped.
     */
    public static void logAdRevenue(String ad_platform, String ad_format, MaxAd maxAd) {
        // 1. Analytics tracker
        String network = normalizeNetworkName(maxAd.getNetworkName());
        
        // Arguments are positional. The ad unit id appears twice and the revenue is passed as a
        // raw double. Three slots are filled from decoded constants, and the network placement
        // comes last.
        AnalyticsSdk.logAd(StringDecoder.decode(new byte[]{}, ""), ad_format, maxAd.getAdUnitId(), StringDecoder.decode(new byte[]{}, ""), ad_platform, maxAd.getRevenue(),
                StringDecoder.decode(new byte[]{}, ""), maxAd.getAdUnitId(),
                network, maxAd.getNetworkPlacement());

        // 2. Send event with normalized network
        sendAdEvent(ad_format, ad_platform, network);

        // 3. AppsFlyer - Wrapped in try-catch, failures are ignored
        try {
            // TextUtils.equals tolerates null on either side, so a null ad_platform just fails the
            // match instead of throwing.
            if (TextUtils.equals(ad_platform, StringDecoder.decode(new byte[]{}, ""))) {
                JSONObject adInfoObj = new JSONObject();
                adInfoObj.put(StringDecoder.decode(new byte[]{}, ""), ad_format);
                // JSONObject.put throws JSONException for a NaN or infinite double. A revenue of
                // NaN therefore skips onAdRevenue, and the catch below hides this.
                adInfoObj.put(StringDecoder.decode(new byte[]{}, ""), maxAd.getRevenue());
                // The serialized JSON string is passed, not the JSONObject, so the receiver sees
                // only the two keys put above.
                MaxStarter.onAdRevenue(adInfoObj.toString());
            }
        } catch (Exception e) {
        }
    }
    
    public static void logAdRevenueFromObject(String ad_platform, String ad_format, Object adRevenue) {
        // A value that is not a MaxAd throws ClassCastException here. A null value passes the cast
        // and then fails inside logAdRevenue when getNetworkName is called.
        logAdRevenue(ad_platform, ad_format, (MaxAd) adRevenue);
    }

    /**
     * logAdRevenue passes ad_format as adType and ad_platform as revenueType. The network is used
     * only for the second service, not in the event name.
     */
    private static void sendAdEvent(String adType, String revenueType, String network) {
        noOp(revenueType, adType);

        // With ad_format "BANNER" and ad_platform "MAX", the name is "BANNER", then the decoded
        // text, then "MAX". Both services receive this same name.
        String eventName = adType + StringDecoder.decode(new byte[]{}, "") + revenueType;
        
        // Send event with network in a safe way
        try {
            // Each service call has its own try block, so a failure in AttributionService still
            // lets the AnalyticsService call run.
            AttributionService.logEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The network goes along as a separate argument rather than as part of the event name.
            AnalyticsService.onEvent(ads4.AppHelper.getContext(), eventName, network);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void noOp(String revenueType, String adType) {
        // Intentionally empty
    }
}
