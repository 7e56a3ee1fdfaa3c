/*
 * Keeps one shared copy of a remote configuration, made of a report holder and placement info,
 * filled either by applyResponse from a server response or lazily from two files that
 * storeRemoteJson wrote earlier. applyResponse replaces the in-memory state and unpacks the
 * placement hash into decryptedKey. It then sends extra data to ConfigManager, flattened labels to
 * AttributionService and three group collections to AdSdkFacade, each as JSON. The typed getters
 * read the extras map of the cached config, loading it from storage first when nothing is held in
 * memory.
 */
package attribution.config;

import ads4.AdSdkFacade;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.GsonProvider;
import com.appsflyer.AttributionService;
import com.appsflyer.y_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import actions.AppHelper;
import app.config.ConfigManager;
import app.model2.AppConfigResponse;
import app.model2.ReportResponse;

import org.json.JSONObject;

import actions.DeviceUtils;

import util.StringDecoder;

/**
 * {@code RemoteConfig} 是專門為遠端設定檔做管理的類別。
 */
public class RemoteConfig {
    private static String TAG = "";
    /**
     * Built in the static block after TAG is set, so getInstance returns the same non-null object
     * every time.
     */
    private static final RemoteConfig instance;

    static {
        TAG = StringDecoder.decode(
                new byte[]{},
                "");
        instance = new RemoteConfig();
    }

    /**
     * Stays null until applyResponse sets it or getConfig loads it from storage; while it is still
     * null, every getConfig call tries the file again.
     */
    private ReportResponse.ReportHolder config = null;
    /**
     * Holds a value only when its fileName and hash are both non-empty, which is the rule that
     * both the storage loader and applyResponse check.
     */
    private AppConfigResponse.PlacementInfo settings = null;
    /**
     * Left empty until applyResponse gets a non-empty inflated hash; a later empty result keeps
     * the previous key.
     */
    private String decryptedKey = "";

    /**
     * 從檔案系統中載入上次儲存之遠端設定檔資料。
     *
     * @return 設定檔資料，如果資料無效就會回傳 null
     */
    private ReportResponse.ReportHolder loadConfigFromStorage() {
        ReportResponse.ReportHolder configResult = null;

        String configData = AppHelper.readFileContent(y_2.getContext(), StringDecoder.decode(
                new byte[]{},
                ""), true);
        // Missing or empty file content leaves the result null, and a parsed holder whose data is
        // null is also rejected, so callers never receive a holder without data.
        if (!TextUtils.isEmpty(configData)) {
            ReportResponse.ReportHolder storage = GsonProvider.gson().fromJson(configData,
                    ReportResponse.ReportHolder.class);
            if (storage != null && storage.data != null) {
                configResult = storage;
            }
        }

        return configResult;
    }

    /**
     * 從檔案系統中載入上次儲存之版位設定資料。
     *
     * @return 設定資料，如果資料無效就會回傳 null
     */
    private AppConfigResponse.PlacementInfo loadSettingsFromStorage() {
        AppConfigResponse.PlacementInfo settingsResult = null;

        String placementData = AppHelper.readFileContent(y_2.getContext(), StringDecoder.decode(
                new byte[]{},
                ""), true);
        if (!TextUtils.isEmpty(placementData)) {
            AppConfigResponse.PlacementInfo storage = GsonProvider.gson().fromJson(placementData,
                    AppConfigResponse.PlacementInfo.class);
            // Same validity rule as applyResponse: a placement without both fileName and hash is
            // treated as absent.
            if (storage != null
                    && !TextUtils.isEmpty(storage.fileName)
                    && !TextUtils.isEmpty(storage.hash)) {
                settingsResult = storage;
            }
        }

        return settingsResult;
    }

    /**
     * 回傳 RemoteConfig 實體 (singleton)。
     *
     * @return RemoteConfig 實體
     */
    public static RemoteConfig getInstance() {
        return instance;
    }

    public float getSamplingRate() {
        // Reads the field directly rather than through getConfig, so before anything has filled
        // config this returns 0.0f even if a stored config exists.
        if (config != null && config.data != null && config.data.summary != null) {
            return config.data.summary.ratio;
        }

        return 0.0f;
    }

