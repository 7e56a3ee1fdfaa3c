/*
 * Holds report data from the server, falling back to a copy cached in a file, and serves typed
 * lookups from it. handleConfigResponse takes the status from a response payload and sends label
 * values to the attribution service. It then forwards each non-empty section (flags, ad groups,
 * fragments, settings, icon entries) as JSON to ConfigManager or AdSdkFacade. The getters read the
 * extras map through getRemoteConfig, which loads the cache lazily while nothing is held in
 * memory. saveJsonSection writes a nested JSON object to the file that loadCachedConfig reads, and
 * NetOptConfigManager reads getNetOptConfig when it enables its controller.
 */
package app.config2;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.GsonProvider;
import com.appsflyer.AttributionService;
import com.appsflyer.y_2;

import java.util.HashMap;
import java.util.Map;

import app.model2.ReportResponse;
import app.model2.ReportResponse.ReportData;

import org.json.JSONObject;

import model.ConfigResponse;

import app.config.ConfigManager;
import ads4.AdSdkFacade;
import actions.AppHelper;

import strings.StringDecoder;

public class RemoteConfig {
    /**
     * Null until a response or the cache supplies data, and a later response with a null status
     * keeps the old value.
     */
    private ReportResponse.ReportData remoteConfig;
    private String cachedJson;

