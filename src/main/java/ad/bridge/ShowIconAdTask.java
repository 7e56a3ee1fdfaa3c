/*
 * Runnable that shows an AdFly icon ad for a placement at the captured size and offsets. It also
 * passes on the captured interactive flag, which the facade receives unchanged.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class ShowIconAdTask implements Runnable {
        final int    width, height, left, top;
        final String placementId;
        final boolean interactive;

        ShowIconAdTask(String placementId, int width, int height, int left, int top, boolean interactive) {
            this.placementId = placementId;
            this.width = width;
            this.height = height;
            this.left = left;
            this.top = top;
            this.interactive = interactive;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().adFlyShowIconAd(this.placementId, this.width, this.height, this.left, this.top, this.interactive);
        }
    }
