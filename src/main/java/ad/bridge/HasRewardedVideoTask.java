/*
 * Runnable that asks the ad SDK facade whether a rewarded video exists for the captured placement
 * id.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class HasRewardedVideoTask implements Runnable {
        final String placementId;

        HasRewardedVideoTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().hasRewardedVideo(this.placementId);
        }
    }
