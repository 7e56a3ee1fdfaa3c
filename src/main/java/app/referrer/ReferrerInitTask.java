package app.referrer;

class ReferrerInitTask implements Runnable {
    final ReferrerStateListener listener;

    ReferrerInitTask(ReferrerStateListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        listener.manager.init(listener.context.getApplicationContext());
    }
}
