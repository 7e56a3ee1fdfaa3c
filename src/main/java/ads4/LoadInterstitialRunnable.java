/*
 * The retry task that InterstitialManager.scheduleRetry posts; it reloads the manager's current ad
 * if one exists and never creates one.
 */
package ads4;

class LoadInterstitialRunnable implements Runnable {

    final InterstitialManager manager;

    LoadInterstitialRunnable(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.ad != null) {
            manager.ad.loadAd();
        }
    }
}
