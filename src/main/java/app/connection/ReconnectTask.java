/*
 * Runs when a pauseFor delay ends. It clears pauseSeconds first, because connectIfAllowed returns
 * early while that is non-zero, then resets backoff and tries to connect.
 */
package app.connection;

// 暂停结束任务（取消暂停 + 恢复连接）
class ReconnectTask implements Runnable {
    final ConnectionManager manager;
    
    ReconnectTask(ConnectionManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        manager.pauseSeconds = 0;
        manager.resetRetryState();
        manager.connectIfAllowed();
    }
}
