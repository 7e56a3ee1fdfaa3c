/*
 * Typed getters for an org.json JSONObject that return the caller's default instead of throwing. A
 * value comes back only when the key is present and org.json can read it as the requested type. A
 * missing key, a value that cannot be converted, or a null object makes has or the getter throw or
 * fail, and every such case ends in the default.
 */
package actions;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonSafeGetter {

    public static String getString(JSONObject obj, String key, String defaultValue) {
        try {
            if (obj.has(key)) {
                // org.json coerces non-string values here, so a numeric value comes back as its
                // text form rather than the default.
                return obj.getString(key);
            }
        } catch (Exception ignore) {}
        return defaultValue;
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        try {
            if (json.has(key)) {
                // A numeric string such as "12" is parsed by getInt; a non-numeric string throws,
                // and the catch returns the default.
                return json.getInt(key);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static long getLong(JSONObject obj, String key, long defaultValue) {
        try {
            if (obj.has(key)) {
                return obj.getLong(key);
            }
        } catch (Exception ignore) {}
        return defaultValue;
    }

    public static boolean getBoolean(JSONObject obj, String key, boolean defaultValue) {
        try {
            if (obj.has(key)) {
                return obj.getBoolean(key);
            }
        } catch (Exception ignore) {}
        return defaultValue;
    }

    public static double getDouble(JSONObject obj, String key, double defaultValue) {
        try {
            if (obj.has(key)) {
                return obj.getDouble(key);
            }
        } catch (Exception ignore) {}
        return defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject obj, String key, JSONArray defaultValue) {
        try {
            if (obj.has(key)) {
                return obj.getJSONArray(key);
            }
        } catch (Exception ignore) {}
        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject obj, String key, JSONObject defaultValue) {
        try {
            if (obj.has(key)) {
                return obj.getJSONObject(key);
            }
        } catch (Exception ignore) {}
        return defaultValue;
    }
}
