/*
 * A runnable that clears the manager's loading flag; loadAd posts it to fire eight seconds after a
 * request.
 */
package ads6;

final class ResetLoadingTask implements Runnable {
    final AdManager manager;

    ResetLoadingTask(AdManager mgr) {
        this.manager = mgr;
    }

    public void run() {
        this.manager.loading = false;
    }
}
