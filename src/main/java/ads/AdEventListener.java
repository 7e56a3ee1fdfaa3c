/*
 * Callbacks a VideoAd reports when it loads, fails, closes or is clicked.
 */
package ads;

public interface AdEventListener {

    public void onAdLoaded(VideoAd ad);

    public void onAdFailed(VideoAd ad);

    public void onAdClosed(VideoAd ad);

    public void onAdClicked(VideoAd ad);

}
