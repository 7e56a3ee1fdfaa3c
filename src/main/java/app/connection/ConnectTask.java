/*
 * Delayed retry posted by ConnectionManager; each run re-applies connectIfAllowed's pause,
 * foreground and network checks.
 */
package app.connection;

// 轮询连接任务（每次执行 connectIfAllowed）
class ConnectTask implements Runnable {
    final ConnectionManager manager;
    
    ConnectTask(ConnectionManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        manager.connectIfAllowed();
    }
}
