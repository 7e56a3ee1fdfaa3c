package ad.bridge;

import java.util.Map;

import actions.EventSender;
import com.appsflyer.y_2;

/**
 * Runnable that sends a named event with its parameter map, using the context that y_2 holds when
 * the task runs.
 */
final class TrackEventTask implements Runnable {
        final String eventName;
        /**
         * A raw Map that is passed through unchanged to EventSender.
         */
        final Map    params;

        TrackEventTask(String eventName, Map params) {
            this.eventName = eventName;
            this.params = params;
        }

        @Override
        public void run() {
            EventSender.trackEventWithParams(y_2.getContext(), this.eventName, this.params);
        }
    }
