/*
 * Runs on the worker looper EventQueue creates and turns each message whose what is 1 into a
 * flushEvents call; other values do nothing.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FlushHandler extends Handler {
    final EventQueue queue;

    FlushHandler(EventQueue queue, Looper looper) {
        super(looper);
        this.queue = queue;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            this.queue.flushEvents();
        }
    }
}
