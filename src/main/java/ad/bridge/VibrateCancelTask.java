/*
 * Runnable that stops vibration through VibratorHelper.cancelVibration, using the context from
 * y_2.getContext() at run time.
 */
package ad.bridge;

import actions.VibratorHelper;
import com.appsflyer.y_2;

final class VibrateCancelTask implements Runnable {
        @Override
        public void run() {
            VibratorHelper.cancelVibration(y_2.getContext());
        }
    }
