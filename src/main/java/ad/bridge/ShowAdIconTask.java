/*
 * Runnable that shows an icon ad at the captured size and position for a placement.
 */
package ad.bridge;

import ads4.AdSdkFacade;

final class ShowAdIconTask implements Runnable {
        final int    width, height, left, top;
        final String placementId;

        ShowAdIconTask(String placementId, int width, int height, int left, int top) {
            this.placementId = placementId;
            this.width = width;
            this.height = height;
            this.left = left;
            this.top = top;
        }

        @Override
        public void run() {
            // The activity is read at run time and not at construction, so the icon goes to
            // whichever activity AdsLifecycle holds then, which is null before start.
            AdSdkFacade.getInstance().showIcon(AdsLifecycle.getInstance().getActivity(), this.placementId, this.width, this.height, this.left, this.top);
        }
    }
