/*
 * Gathers device and network facts, mostly from the context returned by y_2.getContext(). These
 * include ad and device ids, a signing-certificate digest, a hashed-id suffix, connectivity state,
 * signs of root, the model and the screen size. collectDeviceInfo merges most of them into one
 * string map. getCachedId and getDeviceSuffix keep values in AppHelper's encrypted storage between
 * calls. A digest helper chain (hashText → hashToHex → digest → toHex) produces lowercase hex
 * strings.
 */
package actions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.appsflyer.y_2;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;

public class NetUtils {

    public static String getCachedId() {
        Context context = y_2.getContext();
        // Reads a value from AppHelper's encrypted store; the empty string is the default when
        // nothing is stored.
        return AppHelper.getEncryptedString(context, StringDecoder.decrypt(new byte[]{}, ""), "");
    }

    // Base64 digest of the app's signing certificate; empty for debuggable builds or on failure.
    public static String getSignatureHash() {
        Signature signature;
        // A debuggable build returns an empty string before any package lookup is made.
        if (DeviceUtils.isDebuggable(y_2.getContext())) {
            return "";
        }
        try {
            Context context = y_2.getContext();
            if (context == null) {
                return "";
            }
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = null;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures.
                packageInfo = packageManager.getPackageInfo(packageName, 64);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // If the lookup failed, packageInfo is null, and this line throws inside the outer
            // try, which returns "". A null certificateFactory ends the same way at the
            // generateCertificate call.
            signature = packageInfo.signatures[0];
            byte[] byteArray = signature.toByteArray();
            InputStream inputStream = new ByteArrayInputStream(byteArray);
            CertificateFactory certificateFactory = null;
            try {
                certificateFactory = CertificateFactory.getInstance(StringDecoder.decrypt(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate x509Certificate = null;
            try {
                x509Certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            String hash = null;
            try {
                // Flag 2 is Base64.NO_WRAP, so the result has no line breaks. If one of the two
                // inner catches fires, hash stays null, and null is returned rather than "".
                hash = Base64.encodeToString(MessageDigest.getInstance(StringDecoder.decrypt(new byte[]{}, "")).digest(x509Certificate.getEncoded()), 2);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            return hash;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceUtdid() {
        return UTDevice.getUtdid(y_2.getContext());
    }

    public static Map<String, String> getAdIdentifiers() {
        // The map holds the Adjust adid and the Android id under two decoded keys. Any exception
        // returns null, which collectDeviceInfo skips.
        try {
            String adid = Adjust.getAdid();
            String androidId = getAndroidId();
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decrypt(new byte[]{}, ""), adid);
            map.put(StringDecoder.decrypt(new byte[]{}, ""), androidId);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Last hex character of the hashed Android id, cached after the first computation.
    public static String getDeviceSuffix() {
        String hexDigest;
        Context context = y_2.getContext();
        String encryptedString = AppHelper.getEncryptedString(context, StringDecoder.decrypt(new byte[]{}, ""), "");
        // A cached suffix is returned as is. Otherwise the suffix is derived from the hashed
        // Android id and stored, so later calls read it back.
        if (TextUtils.isEmpty(encryptedString)) {
            hexDigest = hashText(getAndroidId());
        } else {
            return encryptedString;
        }
        if (TextUtils.isEmpty(hexDigest)) {
            return "";
        }
        // Keeps only the last hex character of the digest. For example, a digest ending in "…3f"
        // gives "f". toHex already emits lowercase digits, so toLowerCase changes nothing.
        String lowerCase = hexDigest.substring(hexDigest.length() - 1).toLowerCase();
        AppHelper.putEncryptedString(context, StringDecoder.decrypt(new byte[]{}, ""), lowerCase);
        return lowerCase;
    }

    public static String getAndroidId() {
        try {
            String string = Settings.Secure.getString(y_2.getContext().getContentResolver(), StringDecoder.decrypt(new byte[]{}, ""));
            // When the setting is empty or cannot be read, a decoded fallback string is returned
            // instead.
            return !TextUtils.isEmpty(string) ? string : StringDecoder.decrypt(new byte[]{}, "");
        } catch (Exception e) {
            return StringDecoder.decrypt(new byte[]{}, "");
        }

    }

    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when there is no
     * ConnectivityManager or no active network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decrypt(new byte[]{}, ""));
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return -1;
        }
        return activeNetworkInfo.getType();
    }

    /**
     * The lowercase digit table shared by toHex and isHexByte.
     */
    protected static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String toHex(byte[] bytes) {
        // Each byte becomes two characters, high nibble first. Example: byte 0xA7 (-89 as a signed
        // byte) gives index 10 ('a') and then 7 ('7'), so "a7". The & 15 discards the sign bits
        // that >>> carries in from the widened int.
        char[] chars = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            int next = i + 1;
            char[] digits = HEX_DIGITS;
            chars[i] = digits[(b >>> 4) & 15];
            i = next + 1;
            chars[next] = digits[b & 15];
        }
        return new String(chars);
    }

    /**
     * Hashes with the algorithm named by the decoded string. If that algorithm is unavailable, the
     * input bytes are returned unhashed, so hashToHex then hex-encodes the raw input.
     */
    private static byte[] digest(byte[] bytes) {
        try {
            MessageDigest instance = MessageDigest.getInstance(StringDecoder.decrypt(new byte[]{}, ""));
            instance.update(bytes);
            return instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return bytes;
        }
    }

    private static byte[] hashStringBytes(String text) {
        return digest(text.getBytes());
    }

    public static String hashToHex(byte[] bytes) {
        return toHex(digest(bytes));
    }

    public static String hashText(String text) {
        // getBytes uses the platform default charset, so the same text can hash differently where
        // that charset differs.
        return hashToHex(text.getBytes());
    }

    public static String getManufacturer() {
        return AppHelper.normalizeSpaces(Build.MANUFACTURER);
    }

    /**
     * Returns true for null or empty text. Returns false for more than two characters or any
     * character outside 0-9 and a-f. Examples: "7f" → true, "A" → false (uppercase), "abc" →
     * false.
     */
    public static boolean isHexByte(String text) {
        if (!TextUtils.isEmpty(text)) {
            boolean isCharacter;
            if (text.length() > 2) {
                return false;
            }
            String valueOf = String.valueOf(HEX_DIGITS);
            for (int i = 0; i < text.length(); i++) {
                isCharacter = valueOf.contains(String.valueOf(text.charAt(i)));
                if (!isCharacter) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo;
        boolean connected;
        boolean isConnected;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decrypt(new byte[]{}, ""));
            if (connectivityManager == null) {
                return false;
            }
            // A network is only looked for when there is an active network that reports itself
            // available.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }
            boolean isAvailable = activeNetworkInfo.isAvailable();
            if (!isAvailable) {
                return false;
            }
            // From API 21, any network in CONNECTED state counts, except type 17
            // (ConnectivityManager.TYPE_VPN). Before API 21, any NetworkInfo reporting connected
            // counts.
            if (Build.VERSION.SDK_INT >= 21) {
                for (Network network : connectivityManager.getAllNetworks()) {
                    networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() != 17) {
                        NetworkInfo.State state = networkInfo.getState();
                        connected = state.equals(NetworkInfo.State.CONNECTED);
                        if (connected) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo == null) {
                    return false;
                }
                for (NetworkInfo info : allNetworkInfo) {
                    isConnected = info.isConnected();
                    if (isConnected) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Checks build tags, known file paths and the output of a command for signs of root access.
    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null) {
            tags = Build.TAGS;
            // A decoded marker found in the build tags is taken as a sign of root on its own.
            boolean contains = tags.contains(StringDecoder.decrypt(new byte[]{}, ""));
            if (contains) {
                return true;
            }
        }
        // If any one of these decoded file paths exists, the device is reported as rooted.
        String[] paths = {StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, "")};
        try {
            int length = paths.length;
            for (int i = 0; i < length; i++) {
                File file = new File(paths[i]);
                boolean exists = file.exists();
                if (exists) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs a two-part decoded command. The device counts as rooted only when the command
        // prints at least one line; a failed exec gives null and so false.
        ArrayList<String> output = runCommand(new String[]{StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, "")});
        return output != null && output.size() > 0;
    }

    /**
     * Returns null only when exec throws. Otherwise it reads standard output line by line until
     * end of stream. A read error returns the lines gathered so far.
     */
    private static ArrayList<String> runCommand(String[] command) {
        Process process;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            process = null;
        }
        if (process == null) {
            return null;
        }
        new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        ArrayList<String> lines = new ArrayList<>();
        while (true) {
            try {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
                return lines;
            }
        }
        return lines;
    }

    public static String getDeviceModel() {
        return AppHelper.normalizeSpaces(Build.MODEL);
    }

    public static String getSecureAndroidId(Context context) {
        try {
            String string = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decrypt(new byte[]{}, ""));
            return !TextUtils.isEmpty(string) ? string : StringDecoder.decrypt(new byte[]{}, "");
        } catch (Exception e) {
            return StringDecoder.decrypt(new byte[]{}, "");
        }
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decrypt(new byte[]{}, ""));
        // getRealMetrics reports the full display size, including system bar areas. Width and
        // height are joined by a decoded separator.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return width + StringDecoder.decrypt(new byte[]{}, "") + height;
    }

    public static String getNetworkName(Context context) {
        return AppHelper.getNetworkName(context);
    }

    /** The device's ids and traits, for the device-info event (as far as they can be read). */
    public static Map<String, String> collectDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        try {
            // The ad identifiers are added first; a null result from a failed lookup is skipped.
            Map<String, String> ids = getAdIdentifiers();
            if (ids != null) {
                info.putAll(ids);
            }
            info.put("utdid", getDeviceUtdid());
            info.put("manufacturer", getManufacturer());
            info.put("model", getDeviceModel());
            info.put("version", DeviceUtils.getVersionName(context));
            info.put("network", getNetworkName(context));
            // isRooted may start an external process, so this line can take longer than the
            // others.
            info.put("rooted", String.valueOf(isRooted()));
            info.put("signature", getSignatureHash());
            info.put("screen", getScreenResolution(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
