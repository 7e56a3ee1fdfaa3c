/*
 * A runnable that starts loadAd on the manager; ConfigCallback posts it after configuration
 * succeeds.
 */
package ads6;

final class LoadTimeoutTask implements Runnable {
    final ConfigCallback owner;

    LoadTimeoutTask(ConfigCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.manager.loadAd();
    }
}
