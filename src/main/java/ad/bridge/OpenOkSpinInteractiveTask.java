/*
 * Runnable that opens the OkSpin interactive ad for the placement id captured at construction
 * time.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class OpenOkSpinInteractiveTask implements Runnable {
        final String placementId;

        OpenOkSpinInteractiveTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().okSpinOpenInteractive(this.placementId);
        }
    }
