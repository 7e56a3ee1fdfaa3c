/*
 * Runnable that opens the store page of the captured package from the activity AdsLifecycle holds
 * at run time. The referrer is null, so openStoreIntent adds no referrer parameter to the link.
 */
package ad.bridge;

import actions.AppHelper;

final class OpenAppInPlayTask implements Runnable {
        final String packageName;

        OpenAppInPlayTask(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void run() {
            AppHelper.openStoreIntent(AdsLifecycle.getInstance().getActivity(), packageName, null);
        }
    }
