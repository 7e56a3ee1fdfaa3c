/*
 * Periodic timer body on the app handler: asks the queue for a worker flush, then re-posts itself
 * for another 60 seconds through scheduleFlush.
 */
package analytics;

class FlushTask implements Runnable {
    final EventQueue queue;

    FlushTask(EventQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        this.queue.flush();
        this.queue.scheduleFlush();
    }
}
