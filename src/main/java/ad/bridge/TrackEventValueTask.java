/*
 * Runnable that captures an event name, a map of string parameters and an int value, and on run
 * passes them to EventSender.trackEventWithValue with the context from y_2.getContext(). The map
 * is held by reference, so changes the caller makes before run are seen.
 */
package ad.bridge;

import java.util.Map;

import actions.EventSender;
import com.appsflyer.y_2;

final class TrackEventValueTask implements Runnable {
        final String eventName;
        final Map<String, String> params;
        final int value;

        TrackEventValueTask(String eventName, Map<String, String> params, int value) {
            this.eventName = eventName;
            this.params = params;
            this.value = value;
        }

        @Override
        public void run() {
            EventSender.trackEventWithValue(y_2.getContext(), this.eventName, this.params, this.value);
        }
    }
