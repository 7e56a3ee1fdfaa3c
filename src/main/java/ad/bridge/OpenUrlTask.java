/*
 * Runnable that opens the captured URL from the activity that AdsLifecycle holds when it runs.
 */
package ad.bridge;

import actions.AppHelper;

final class OpenUrlTask implements Runnable {
        final String url;

        OpenUrlTask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            AppHelper.openUrl(AdsLifecycle.getInstance().getActivity(), url);
        }
    }
