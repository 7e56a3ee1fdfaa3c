/*
 * Runnable that shows a banner ad at the integer position captured when the task is built.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class ShowBannerTask implements Runnable {
        final int position;

        ShowBannerTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            AdSdkFacade.getInstance().showBannerAd(this.position);
        }
    }
