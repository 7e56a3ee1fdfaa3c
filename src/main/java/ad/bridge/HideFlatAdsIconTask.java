/*
 * Runnable that hides the FlatAds icon ad for the placement id captured at construction.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class HideFlatAdsIconTask implements Runnable {
        final String placementId;

        HideFlatAdsIconTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().flatAdsHideIconAd(this.placementId);
        }
    }
