/*
 * Declares the channels by which native code passes ad, attribution and purchase values on to the
 * game. A boolean result tells whether the implementation took the value: DefaultAdsApi always
 * answers false, and AdsBridge passes on what dispatchToJs returned. A channel added here must be
 * implemented in both classes.
 */
package ad.bridge;

import java.util.List;

/** The native-to-game channels: AdsController takes them and hands them to its delegate, the engine's bridge. */
public interface AdsApi {
    boolean setAdUnit(String adUnitId);

    void logAction(String actionKey);

    void setCurrency(String currency);

    void setRegion(String region);

    boolean setCampaign(String campaign);

    void setSessionId(String sessionId);

    boolean setOrderId(String orderId);

    /**
     * The list channels carry com.appsflyer types, which AdsBridge turns into JSON text with
     * GsonProvider before they are handed on.
     */
    boolean setAttributions(List<com.appsflyer.GameProduct> attributions);

    boolean setPurchases(List<com.appsflyer.TimedPurchase> purchases);

    boolean setMediaSource(String mediaSource);

    boolean setChannel(String channel);

    boolean setAdGroup(String adGroup);

    boolean setAdSet(String adSet);

    boolean setEvents(List<com.appsflyer.UnconsumedOrder> events);

    boolean setInstalls(List<com.appsflyer.GameProduct> installs);

    void setUserEmail(String email);

    void setCustomerId(String customerId);

    boolean setDeviceId(String deviceId);

    void setOsVersion(String version);

    boolean setConsent(boolean consent);

    boolean reportError(String error);

    void sync();

    void onInterstitialAdClicked(String adUnitId);

    void onRewardedVideoAdClosed(String adUnitId);

    void setLanguage(String code);
}
