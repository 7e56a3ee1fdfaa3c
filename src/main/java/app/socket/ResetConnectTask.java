/*
 * Posted by ReconnectManager.pauseFor; when the pause expires it clears the pause, resets backoff
 * and tries to connect.
 */
package app.socket;

class ResetConnectTask implements Runnable {

    final ReconnectManager manager;

    ResetConnectTask(ReconnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.pauseSeconds = 0;
        this.manager.resetRetry();
        this.manager.tryConnect();
    }
}