    private static final RemoteConfig instance;

    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        instance = new RemoteConfig();
    }

    /**
     * Public, so extra instances can be built apart from the shared one, and each starts empty.
     */
    public RemoteConfig() {
        this.remoteConfig = null;
        this.cachedJson = "";
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    /**
     * Returns null for a missing or empty file and for data without a version, so an unversioned
     * cache is treated like no cache.
     */
    private ReportData loadCachedConfig() {
        String json = AppHelper.readFileContent(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
        if (!TextUtils.isEmpty(json)) {
            ReportData reportData = GsonProvider.gson().fromJson(json, ReportData.class);
            if (!(reportData == null || reportData.version == null)) {
                return reportData;
            }
        }
        return null;
    }

    /**
     * Returns 0 when there is no data or no summary, or when reading the ratio throws.
     */
    public float getSampleRate() {
        try {
            if (this.remoteConfig == null || this.remoteConfig.summary == null) {
                return 0.0f;
            }
            return this.remoteConfig.summary.ratio;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    public void handleConfigResponse(ConfigResponse response) {
        Object data = response.data;
        if (data == null) return;

        // Only a non-null status replaces the held data, and a null status falls back to what is
        // held or cached.
        if (((ConfigResponse.Payload) data).status != null) {
            this.remoteConfig = ((ConfigResponse.Payload) data).status;
        }

        // load cached data
        getRemoteConfig();

        // A version marks data as usable, and data without one forwards nothing.
        if (this.remoteConfig != null && this.remoteConfig.version != null) {
            try {
                HashMap<String, String> sampleMap = new HashMap<>();
                // Maps each label name to one chosen entry of its inner map, for example labels
                // {a: {key: x}} gives {a: x}, and a label without that key maps to null. A null
                // labels map makes the whole step fall into the empty catch.
                for (Map.Entry<String, Map<String, String>> entry : this.remoteConfig.labels.entrySet()) {
                    sampleMap.put(entry.getKey(), entry.getValue().get(StringDecoder.decode(new byte[]{}, "")));
                }
                // Only a non-empty map is sent to the attribution service.
                if (!sampleMap.isEmpty()) {
                    AttributionService.setCustomData(sampleMap);
                }
            } catch (Exception ignored) {
            }
        }

        if (this.remoteConfig != null && this.remoteConfig.version != null) {
            // Missing or empty flags store an empty string through the unchecked saver, and
            // otherwise the flags are saved as JSON.
            if (this.remoteConfig.flags == null || this.remoteConfig.flags.isEmpty()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                ConfigManager.getInstance().saveValueUnchecked("");
            } else {
                ConfigManager.getInstance().saveValue(GsonProvider.gson().toJson(this.remoteConfig.flags));
            }

            // groupsB takes precedence over groupsA, only one of them is applied, and neither is
            // applied when both are empty.
            if (this.remoteConfig.groupsB != null && !this.remoteConfig.groupsB.isEmpty()) {
                AdSdkFacade.getInstance().applyAdConfig(GsonProvider.gson().toJson(this.remoteConfig.groupsB));
            } else if (this.remoteConfig.groupsA != null && !this.remoteConfig.groupsA.isEmpty()) {
                AdSdkFacade.getInstance().applyAdConfig(GsonProvider.gson().toJson(this.remoteConfig.groupsA));
            } else {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            }

            if (this.remoteConfig.fragments == null || this.remoteConfig.fragments.isEmpty()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            } else {
                AdSdkFacade.getInstance().applyRemoteConfig(GsonProvider.gson().toJson(this.remoteConfig.fragments));
            }

            if (this.remoteConfig.groupsC == null || this.remoteConfig.groupsC.isEmpty()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            } else {
                AdSdkFacade.getInstance().applyAdSettings(GsonProvider.gson().toJson(this.remoteConfig.groupsC));
            }

            // Icon ads are the last step, so this early return skips nothing else.
            if (this.remoteConfig.debugInfo == null || this.remoteConfig.debugInfo.isEmpty()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            AdSdkFacade.getInstance().parseIconAds(GsonProvider.gson().toJson(this.remoteConfig.debugInfo));
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * A null cache result stays null, so each call reads the file again until data exists.
     */
    public ReportData getRemoteConfig() {
        if (this.remoteConfig == null) {
            this.remoteConfig = loadCachedConfig();
        }
        return this.remoteConfig;
    }

    /**
     * Accepts true or false in any letter case. Any other text is tried as a number, where exactly
     * 1 gives true and anything else gives defaultValue: "1.0" gives true, "0" gives defaultValue,
     * "yes" gives defaultValue.
     */
    public boolean getBooleanValue(String str, boolean defaultValue) {
        Map map = null;
        ReportData config = getRemoteConfig();
        if (!(config == null || config.extras == null)) {
            map = config.extras;
        }
        if (map != null && map.containsKey(str)) {
            String value = map.get(str).toString();
            try {
                if (!"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value)) {
                    // Throwing sends non-boolean text into the numeric fallback below.
                    throw new IllegalArgumentException(value);
                }
                return Boolean.parseBoolean(value);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    return Double.parseDouble(value) == 1.0d ? true : defaultValue;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return defaultValue;
                }
            }
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        return defaultValue;
    }

    /**
     * A missing or unparseable key means the function is disabled.
     */
    public boolean getEnableFunc(String str) {
        return getBooleanValue(str, false);
    }

    /**
     * Parses the value's text as a float, for example "2.5" gives 2.5 and "abc" gives
     * defaultValue.
     */
    public float getNumberValue(String str, float defaultValue) {
        Map map = null;
        ReportData config = getRemoteConfig();
        if (!(config == null || config.extras == null)) {
            map = config.extras;
        }
        if (map != null && map.containsKey(str)) {
            String value = map.get(str).toString();
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        return defaultValue;
    }

    public String getStringValue(String str, String defaultValue) {
        Map map = null;
        ReportData config = getRemoteConfig();
        if (!(config == null || config.extras == null)) {
            map = config.extras;
        }
        if (map != null && map.containsKey(str)) {
            try {
                // Any stored type is turned into text through toString.
                return map.get(str).toString();
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        return defaultValue;
    }

    /**
     * overrides wins over extraData, and the result is null when neither exists or no data is
     * loaded.
     */
    public Map<String, Object> getNetOptConfig() {
        if (getRemoteConfig() != null) {
            if (getRemoteConfig().overrides != null) {
                return getRemoteConfig().overrides;
            }
            if (getRemoteConfig().extraData != null) {
                return getRemoteConfig().extraData;
            }
        }
        return null;
    }

    /**
     * Caches one nested object only when its required child field is a non-empty string. Any other
     * shape, including invalid JSON, leaves the file untouched, and the method either returns at
     * once or prints the exception.
     */
    public void saveJsonSection(String str) {
        try {
            JSONObject section = new JSONObject(str).getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            try {
                if (section.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONObject child = section.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    if (child.has(StringDecoder.decode(new byte[]{}, ""))
                            && !TextUtils.isEmpty(child.getString(StringDecoder.decode(new byte[]{}, "")))) {
                        String childJson = child.toString();
                        if (!TextUtils.isEmpty(childJson)) {
                            // The written text is what loadCachedConfig later parses, so it is
                            // used only if it carries a version.
                            AppHelper.writeFileContent(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), childJson, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
    }
}
