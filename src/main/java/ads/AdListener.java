/*
 * Callbacks a ShowableAd reports when it loads, fails to load or closes.
 */
package ads;

public interface AdListener {

    public void onAdLoaded(ShowableAd ad);

    public void onAdFailed(ShowableAd ad);

    public void onAdClosed(ShowableAd ad);

}
