/*
 * Callbacks for the four icon ad events, each passed its event as a JSON string.
 */
package iconads;

/** Icon ad events; each carries the event JSON that IconAdManager builds. */
public interface AdEventListener {
    void onAdImpression(String json);

    void onAdClick(String json);

    void onAdReward(String json);

    void onAdClose(String json);
}
