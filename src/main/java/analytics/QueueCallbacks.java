/*
 * Contract EventQueue implements for event submission plus lifecycle, timer, network and enable
 * signals.
 */
package analytics;

import event.Event;

public interface QueueCallbacks {
    void onResume();
    /**
     * The boolean marks an event that should trigger an immediate flush.
     */
    void enqueue(String name, Event event, boolean flush);

    void flushNow();

    void onTimerTick();

    void onNetworkReset();

    void onPause();

    void setEnabled(boolean enable);


}
