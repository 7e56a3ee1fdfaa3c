/*
 * Runnable posted on the client's main-thread Handler; each run sends a heartbeat and queues the
 * next run.
 */
package pomelo;

class HeartbeatTask implements Runnable
{
    final PomeloClient client;

    HeartbeatTask(PomeloClient client)
    {
        this.client = client;
    }

    @Override
    public void run() {
        client.scheduleHeartbeat();
    }
}
