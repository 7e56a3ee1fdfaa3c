/*
 * Runnable that hides the singleton banner view. It changes a View, so it must run on the UI
 * thread.
 */
package ad.bridge;

import ads4.BannerHost;

final class DismissBannerTask implements Runnable {
        @Override
        public void run() {
            BannerHost.getInstance().dismissBannerAd();
        }
    }
