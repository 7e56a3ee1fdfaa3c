/*
 * Runnable that loads the OkSpin icon ad for the placement id captured at construction.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class LoadOkSpinIconTask implements Runnable {
        final String placementId;

        LoadOkSpinIconTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().okSpinLoadIconAd(this.placementId);
        }
    }