    public void applyResponse(AppConfigResponse response) {
        // A response without data changes nothing, including the downstream pushes below.
        if (response.data == null) {
            return;
        }
        AppConfigResponse.AppConfig data = (AppConfigResponse.AppConfig) response.data;

        if (data.trackingInfo != null) {
            // A new holder wraps trackingInfo, with iconUrl stored as errorMessage, and replaces
            // config wholesale; when trackingInfo is null the earlier config is kept.
            ReportResponse.ReportHolder configHolder = new ReportResponse.ReportHolder();
            configHolder.data = data.trackingInfo;
            configHolder.errorMessage = data.iconUrl;

            this.config = configHolder;
        }

        // An invalid or missing placement leaves the earlier settings in place, and those earlier
        // settings then feed the key step below.
        if (data.placement != null
                && !TextUtils.isEmpty(data.placement.fileName)
                && !TextUtils.isEmpty(data.placement.hash)) {
            this.settings = data.placement;
        }

        // Uses the settings field rather than getSettings, so a placement that exists only on
        // storage does not produce a key here.
        if (this.settings != null && !TextUtils.isEmpty(this.settings.hash)) {
            String plainKey = AppHelper.inflateFromBase64(this.settings.hash);
            if (!TextUtils.isEmpty(plainKey)) {
                this.decryptedKey = plainKey;

                // The inflated key is written to the log only when the app is debuggable.
                if (DeviceUtils.isDebuggable(y_2.getContext())) {
                    Log.v(TAG, this.decryptedKey);
                }
            }
        }

        // Called for its side effect: when this response carried no trackingInfo and config is
        // still null, the stored config is loaded so the pushes below still have data.
        this.getConfig();
        if (this.config != null && this.config.data != null
                && this.config.data.extraData != null
                && !this.config.data.extraData.isEmpty()) {
            // Non-empty extraData is saved as JSON; otherwise an empty string is saved, so
            // ConfigManager is overwritten rather than left with an older value.
            String extraDataJson = GsonProvider.gson().toJson(this.config.data.extraData);
            ConfigManager.getInstance().saveValue(extraDataJson);
        } else {
            Log.v(TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            ""));
            ConfigManager.getInstance().saveValueUnchecked("");
        }

