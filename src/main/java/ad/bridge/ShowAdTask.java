/*
 * Runnable that asks the AdSdkFacade singleton to show the ad for the placement id captured at
 * construction.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class ShowAdTask implements Runnable {
        final String placementId;

        ShowAdTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().showAd(this.placementId);
        }
    }
