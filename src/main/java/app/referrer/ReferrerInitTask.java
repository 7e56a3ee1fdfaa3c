/*
 * Runnable that ReferrerStateListener posts with a delay; it reconnects by calling init on the
 * listener's manager.
 */
package app.referrer;

class ReferrerInitTask implements Runnable {
    final ReferrerStateListener listener;

    ReferrerInitTask(ReferrerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.manager.init(listener.context.getApplicationContext());
    }
}
