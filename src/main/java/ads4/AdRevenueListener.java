/*
 * Reports each paid MAX ad to AdRevenueTracker with the platform name from MaxStarter and the ad's
 * format label, so banner revenue and fullscreen revenue are kept apart by that label.
 */
package ads4;

import app.ads2.AdRevenueTracker;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.appsflyer.MaxStarter;

/** MAX ad revenue of every host's ad, logged under the mediation platform and the ad's format. */
class AdRevenueListener implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        AdRevenueTracker.logAdRevenue(MaxStarter.getAdPlatform(), ad.getFormat().getLabel(), ad);
    }
}
