/*
 * Runnable that starts the ad SDK, replays parked AdsController values, begins foreground-time
 * tracking and hides the splash overlay.
 */
package ad.bridge;

import ads4.AdSdkFacade;
import app.launcher.AppTracker;

final class InitAdsTask implements Runnable {
        @Override
        public void run() {
            AdSdkFacade.getInstance().start();
            // Replays only after AdsLifecycle.start has set started; otherwise it reports an
            // error.
            AdsController.getInstance().flushPending();
            AppTracker.getInstance().trackForegroundTime();
            actions.SplashOverlay.getInstance().hide();
        }
    }
