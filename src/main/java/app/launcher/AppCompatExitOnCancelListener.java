/*
 * Cancel handler for the AppCompat prompt: with exitOnDismiss set it ends the process via
 * System.exit(0), otherwise it sets owner.dismissed so later show calls return early.
 */
package app.launcher;

class AppCompatExitOnCancelListener implements android.content.DialogInterface.OnCancelListener {
    final UpdateDialogManager owner;
    final boolean exitOnDismiss;

    AppCompatExitOnCancelListener(UpdateDialogManager owner, boolean exitOnDismiss) {
        this.owner = owner;
        this.exitOnDismiss = exitOnDismiss;
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        if (exitOnDismiss) System.exit(0);
        else owner.dismissed = true;
    }
}
