/*
 * Runnable that keeps an event name and a value. When run, it passes both to
 * EventSender.recordEvent with the context that y_2.getContext() returns at that moment.
 */
package ad.bridge;

import actions.EventSender;
import com.appsflyer.y_2;

final class RecordEventTask implements Runnable {
        final String event;
        final String value;

        RecordEventTask(String event, String value) {
            this.event = event;
            this.value = value;
        }

        @Override
        public void run() {
            EventSender.recordEvent(y_2.getContext(), this.event, this.value);
        }
    }
