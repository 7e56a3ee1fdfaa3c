package ad.bridge;

import android.util.Log;

import java.util.Date;

import actions.AppHelper;
import ads2.AdManager2;
import ads4.AdSdkFacade;
import app.launcher.AppTracker;
import codec.StringDecoder;

/**
 * Runnable that shows an interstitial ad only when two checks pass. The tracker's ratio must pass
 * a sampling check, and enough time must have passed since the last interstitial closed.
 */
final class ShowInterstitialTask implements Runnable {
        final String placementId;

        ShowInterstitialTask(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void run() {
            if (!(AppHelper.isSampled(AppTracker.getInstance().getRatio()))) {
                Log.v(JsBridge.TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            final float scale = AppTracker.getInstance().getScaleFactor();
            // The gap treats the scale factor as seconds: with a scale of 1.5 the gap is 1500 ms,
            // so an ad closed 1200 ms earlier gives a delta of 1200 and the show is skipped.
            final float gap = scale * 1000.0f;
            final long now = new Date().getTime();
            final long last = AdManager2.getInstance().getLastCloseTime();
            final long delta = now - last;
            if (delta < gap) {
                Log.v(JsBridge.TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            AdSdkFacade.getInstance().showInterstitialAd(this.placementId);
        }
    }
