/*
 * Keeps one process-wide record of whether the net-opt feature is on and pushes changes out to
 * other components. applyConfig merges a server settings object into the stored config. When the
 * enabled flag differs from the last applied value, it reconfigures NetOptCtrl (only while
 * FeatureSwitches.isNetOptOn()), logs an analytics event, updates ad consent and saves the flag as
 * a boolean preference. isNetOptEnabled answers from the stored config when one exists, otherwise
 * from the in-memory flag or, in the secondary environment, from that preference.
 */
package app.config2;

import analytics.AnalyticsSdk;

import ad.bridge.AdsController;
import ad.bridge.AdsLifecycle;

import app.billing3.Environment;

import actions.AppHelper;
import actions.EventSender;

import model.ConfigResponse;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.GsonProvider;
import com.appsflyer.netopt.netopt.NetOptCtrl;
import com.appsflyer.FeatureSwitches;
import com.appsflyer.AttributionService;
import com.appsflyer.y_2;

import org.json.JSONObject;

import strings.StringDecoder;

public class NetOptConfigManager {
    /**
     * Built eagerly in the static block, so getInstance never returns null and every caller shares
     * one set of fields.
     */
    private static final NetOptConfigManager instance;
    public String serverUrl;
    /**
     * Set by the first applyConfig that gets a non-null config, and it guards the one-time
     * preference write and the forced-off consent path.
     */
    private boolean configApplied = false;
    public ConfigResponse.Settings2 config = null;
    /**
     * The last enabled value applied by applyConfig, which each new config is compared against to
     * detect a change.
     */
    public boolean netOptEnabled = false;
    /**
     * Set when isNetOptEnabled read true from the preference before any config arrived, so that a
     * first config that is off still withdraws consent.
     */
    private boolean netOptForced = false;
    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        instance = new NetOptConfigManager();
    }

    /**
     * An empty or null id from the attribution service counts as absent.
     */
    private boolean hasDeviceKey() {
        String deviceKey = AttributionService.getUid();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + deviceKey);
        return !TextUtils.isEmpty(deviceKey);
    }

    public static NetOptConfigManager getInstance() {
        return instance;
    }

    public boolean isNetOptEnabled() {
        ConfigResponse.Settings2 settings2 = this.config;
        if (settings2 != null) {
            // With a config present, either flag enables the feature, and after applyConfig both
            // hold the same value.
            return this.netOptEnabled || this.config.enabled;
        }
        if (!Environment.getInstance().isSecondary()) {
            return this.netOptEnabled;
        }

        boolean hasKey = hasDeviceKey();
        // The preference default is whether a device id exists, so a device with an id and no
        // stored value counts as enabled.
        boolean enabled = AppHelper.getBooleanPref(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), hasKey);
        if (enabled) {
            this.netOptForced = true;
        }
        return enabled;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public void applyConfig(ConfigResponse.Settings2 response, JSONObject rawJson) {
        // The first response becomes the stored config, and later ones are merged into it with
        // parseFrom together with the raw JSON.
        if (this.config == null) {
            this.config = response;
        } else {
            this.config.parseFrom(response, rawJson);
        }
        // A null first response leaves config null, so nothing is logged or changed.
        if (config == null) return;

        AnalyticsSdk.logEventWithTrack(StringDecoder.decode(new byte[]{}, ""),
                config.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), true);

        // Change detection: for example, previous false and new true sends the Gson-serialized
        // net-opt map with the session uid to NetOptCtrl, then updates consent and the preference.
        if (config.enabled != this.netOptEnabled) {
            if (FeatureSwitches.isNetOptOn()) {
                // A null map from RemoteConfig clears the controller with an empty config string
                // instead.
                if (config.enabled && RemoteConfig.getInstance().getNetOptConfig() != null) {
                    // The uid is 0 when no session is saved, so the controller then receives "0".
                    NetOptCtrl.getInstance().setNetOptConfig(GsonProvider.gson().toJson(RemoteConfig.getInstance().getNetOptConfig()), "" + SessionManager.getInstance().getUid());
                } else {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

                    NetOptCtrl.getInstance().setNetOptConfig("", "" + SessionManager.getInstance().getUid());
                }
            }

            AnalyticsSdk.logEventWithTrack(StringDecoder.decode(new byte[]{}, ""),
                    config.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), true);
            AdsController.getInstance().setConsent(config.enabled);
            AppHelper.putBooleanPref(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), config.enabled);
        } else {
            // No change, but the first config is off while the preference had switched the feature
            // on, so consent is withdrawn once.
            if (!config.enabled && !this.configApplied && this.netOptForced) {
                AnalyticsSdk.logEventWithTrack(StringDecoder.decode(new byte[]{}, ""),
                        config.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), true);
                AdsController.getInstance().setConsent(config.enabled);
            }
            // A disabled config clears the controller on every call, not only when the value
            // changes.
            if (!config.enabled && FeatureSwitches.isNetOptOn()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                NetOptCtrl.getInstance().setNetOptConfig("", "" + SessionManager.getInstance().getUid());
            }
        }
        // Recorded after the branches so that the comparison above saw the previous value.
        this.netOptEnabled = config.enabled;
        // The first apply always persists the flag even when it matched, and later writes happen
        // only on a change.
        if (!this.configApplied) {
            AppHelper.putBooleanPref(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), config.enabled);
            this.configApplied = true;
        }
        if (isNetOptEnabled()) {
            EventSender.recordEvent(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void refreshNetOpt() {
        // Only runs before any config has arrived and while ads are enabled, and isNetOptEnabled
        // may set netOptForced here.
        if (this.config == null && AdsLifecycle.getInstance().adsEnabled) {
            boolean enabled = isNetOptEnabled();
            AnalyticsSdk.logEventWithTrack(StringDecoder.decode(new byte[]{}, ""),
                    enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), true);
            AdsController.getInstance().setConsent(enabled);
        }
    }

    public void setServerUrl(String url) {
        // Empty or null urls are ignored and the previous value is kept, while a valid url is also
        // passed to the ads controller as its device id.
        if (!TextUtils.isEmpty(url)) {
            this.serverUrl = url;
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + url);
            AdsController.getInstance().setDeviceId(url);
        }
    }

    public float getMaxPercent() {
        return 100.0f;
    }
}
