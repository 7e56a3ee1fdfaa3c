/*
 * Positive-button handler for the system-dialog prompt: holds the activity, package name and URL
 * from when the dialog was built and, on click, passes them to UpdateDialogManager.openLink, which
 * tries the package, then the URL, then this app's id.
 */
package app.launcher;

import android.app.Activity;

class UpdatePromptClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdateDialogManager owner;
    final Activity activity;
    final String packageName;
    final String url;

    UpdatePromptClickListener(UpdateDialogManager owner, Activity activity, String packageName, String url) {
        this.owner = owner;
        this.activity = activity;
        this.packageName = packageName;
        this.url = url;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        owner.openLink(activity, packageName, url);
    }
}
