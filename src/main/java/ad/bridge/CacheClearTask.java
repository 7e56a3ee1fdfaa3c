package ad.bridge;

import ads4.AdSdkFacade;

final class CacheClearTask implements Runnable {
        final String placementId;

        CacheClearTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().showAd(this.placementId);
        }
    }
