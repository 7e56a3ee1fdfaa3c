package ad.bridge;

import actions.EventSender;
import com.appsflyer.y_2;

final class ShowDialogTask implements Runnable {
        final String title;
        final String text;

        ShowDialogTask(String title, String text) {
            this.title = title;
            this.text = text;
        }

        @Override
        public void run() {
            EventSender.recordEvent(y_2.getContext(), this.title, this.text);
        }
    }
