/*
 * Runnable that closes the Newbyear interactive ad for the placement id captured at construction
 * time.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class HideNewbyearInteractiveTask implements Runnable {
        final String placementId;

        HideNewbyearInteractiveTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().newbyearHideInteractive(this.placementId);
        }
    }
