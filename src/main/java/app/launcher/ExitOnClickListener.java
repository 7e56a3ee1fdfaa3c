/*
 * Neutral-button handler for the system-dialog prompt: calls System.exit(0) when exitOnDismiss is
 * true and otherwise does nothing, leaving owner.dismissed unchanged so the prompt may show again.
 */
package app.launcher;

class ExitOnClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdateDialogManager owner;
    final boolean exitOnDismiss;

    ExitOnClickListener(UpdateDialogManager owner, boolean exitOnDismiss) {
        this.owner = owner;
        this.exitOnDismiss = exitOnDismiss;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        if (exitOnDismiss) System.exit(0);
    }
}
