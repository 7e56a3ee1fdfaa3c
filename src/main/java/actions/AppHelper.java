/*
 * Keeps one private preference file named by PREFS and small files under getFilesDir, and wraps a
 * few platform calls so callers never have to handle their exceptions. The typed getters read the
 * whole preference map and check the value's type, so a key written with another type gives the
 * default instead of throwing. The encrypted variants pass text through StringEncryptor first.
 * encrypt and decrypt swallow any Throwable and return null, and callers then skip the write or
 * fall back to the default or an empty string. Store links go through openUrl, which prints failed
 * launches and drops them, except in openStoreOrWeb, which catches the failure itself so it can
 * try the web URL.
 */
package actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.crypto.StringEncryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.zip.Inflater;

import org.json.JSONObject;

/** App helpers: preferences (plain and encrypted), small app-private files, sampling, JSON maps, store and URL links. */
public class AppHelper {
    private static final String TAG = "AppHelper";
    private static final String PREFS = "app";
    private static final Random RANDOM = new Random();

    /**
     * The file is looked up again on each call. The put methods use apply, so the write reaches
     * disk asynchronously, but a getter called right after already sees the new value.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The value under key when it has the given type, else def: the hidden keys all read "", so one key serves all types. */
    private static <T> T typedPref(Context context, String key, Class<T> type, T def) {
        // getAll is used instead of getInt and the like because those throw a ClassCastException
        // when the stored type differs. A missing key gives null, which isInstance rejects, so def
        // comes back.
        Object value = prefs(context).getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : def;
    }

    public static int getIntPref(Context context, String key, int def) {
        // def is boxed for typedPref and the Integer result is unboxed here; it is never null,
        // because either the stored Integer or the boxed def is returned.
        return typedPref(context, key, Integer.class, def);
    }

    public static void putIntPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLongPref(Context context, String key, long def) {
        return typedPref(context, key, Long.class, def);
    }

