/*
 * Runnable that hides the Newbyear icon ad for the placement id captured at construction.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class HideNewbyearIconTask implements Runnable {
        final String placementId;

        HideNewbyearIconTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().newbyearHideIconAd(this.placementId);
        }
    }
