/*
 * Interface the ad code reports to; every event carries only the placement name, with no further
 * detail.
 */
package callbacks;

/** The game's ad callback: each event with the placement it belongs to. */
public interface AdCallback {
    void onAdLoaded(String placement);

    void onAdFailed(String placement);

    void onAdShown(String placement);

    void onAdClicked(String placement);

    void onAdClosed(String placement);

    void onAdError(String placement);
}
