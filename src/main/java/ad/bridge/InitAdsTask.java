package ad.bridge;

import actions.SessionManager;
import app.launcher.AppTracker;

final class InitAdsTask implements Runnable {
        @Override
        public void run() {
            SessionManager.getInstance().start();
            AdsController.getInstance().flushPending();
            AppTracker.getInstance().trackForegroundTime();
        }
    }
