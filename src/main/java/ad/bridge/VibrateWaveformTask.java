/*
 * Runnable that passes a JSON vibration description and a repeat value to
 * VibratorHelper.vibrateFromJson. Both are captured at construction, and the context is read from
 * y_2.getContext() when it runs.
 */
package ad.bridge;

import actions.VibratorHelper;
import com.appsflyer.y_2;

final class VibrateWaveformTask implements Runnable {
        final String json;
        final int repeat;

        VibrateWaveformTask(String json, int repeat) {
            this.json = json;
            this.repeat = repeat;
        }

        @Override
        public void run() {
            VibratorHelper.vibrateFromJson(y_2.getContext(), this.json, this.repeat);
        }
    }
