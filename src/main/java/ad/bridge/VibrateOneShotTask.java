/*
 * Runnable that runs one vibration through VibratorHelper.vibrate with the millis and amplitude
 * captured at construction. The context comes from y_2.getContext() when it runs.
 */
package ad.bridge;

import actions.VibratorHelper;
import com.appsflyer.y_2;

final class VibrateOneShotTask implements Runnable {
        final int millis;
        final int amplitude;

        VibrateOneShotTask(int millis, int amplitude) {
            this.millis = millis;
            this.amplitude = amplitude;
        }

        @Override
        public void run() {
            VibratorHelper.vibrate(y_2.getContext(), this.millis, this.amplitude);
        }
    }
