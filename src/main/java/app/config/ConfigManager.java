package app.config;

import android.content.Context;
import android.text.TextUtils;

import actions.AppHelper;
import com.appsflyer.y_2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * The app's settings: the defaults in app/config/settings.properties (class path), the remote flags saved from the
 * remote config over them, and a system property of the same name over both.
 */
public class ConfigManager {
    private static final String DEFAULTS = "app/config/settings.properties";
    private static final String REMOTE_PREF = "config.remote";
    private static ConfigManager instance;

    private final Properties defaults = new Properties();
    private String remote;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private ConfigManager() {
        try (InputStream in = ConfigManager.class.getClassLoader().getResourceAsStream(DEFAULTS)) {
            if (in != null) {
                defaults.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The saved remote flags, read from the preferences once the app is there. */
    private synchronized String remote() {
        Context context = y_2.getContext();
        if (remote == null && context != null) {
            remote = AppHelper.getStringPref(context, REMOTE_PREF, "");
        }
        return remote == null ? "" : remote;
    }

    public Map<String, String> getSettings() {
        Map<String, String> settings = new HashMap<>();
        for (String key : defaults.stringPropertyNames()) {
            settings.put(key, defaults.getProperty(key));
        }
        try {
            JSONObject flags = new JSONObject(remote());
            for (Iterator<String> keys = flags.keys(); keys.hasNext(); ) {
                String key = keys.next();
                settings.put(key, flags.optString(key));
            }
        } catch (Exception ignored) {
        }
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            if (!entry.getKey().isEmpty()) {
                entry.setValue(System.getProperty(entry.getKey(), entry.getValue()));
            }
        }
        return settings;
    }

    public String getSetting(String name) {
        String value = getSettings().get(name);
        return value == null ? "" : value;
    }

    public String[] getHosts() {
        String hosts = getSetting("game.hosts");
        return TextUtils.isEmpty(hosts) ? new String[0] : hosts.split(",");
    }

    public String getChannel() {
        return getSetting("channel");
    }

    /** Saves the remote flags (a JSON object); anything else is dropped. */
    public void saveValue(String json) {
        try {
            new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        saveValueUnchecked(json);
    }

    /** Saves the remote flags as given ("" clears them). */
    public synchronized void saveValueUnchecked(String json) {
        remote = json == null ? "" : json;
        Context context = y_2.getContext();
        if (context != null) {
            AppHelper.putStringPref(context, REMOTE_PREF, remote);
        }
    }
}
