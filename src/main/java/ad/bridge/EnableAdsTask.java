/*
 * Runnable that starts the ad SDK facade when it runs.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class EnableAdsTask implements Runnable {
        @Override
        public void run() {
            AdSdkFacade.getInstance().start();
        }
    }
