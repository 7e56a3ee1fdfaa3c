/*
 * Runnable that ReconnectManager posts on its handler to retry through tryConnect.
 */
package app.socket;

class ConnectTask implements Runnable {

    final ReconnectManager manager;

    ConnectTask(ReconnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.tryConnect();
    }
}
