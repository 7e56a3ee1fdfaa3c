package ad.bridge;

import ads4.AdSdkFacade;

/**
 * Runnable that shows an OkSpin icon ad for a placement at the width, height, left and top offsets
 * captured at construction.
 */
final class ShowOkSpinIconTask implements Runnable {
        final int    width, height, left, top;
        final String placementId;

        ShowOkSpinIconTask(String placementId, int width, int height, int left, int top) {
            this.placementId = placementId;
            this.width = width;
            this.height = height;
            this.left = left;
            this.top = top;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().okSpinShowIconAd(this.placementId, this.width, this.height, this.left, this.top);
        }
    }
