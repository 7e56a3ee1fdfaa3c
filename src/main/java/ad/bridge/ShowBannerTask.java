package ad.bridge;

import ads4.AdSdkFacade;

final class ShowBannerTask implements Runnable {
        final int position;

        ShowBannerTask(int placementId) {
            this.position = placementId;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().showBannerAd(this.position);
        }
    }
