/*
 * Runnable that opens the Newbyear interactive ad for the placement id captured at construction
 * time.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class OpenNewbyearInteractiveTask implements Runnable {
        final String placementId;

        OpenNewbyearInteractiveTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().newbyearOpenInteractive(this.placementId);
        }
    }
