/*
 * Implements every AdsApi channel as a no-op: the void channels do nothing, and the boolean
 * channels return false, so a caller sees each value as not taken. The class is package-private,
 * so only code in ad.bridge can create it.
 */
package ad.bridge;

import java.util.List;

/** The delegate until the host starts: it takes nothing, so AdsController keeps the values for flushPending. */
class DefaultAdsApi implements AdsApi {
    /**
     * false is the only sign a caller gets that the value did not reach the game, since AdsBridge
     * returns the result of dispatchToJs for the same channel.
     */
    public boolean setAdUnit(String adUnitId) { return false; }

    public void logAction(String actionKey) { }

    public void setCurrency(String currency) { }

    public void setRegion(String region) { }

    public boolean setCampaign(String campaign) { return false; }

    public void setSessionId(String sessionId) { }

    public boolean setOrderId(String orderId) { return false; }

    public boolean setAttributions(List<com.appsflyer.GameProduct> attributions) { return false; }

    public boolean setPurchases(List<com.appsflyer.TimedPurchase> purchases) { return false; }

    public boolean setMediaSource(String mediaSource) { return false; }

    public boolean setChannel(String channel) { return false; }

    public boolean setAdGroup(String adGroup) { return false; }

    public boolean setAdSet(String adSet) { return false; }

    public boolean setEvents(List<com.appsflyer.UnconsumedOrder> events) { return false; }

    public boolean setInstalls(List<com.appsflyer.GameProduct> installs) { return false; }

    public void setUserEmail(String email) { }

    public void setCustomerId(String customerId) { }

    public boolean setDeviceId(String deviceId) { return false; }

    public void setOsVersion(String version) { }

    public boolean setConsent(boolean consent) { return false; }

    /**
     * reportError follows the same rule as the set channels: an error sent here is dropped and
     * reported as not taken.
     */
    public boolean reportError(String error) { return false; }

    public void sync() { }

    public void onInterstitialAdClicked(String adUnitId) { }

    public void onRewardedVideoAdClosed(String adUnitId) { }

    public void setLanguage(String code) { }
}
