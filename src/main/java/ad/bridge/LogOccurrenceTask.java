/*
 * Runnable that keeps a message and, when run, passes it to EventSender.logOccurrence. The context
 * comes from y_2.getContext() at run time, not at construction.
 */
package ad.bridge;

import actions.EventSender;
import com.appsflyer.y_2;

final class LogOccurrenceTask implements Runnable {
        final String message;

        LogOccurrenceTask(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            EventSender.logOccurrence(y_2.getContext(), this.message);
        }
    }
