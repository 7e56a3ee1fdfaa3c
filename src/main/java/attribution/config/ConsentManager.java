/*
 * Singleton that holds ad-tracking consent and the remote ad config, and turns config updates into
 * consent changes for the ads layer. updateConfig merges each incoming AdConfig into currentConfig
 * and into the first wrapper kept by applyFirstConfig. It then compares the enabled flag with
 * consentGiven, and on a change pushes the new value to AdsController, a stored preference and,
 * when the feature switch is on, NetOptCtrl. isAdTrackingAllowed and getSamplePercent read
 * currentConfig first and fall back to stored or default values until a config arrives;
 * refreshConsent pushes that fallback answer to the ads layer.
 */
package attribution.config;

import ad.bridge.AdsController;
import ad.bridge.AdsLifecycle;
import actions.AppHelper;
import actions.EventSender;
import analytics.AnalyticsSdk;
import app.billing3.Environment;
import app.model2.AdResponse.AdConfig;
import app.model2.AdResponse.AdWrapper;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.GsonProvider;
import com.appsflyer.netopt.netopt.NetOptCtrl;
import com.appsflyer.FeatureSwitches;
import com.appsflyer.AttributionService;
import com.appsflyer.y_2;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class ConsentManager {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Becomes true after updateConfig has done its one-time preference write, so that write
     * happens on the first update only.
     */
    private boolean initialConsentSent = false;

    /**
     * Wrapper passed to the first applyFirstConfig call; later wrappers and updateConfig results
     * are merged into its config instead of replacing it.
     */
    private AdWrapper firstConfig = null;

    private static final ConsentManager INSTANCE = new ConsentManager();

    /**
     * Null until the first updateConfig call; while null, isAdTrackingAllowed and getSamplePercent
     * use their fallbacks.
     */
    public AdConfig currentConfig = null;
    /**
     * Holds currentConfig.enabled from the previous updateConfig, so the next update can detect a
     * change.
     */
    public boolean consentGiven = false;

    public String appsFlyerUid;

    private boolean hasAppsFlyerId() {
        String afid = AttributionService.getUid();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + afid);
        return !TextUtils.isEmpty(afid);
    }

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    /**
     * With a config, tracking is allowed if either the recorded consent or the config's enabled
     * flag is true. Without one, a non-secondary environment uses consentGiven alone, which stays
     * false until a config arrives. A secondary one reads the stored flag.
     */
    public boolean isAdTrackingAllowed() {

        if (currentConfig != null) {
            return consentGiven || currentConfig.enabled;
        }

        if (!Environment.getInstance().isSecondary()) {
            return consentGiven;
        }

        boolean allow = hasAppsFlyerId();

        // stored flag, defaulting to whether an AppsFlyer id is present
        return AppHelper.getBooleanPref(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), allow);
    }

    /**
     * A negative ratio or a missing config gives 100. For example, ratio -1 returns 100, while
     * ratio 0 returns 0.
     */
    public float getSamplePercent() {
        if (currentConfig != null) {
            float ratio = currentConfig.ratio;
            if (ratio >= 0) {
                return ratio;
            }
        }
        return 100;
    }

    public String getAppsFlyerUid() {
        return appsFlyerUid;
    }

    /**
     * On the first call the wrapper becomes firstConfig and is merged into itself; later calls
     * merge their config into it. If rootData lacks the key, the JSONException is printed and
     * mergeFrom receives null.
     */
    public void applyFirstConfig(final AdWrapper wrapper, JSONObject rootData) {

        if (firstConfig == null) {
            firstConfig = wrapper;
        }

        if (firstConfig.config != null && wrapper.config != null) {

            JSONObject adConfig = null;
            try {
                adConfig = rootData.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }


            firstConfig.config.mergeFrom(wrapper.config, adConfig);
        }

    }

    /**
     * The first config is adopted as is; later ones are merged into currentConfig, and the merged
     * result is then merged into the first wrapper's config so both stay in step.
     */
    public void updateConfig(AdConfig config, JSONObject rootData) {

        if (currentConfig == null) {
            currentConfig = config;
        } else {
            currentConfig.mergeFrom(config, rootData);
            if (firstConfig != null && firstConfig.config != null && currentConfig != null) {
                firstConfig.config.mergeFrom(currentConfig, rootData);
            }
        }

        if (currentConfig == null) {
            return;
        }

        // Logged on every update, before the change check.
        AnalyticsSdk.logEventWithTrack(
                StringDecoder.decode(new byte[]{}, ""),
                currentConfig.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""),
                true
        );

        // Only a change triggers the ads SDK call and the preference write. For example,
        // consentGiven false and enabled true takes this branch, while both true goes to the else.
        if (currentConfig.enabled != consentGiven) {

            if (FeatureSwitches.isNetOptOn()) {

                // When consent turns on and RemoteConfig has extra values, they are serialized
                // with Gson and handed to NetOptCtrl with the session uid; otherwise an empty
                // config string is set.
                if (currentConfig.enabled && RemoteConfig.getInstance().getExtraValues() != null) {
                    NetOptCtrl.getInstance().setNetOptConfig(
                            GsonProvider.gson().toJson(RemoteConfig.getInstance().getExtraValues()),
                            UserSession.getInstance().getUid()
                    );
                } else {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    NetOptCtrl.getInstance().setNetOptConfig(
                            "",
                            UserSession.getInstance().getUid()
                    );
                }
            }

            AnalyticsSdk.logEventWithTrack(
                    StringDecoder.decode(new byte[]{}, ""),
                    currentConfig.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""),
                    true
            );

            AdsController.getInstance().setConsent(currentConfig.enabled);
            AppHelper.putBooleanPref(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), currentConfig.enabled);

        } else {
            // With no change but consent still off, the empty NetOpt config is set again on every
            // update.
            if (!currentConfig.enabled && FeatureSwitches.isNetOptOn()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                NetOptCtrl.getInstance().setNetOptConfig(
                        "",
                        UserSession.getInstance().getUid()
                );
            }
        }



        // Must stay after the change check above, which compares against the previous value.
        consentGiven = currentConfig.enabled;



        // the first received value is stored once
        if (!initialConsentSent) {
            AppHelper.putBooleanPref(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), currentConfig.enabled);
            initialConsentSent = true;

        }

        // consentGiven was just set from enabled, so here this equals currentConfig.enabled.
        if (isAdTrackingAllowed()) {
            EventSender.recordEvent(
                    y_2.getContext(),
                    StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, "")
            );
        }
    }

    /**
     * Acts only before any config has arrived and while AdsLifecycle reports ads enabled; it logs
     * the fallback answer and pushes it to AdsController.
     */
    public void refreshConsent() {
        if (currentConfig == null && AdsLifecycle.getInstance().adsEnabled) {

            boolean is = isAdTrackingAllowed();
            AnalyticsSdk.logEventWithTrack(
                    StringDecoder.decode(new byte[]{}, ""),
                    is ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""),
                    true
            );
            AdsController.getInstance().setConsent(is);

        }
    }

    public AdWrapper getFirstConfig() {
        return firstConfig;
    }

    /**
     * A null or empty id is ignored and any earlier value kept; a non-empty id is stored, logged
     * and passed to AdsController as the device id.
     */
    public void setAppsFlyerUid(String appsFlyerUid) {
        if (!TextUtils.isEmpty(appsFlyerUid)) {
            this.appsFlyerUid = appsFlyerUid;
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + appsFlyerUid);
            AdsController.getInstance().setDeviceId(appsFlyerUid);
        }
    }

}
