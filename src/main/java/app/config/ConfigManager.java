/*
 * Resolves settings by name from three layers, checked in order: a system property, then the
 * remote flags JSON saved in the app preferences, then the bundled properties defaults, with ""
 * when no layer has the name. The defaults load once in the private constructor. The remote flags
 * are read from preferences lazily, once a Context exists, and stay cached in parsed form until
 * saveValue or saveValueUnchecked replaces them. Feature switches, host lists and the channel are
 * all read through getSetting.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import actions.AppHelper;
import com.appsflyer.y_2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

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
    private JSONObject flags;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private ConfigManager() {
        // A missing resource leaves the defaults empty instead of failing. A read error is printed
        // and keeps whatever had loaded.
        try (InputStream in = ConfigManager.class.getClassLoader().getResourceAsStream(DEFAULTS)) {
            if (in != null) {
                defaults.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The saved remote flags, read from the preferences once the app is there, parsed once. */
    private synchronized JSONObject flags() {
        Context context = y_2.getContext();
        // remote stays null until a Context exists, so an early call gets empty flags and the
        // preferences are read on a later call; flags is reset so that read is parsed.
        if (remote == null && context != null) {
            remote = AppHelper.getStringPref(context, REMOTE_PREF, "");
            flags = null;
        }
        if (flags == null) {
            try {
                // An empty or malformed saved string fails to parse and falls back to an empty
                // object, so flags() never returns null.
                flags = new JSONObject(remote == null ? "" : remote);
            } catch (Exception e) {
                flags = new JSONObject();
            }
        }
        return flags;
    }

    public Map<String, String> getSettings() {
        // Names are the union of the default keys and the remote flag keys. A name set only as a
        // system property is not listed, though each listed value still goes through getSetting's
        // override order.
        Set<String> names = new HashSet<>(defaults.stringPropertyNames());
        for (Iterator<String> keys = flags().keys(); keys.hasNext(); ) {
            names.add(keys.next());
        }
        Map<String, String> settings = new HashMap<>();
        for (String name : names) {
            settings.put(name, getSetting(name));
        }
        return settings;
    }

    public String getSetting(String name) {
        // An empty name skips System.getProperty, which throws on an empty key.
        String value = name.isEmpty() ? null : System.getProperty(name);
        if (value != null) {
            return value;
        }
        JSONObject flags = flags();
        // has, not opt, decides the layer, so a remote flag set to "" or false still hides the
        // default. optString turns a non-string value such as true into "true".
        return flags.has(name) ? flags.optString(name) : defaults.getProperty(name, "");
    }

    public boolean isOn(String name) {
        return Boolean.parseBoolean(getSetting(name));
    }

    public String[] getHosts() {
        String hosts = getSetting("game.hosts");
        // For example "a,b" gives two hosts. Entries are not trimmed, so "a, b" keeps the leading
        // space on the second.
        return TextUtils.isEmpty(hosts) ? new String[0] : hosts.split(",");
    }

    public String getChannel() {
        return getSetting("channel");
    }

    /** Saves the remote flags (a JSON object); anything else is dropped. */
    public void saveValue(String json) {
        try {
            // Parsing only validates; the original text, not a re-serialized copy, is what gets
            // saved.
            new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        saveValueUnchecked(json);
    }

    /** Saves the remote flags as given ("" clears them). */
    public synchronized void saveValueUnchecked(String json) {
        remote = json == null ? "" : json;
        // Clearing the cache makes the next flags() parse the new text. remote is now non-null, so
        // the preferences are not read again over it.
        flags = null;
        Context context = y_2.getContext();
        if (context != null) {
            AppHelper.putStringPref(context, REMOTE_PREF, remote);
        }
    }
}
