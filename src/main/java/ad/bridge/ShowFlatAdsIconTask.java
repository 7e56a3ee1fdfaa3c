/*
 * Runnable that shows a FlatAds icon ad for a placement at the width, height, left and top offsets
 * captured at construction.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class ShowFlatAdsIconTask implements Runnable {
        final int    width, height, left, top;
        final String placementId;

        ShowFlatAdsIconTask(String placementId, int width, int height, int left, int top) {
            this.placementId = placementId;
            this.width = width;
            this.height = height;
            this.left = left;
            this.top = top;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().flatAdsShowIconAd(this.placementId, this.width, this.height, this.left, this.top);
        }
    }
