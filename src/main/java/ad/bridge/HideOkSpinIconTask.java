/*
 * Runnable that hides the OkSpin icon ad for the placement id captured at construction.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class HideOkSpinIconTask implements Runnable {
        final String placementId;

        HideOkSpinIconTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().okSpinHideIconAd(this.placementId);
        }
    }
