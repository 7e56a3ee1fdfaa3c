/*
 * Retry task for a RewardedHost: when run, it reloads whatever rewarded ad the host currently
 * holds, if any.
 */
package ads4;

class LoadRewardedRunnable implements Runnable {

    final RewardedHost manager;

    LoadRewardedRunnable(RewardedHost manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.ad != null) {
            manager.ad.loadAd();
        }
    }
}
