/*
 * Callbacks an app implements to follow ad loading and display; each call site checks AdManager's
 * listener field for null before calling them.
 */
package ads6;

import adformat.Ad;
import adunit.AdUnit;
import com.rad.c_2;

public interface AdEventListener {
    void onAdLoaded(AdUnit unit, Ad ad);

    void onAdShowFailed(AdUnit unit, c_2 error);

    void onAdImpression(AdUnit unit);

    void onAdClosed(AdUnit unit);

    void onAdLoadFailed(AdUnit unit, c_2 error);

    void onAdOpened(AdUnit unit);

    void onAdClicked(AdUnit unit);
}
