/*
 * Heartbeat runnable: while the session is active it calls onHeartbeat, which reposts it;
 * otherwise the repeating chain stops.
 */
package app.session;

class SessionTimeoutTask implements Runnable {
    final SessionManager manager;

    SessionTimeoutTask(SessionManager sessionManager) {
        this.manager = sessionManager;
    }

    @Override
    public void run() {
        if (!manager.sessionActive) {
            return;
        }
        manager.onHeartbeat();
    }
}
