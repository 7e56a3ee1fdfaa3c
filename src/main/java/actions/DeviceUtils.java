/*
 * Static helpers that read facts about the installed app and the device: whether the build is
 * debuggable, its package version, the comment stored in its APK zip, the locale language, the OS
 * release and an app id. getVersionName and getVersionCode both go through getPackageInfo.
 * getAppId asks FeatureSwitches whether to return the channel from ConfigManager or the package
 * name.
 */
package actions;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.appsflyer.FeatureSwitches;

import app.config.ConfigManager;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import strings.StringDecoder;

public class DeviceUtils {

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Looks up this app's own package with no extra flags. Returns null if the package manager
     * throws NameNotFoundException; the stack trace is printed.
     */
    public static PackageInfo getPackageInfo(Context context) {

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        // From Android P on, the long version code is cast to int, so only its low 32 bits are
        // returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return (int) getPackageInfo(context).getLongVersionCode();
        } else {
            return getPackageInfo(context).versionCode;
        }
    }

    // Reads the comment stored in the installed APK's zip file.
    public static String getApkComment(Context context) {
        String packageCodePath = context.getPackageCodePath();
        File apkFile = new File(packageCodePath);
        // The decoded fallback string below is returned in two cases: releases before KitKat, and
        // an APK that cannot be opened as a zip. The try-with-resources closes the zip file before
        // the comment is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try (ZipFile apkZipFile = new ZipFile(apkFile)) {
                return apkZipFile.getComment();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return StringDecoder.decrypt(new byte[]{}, "");
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * When FeatureSwitches reports channel mode for this context, the configured channel replaces
     * the package name as the id.
     */
    public static String getAppId(Context context) {
        if (FeatureSwitches.isChannelAppId(context)) {
            return ConfigManager.getInstance().getChannel();
        }
        return context.getPackageName();
    }

}