        if (this.config != null && this.config.data != null
                && this.config.data.labels != null
                && !this.config.data.labels.isEmpty()) {
            try {
                // Flattens each label entry to its key plus the inner map's value under one fixed
                // key, e.g. {"a": {k: "x"}, "b": {}} becomes {"a": "x", "b": null}. A null inner
                // map throws inside the loop, and the catch then skips the whole push.
                Iterator<Map.Entry<String, Map<String, String>>> iterator = this.config.data.labels.entrySet().iterator();
                Map<String, String> temp = new HashMap<>();
                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, String>> entry = iterator.next();
                    temp.put(entry.getKey(), entry.getValue().get(StringDecoder.decode(
                            new byte[]{},
                            "")));
                }

                if (!temp.isEmpty()) {
                    AttributionService.setCustomData(temp);
                }
            } catch (Exception ignored) {
            }
        }

        // Each of the three group collections is serialized and handed to its own AdSdkFacade
        // method; a missing or empty collection only logs and makes no call.
        if (this.config != null && this.config.data != null
                && this.config.data.groupsA != null
                && !this.config.data.groupsA.isEmpty()) {
            AdSdkFacade.getInstance().applyAdConfig(GsonProvider.gson().toJson(this.config.data.groupsA));
        } else {
            Log.v(TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            ""));
        }

        if (this.config != null && this.config.data != null
                && this.config.data.fragments != null
                && !this.config.data.fragments.isEmpty()) {
            AdSdkFacade.getInstance().applyRemoteConfig(GsonProvider.gson().toJson(this.config.data.fragments));
        } else {
            Log.v(TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            ""));
        }

        if (this.config != null && this.config.data != null
                && this.config.data.groupsC != null
                && !this.config.data.groupsC.isEmpty()) {
            AdSdkFacade.getInstance().applyAdSettings(GsonProvider.gson().toJson(this.config.data.groupsC));
        } else {
            Log.v(TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            ""));
        }
    }

    /**
     * 取得指定 key 的值。
     *
     * @param key          指定設定鍵值
     * @param defaultValue 如果讀取設定失敗返回的預設值
     * @return 如果設定有指定 key 就取得該設定值，否則回傳預設值
     */
    public boolean getBooleanValue(String key, boolean defaultValue) {
        // "true" or "false" in any case parses directly; other text goes through the thrown
        // exception into the numeric path, where only exactly 1.0 gives true. So "1" and "1.0"
        // give true, while "0" and "yes" give defaultValue, not false.
        ReportResponse.ReportHolder configHolder = this.getConfig();

        Map<String, Object> extras = null;
        if (configHolder != null && configHolder.data != null) {
            extras = configHolder.data.extras;
        }
        if (extras != null && extras.containsKey(key)) {
            String value = extras.get(key).toString();

            try {
                if (!"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value)) {
                    throw new IllegalArgumentException(value);
                }
                boolean booleanValue = Boolean.parseBoolean(value);
                return booleanValue;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                double doubleValue = Double.parseDouble(value);
                if (doubleValue == 1.0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return defaultValue;
        }

        Log.v(TAG,
                StringDecoder.decode(
                        new byte[]{},
                        "") + key);
        return defaultValue;
    }

    /**
     * Unknown or unparsable keys count as disabled.
     */
    public boolean getEnableFunc(String key) {
        return this.getBooleanValue(key, false);
    }

    /**
     * 取得指定 key 的值。
     *
     * @param key          指定設定鍵值
     * @param defaultValue 如果讀取設定失敗返回的預設值
     * @return 如果設定有指定 key 就取得該設定值，否則回傳預設值
     */
    public float getNumberValue(String key, float defaultValue) {
        // Float.parseFloat takes text such as "2", "2.5" or "1e3"; a value whose text is "true"
        // fails to parse and gives defaultValue.
        ReportResponse.ReportHolder configHolder = this.getConfig();

        Map<String, Object> extras = null;
        if (configHolder != null && configHolder.data != null) {
            extras = configHolder.data.extras;
        }
        if (extras != null && extras.containsKey(key)) {
            String value = extras.get(key).toString();
            try {
                float floatValue = Float.parseFloat(value);
                return floatValue;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return defaultValue;
        }

        Log.v(TAG,
                StringDecoder.decode(
                        new byte[]{},
                        "") + key);
        return defaultValue;
    }

    /**
     * 取得指定 key 的值。
     *
     * @param key          指定設定鍵值
     * @param defaultValue 如果讀取設定失敗返回的預設值
     * @return 如果設定有指定 key 就取得該設定值，否則回傳預設值
     */
    public String getStringValue(String key, String defaultValue) {
        ReportResponse.ReportHolder configHolder = this.getConfig();

        Map<String, Object> extras = null;
        if (configHolder != null && configHolder.data != null) {
            extras = configHolder.data.extras;
        }
        if (extras != null && extras.containsKey(key)) {
            try {
                // A key mapped to null throws here, and the catch turns that into defaultValue.
                return extras.get(key).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return defaultValue;
        }

        Log.v(TAG,
                StringDecoder.decode(
                        new byte[]{},
                        "") + key);
        return defaultValue;
    }

    /**
     * Lazy loader shared by the getters and applyResponse; a failed load returns null and is
     * retried on the next call.
     */
    public ReportResponse.ReportHolder getConfig() {
        if (this.config == null) {
            this.config = this.loadConfigFromStorage();
        }

        return this.config;
    }

    public AppConfigResponse.PlacementInfo getSettings() {
        if (this.settings == null) {
            this.settings = this.loadSettingsFromStorage();
        }

        return this.settings;
    }

    public Map<String, Object> getExtraValues() {
        // primaryValues wins whenever it is non-null, even when empty; overrides is used only when
        // primaryValues is null, and null is returned when neither exists.
        if (getConfig() != null && getConfig().data != null) {
            if (getConfig().data.primaryValues != null) {
                return getConfig().data.primaryValues;
            } else if (getConfig().data.overrides != null) {
                return getConfig().data.overrides;
            }
        }
        return null;
    }

    /**
     * Writes to storage only; the in-memory fields are not touched, so the stored data is read
     * only while config or settings is still null.
     */
    public void storeRemoteJson(String json) {
        // 寫入設定檔到檔案系統
        try {
            // A parse failure here, or a missing nested object, goes to the outer catch, and
            // nothing is written.
            JSONObject object = new JSONObject(json).getJSONObject(StringDecoder.decode(
                    new byte[]{},
                    ""));
            try {
                // The first file is written only when both keys exist and the string value is
                // non-empty; its content is a fresh object holding just those two entries.
                if (object.has(StringDecoder.decode(new byte[]{}, ""))
                        && object.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONObject v1Data = object.getJSONObject(StringDecoder.decode(
                            new byte[]{},
                            ""));
                    String languageCode = object.getString(StringDecoder.decode(
                            new byte[]{},
                            ""));

                    if (!TextUtils.isEmpty(languageCode)) {
                        JSONObject configData = new JSONObject();
                        configData.put(StringDecoder.decode(new byte[]{}, ""), v1Data);
                        configData.put(StringDecoder.decode(new byte[]{}, ""), languageCode);

                        String configJson = configData.toString();
                        if (!TextUtils.isEmpty(configJson)) {
                            AppHelper.writeFileContent(y_2.getContext(), StringDecoder.decode(
                                    new byte[]{},
                                    ""), configJson, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs in its own try, so a failure in the first write does not stop this one; the
            // nested settings object is stored unchanged when it has both keys and one of them is
            // non-empty.
            try {
                if (object.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONObject settingsData = object.getJSONObject(StringDecoder.decode(
                            new byte[]{},
                            ""));
                    if (settingsData.has(StringDecoder.decode(new byte[]{}, ""))
                            && settingsData.has(StringDecoder.decode(new byte[]{}, ""))
                            && !TextUtils.isEmpty(settingsData.getString(StringDecoder.decode(new byte[]{}, "")))) {
                        String configJson = settingsData.toString();
                        if (!TextUtils.isEmpty(configJson)) {
                            AppHelper.writeFileContent(y_2.getContext(), StringDecoder.decode(
                                    new byte[]{},
                                    ""), configJson, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