    public static void putLongPref(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static float getFloatPref(Context context, String key, float def) {
        return typedPref(context, key, Float.class, def);
    }

    public static void putFloatPref(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static boolean getBooleanPref(Context context, String key, boolean def) {
        return typedPref(context, key, Boolean.class, def);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringPref(Context context, String key, String def) {
        return typedPref(context, key, String.class, def);
    }

    public static void putStringPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getEncryptedString(Context context, String key, String def) {
        // A null default is asked for so that a missing key and a failed decrypt both end at def.
        // For example, an unset key gives stored null, then value null, and def is returned.
        String stored = getStringPref(context, key, null);
        String value = stored == null ? null : decrypt(context, stored);
        return value == null ? def : value;
    }

    public static void putEncryptedString(Context context, String key, String value) {
        String encrypted = encrypt(context, value);
        // A failed encryption leaves the old stored value untouched rather than writing null or
        // the plain text.
        if (encrypted != null) {
            putStringPref(context, key, encrypted);
        }
    }

    /** Reads an app-private file; "" when it is missing or unreadable. */
    public static String readFileContent(Context context, String name, boolean encrypted) {
        try (FileInputStream in = new FileInputStream(new File(context.getFilesDir(), name))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Loops until read reports the end of the stream with -1, appending each chunk of up
            // to 4096 bytes in order.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only after the whole file is read, so a multi-byte UTF-8
            // character split across two reads is still decoded whole.
            String text = out.toString("UTF-8");
            if (encrypted) {
                text = decrypt(context, text);
            }
            // A failed decrypt gives null and is turned into "" just like a missing file, so
            // callers cannot tell the two apart.
            return text == null ? "" : text;
        } catch (Exception e) {
            return "";
        }
    }

    public static void writeFileContent(Context context, String name, String content, boolean encrypted) {
        // With encryption on, a failed encrypt gives null, and the method returns before the file
        // is opened, so the existing file stays as it was.
        String text = encrypted ? encrypt(context, content) : content;
        if (text == null) {
            return;
        }
        // FileOutputStream truncates the file, so each write replaces the whole content.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The text encrypted by app.crypto; null when it cannot be. */
    private static String encrypt(Context context, String text) {
        // Catching Throwable instead of Exception also keeps errors raised while
        // StringEncryptor.getInstance sets itself up from reaching the callers.
        try {
            return StringEncryptor.getInstance(context).encrypt(text, null);
        } catch (Throwable e) {
            Log.w(TAG, "encrypt: " + e);
            return null;
        }
    }

    /** The text decrypted by app.crypto; null when it cannot be. */
    private static String decrypt(Context context, String text) {
        try {
            return StringEncryptor.getInstance(context).decrypt(text, null);
        } catch (Throwable e) {
            Log.w(TAG, "decrypt: " + e);
            return null;
        }
    }

    /** True for about the given percent of calls. */
    public static boolean isSampled(float percent) {
        // nextFloat is uniform in [0, 1), so the product lies in [0, 100). With percent 25, the
        // result is true when the draw is below 25, about one call in four. A percent of 0 or less
        // is never true, and 100 or more is always true.
        return RANDOM.nextFloat() * 100 < percent;
    }

    /** The string values of a JSON object; null when the text is no JSON object. */
    public static Map<String, String> jsonToMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            // optString turns non-string values into text, for example 3 becomes "3" and true
            // becomes "true", so every map value is a String.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (Exception e) {
            // Malformed text or a JSON array makes the constructor throw, and the caller then gets
            // null rather than an empty map.
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details. Only the difference between a result and a
            // NameNotFoundException matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openUrl(Activity activity, String url) {
        try {
            // Any launch failure, such as no activity that handles the URI, is printed and
            // dropped, so the caller gets no signal.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the store page of a package; a referrer, when given, goes with it. */
    public static void openStoreIntent(Activity activity, String packageName, String referrer) {
        String url = "market://details?id=" + packageName;
        if (!TextUtils.isEmpty(referrer)) {
            // Uri.encode escapes the referrer so that an & or = inside it cannot split it into
            // extra query parameters; for example a=1&b=2 becomes a%3D1%26b%3D2.
            url += "&referrer=" + Uri.encode(referrer);
        }
        openUrl(activity, url);
    }

    /** Opens the store page of a package, or the web URL when no store takes it. */
    public static void openStoreOrWeb(Activity activity, String packageName, String webUrl) {
        try {
            // The store launch is made directly instead of through openUrl, because openUrl
            // swallows the exception this method needs in order to fall back to webUrl.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            if (!TextUtils.isEmpty(webUrl)) {
                openUrl(activity, webUrl);
            }
        }
    }

    /** Base64 text of zlib-deflated bytes, inflated back to text; "" when it is not. */
    public static String inflateFromBase64(String text) {
        try {
            Inflater inflater = new Inflater();
            inflater.setInput(Base64.decode(text, Base64.DEFAULT));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // All the input was given at once, so when inflate produces nothing and wants more
                // input or a dictionary, looping would never end. In that case the loop stops, and
                // truncated data yields whatever was inflated so far.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            // end releases the native zlib memory held by the Inflater.
            inflater.end();
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Invalid Base64 makes Base64.decode throw, and corrupt deflate data makes inflate
            // throw; both end here with "".
            return "";
        }
    }

    /** Trims the text and turns each run of white space into one space. */
    public static String normalizeSpaces(String text) {
        // For example "  a \t b\n " becomes "a b", and null gives an empty string instead of
        // throwing.
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /** The type name of the active network ("" without one). */
    public static String getNetworkName(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // getTypeName gives names such as WIFI or MOBILE. A missing ConnectivityManager or a
            // missing network-state permission makes the call throw, which ends in the catch.
            return info == null ? "" : info.getTypeName();
        } catch (Exception e) {
            return "";
        }
    }
}
