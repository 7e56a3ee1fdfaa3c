package ad.bridge;

import ads4.AdSdkFacade;

final class CacheResetTask implements Runnable {
        final String placementId;

        CacheResetTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().showAd(this.placementId);
        }
    }
