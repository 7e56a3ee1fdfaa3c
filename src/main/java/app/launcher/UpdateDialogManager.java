/*
 * Shows at most one prompt dialog at a time. Its positive button opens a store page or link, and
 * its neutral button and cancel either end the process or mark the prompt as dismissed. show
 * checks AdsLifecycle's adsEnabled flag, the dismissed flag and a live host activity, and skips
 * while a prompt is already on screen. The listener objects it wires call back into openLink or
 * set dismissed. openLink chooses its target in a fixed order and catches any failure.
 */
package app.launcher;

import ad.bridge.AdsLifecycle;

import actions.AppHelper;
import actions.DeviceUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;

import com.appsflyer.y_2;

/**
 * Singleton that shows a prompt dialog linking to a store page or URL.
 * Handles both Dialog (system theme) and AppCompat (support theme) variants
 * based on the current activity's inheritance.
 */
public class UpdateDialogManager {
    /**
     * Eager singleton; the listeners receive this instance as their owner.
     */
    private static final UpdateDialogManager INSTANCE = new UpdateDialogManager();

    /**
     * Each keeps the last dialog built so show can tell whether one is still on screen.
     */
    private Dialog alertDialog;
    private AppCompatDialog appCompatDialog;
    /**
     * Package-private so the cancel listeners can set it. Once true, every later show returns at
     * once, and nothing here sets it back to false.
     */
    boolean dismissed;

    private UpdateDialogManager() {
        alertDialog = null;
        appCompatDialog = null;
        dismissed = false;
    }

    public static UpdateDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Target order: a non-empty packageName opens the store for that package; otherwise a
     * non-empty url is opened through an intent built from a decoded action and the parsed URI;
     * otherwise the store opens for this app's id from DeviceUtils. Both store cases pass
     * AppTracker.getLocale() as the extra argument. Example: an empty packageName with a non-empty
     * url skips straight to the intent. Exceptions, such as no activity to handle the intent, are
     * printed and not thrown.
     */
    final void openLink(Activity activity, String packageName, String url) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                AppHelper.openStoreIntent(activity, packageName, AppTracker.getInstance().getLocale());
            } else if (!TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(
                    codec.StringDecoder.decode(new byte[]{}, ""),
                    Uri.parse(url)));
            } else {
                AppHelper.openStoreIntent(
                    activity,
                    DeviceUtils.getAppId(y_2.getContext()),
                    AppTracker.getInstance().getLocale());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently when ads are disabled, the prompt was dismissed before, or there is no
     * usable activity. A null or empty message is replaced by a decoded default.
     */
    public void show(String message, boolean exitOnDismiss, String packageName, String url) {
        if (!AdsLifecycle.getInstance().adsEnabled) return;
        if (dismissed) return;

        if (TextUtils.isEmpty(message)) {
            message = codec.StringDecoder.decode(new byte[]{}, "");
        }

        // The host comes from AdsLifecycle; a destroyed activity cannot show a window, so this
        // case returns early.
        Activity activity = AdsLifecycle.getInstance().getActivity();
        if (activity == null || activity.isDestroyed()) return;

        if (activity instanceof Activity) {
            // Checking both fields stops a second prompt from stacking over one already visible
            // from either builder.
            if (alertDialog != null && alertDialog.isShowing()) return;
            if (appCompatDialog != null && appCompatDialog.isShowing()) return;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(
                codec.StringDecoder.decode(new byte[]{}, ""),
                new UpdatePromptClickListener(this, activity, packageName, url));
            builder.setNeutralButton(
                codec.StringDecoder.decode(new byte[]{}, ""),
                new ExitOnClickListener(this, exitOnDismiss));
            // Cancelling, for example by the back button, goes to ExitOnCancelListener, which sets
            // dismissed; the neutral button never does.
            builder.setOnCancelListener(new ExitOnCancelListener(this, exitOnDismiss));
            // Keeping the reference lets the isShowing checks above find this dialog on the next
            // call.
            alertDialog = builder.create();
            alertDialog.show();
        } else {
            // Builds the same prompt with the AppCompat builder and its matching listeners, and
            // stores it in appCompatDialog.
            androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(
                codec.StringDecoder.decode(new byte[]{}, ""),
                new AppCompatPromptClickListener(this, activity, packageName, url));
            builder.setNeutralButton(
                codec.StringDecoder.decode(new byte[]{}, ""),
                new AppCompatExitOnClickListener(this, exitOnDismiss));
            builder.setOnCancelListener(new AppCompatExitOnCancelListener(this, exitOnDismiss));
            appCompatDialog = builder.create();
            appCompatDialog.show();
        }
    }
}
