/*
 * Runnable that hides the AdFly icon ad for the placement id captured at construction.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class HideAdFlyIconTask implements Runnable {
        final String placementId;

        HideAdFlyIconTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().adFlyHideIconAd(this.placementId);
        }
    }
