package ad.bridge;

import ads4.AdSdkFacade;

/**
 * Runnable that shows the rewarded video for the placement id captured at construction.
 */
final class ShowRewardedVideoTask implements Runnable {
        final String placementId;

        ShowRewardedVideoTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().showRewardedVideo(this.placementId);
        }
    }
