/*
 * Static helpers that read the app's package data and device settings: the debuggable flag,
 * version code and name, locale language, OS release, package name and the installed APK's zip
 * comment.
 */
package analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import codec.StringDecoder;

class PackageUtils {


    public static boolean isDebuggable(Context context) {
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }


    /**
     * Returns null when the package manager cannot find the app's own package.
     */
    public static PackageInfo getPackageInfo(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo;
    }

    /**
     * On Android P and later the long version code is cast to int; older releases read
     * versionCode. Any exception yields 0.
     */
    public static int getVersionCode(final Context ctx) {
        int code = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                code = (int) getPackageInfo(ctx).getLongVersionCode();
            } else {
                code = Integer.parseInt(String.valueOf(getPackageInfo(ctx).versionCode));
            }
        } catch (Exception ignored) {

        }
        return code;
    }

    public static String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(final Context ctx) {
        String versionName = getPackageInfo(ctx).versionName;
        return versionName;
    }

    /**
     * Opens the installed APK as a zip and returns its archive comment, which ZipFile reports as
     * null when absent. Below KitKat, or on an IOException, it returns a fixed decoded fallback
     * instead.
     */
    public static String getApkComment(Context context) {
        String sourceDir = context.getPackageCodePath();
        File file = new File(sourceDir);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try (ZipFile zipFile = new ZipFile(file)) {
                    return zipFile.getComment();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static String getAppPackage(Context context){
        return context.getPackageName();
    }

}
