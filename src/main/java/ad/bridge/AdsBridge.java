/*
 * Turns every AdsApi channel into one call of the abstract dispatchToJs, with a function name and
 * a string parameter, so a subclass only has to implement dispatchToJs to connect all channels.
 * Most channels pass through a public report or on method, which a subclass may override to change
 * that one channel. setCampaign, setMediaSource, setChannel, setAdGroup and setAdSet call
 * dispatchToJs directly and have no such hook. Lists become JSON text through the shared Gson
 * instance, and the boolean flag is sent as the text true or false.
 */
package ad.bridge;

import com.appsflyer.GameProduct;
import com.appsflyer.GsonProvider;
import com.appsflyer.UnconsumedOrder;
import com.appsflyer.TimedPurchase;

import java.util.List;

import strings.StringEncoder;

/**
 * An engine's side of AdsApi: each channel calls one function of the game's script through dispatchToJs.
 * The report and on hooks are the channels an engine's bridge may override.
 */
public abstract class AdsBridge implements AdsApi {
    /**
     * The result tells whether the call was handed over, and the void channels drop it. Each
     * caller produces the function name by calling StringEncoder.decode again on every call;
     * nothing is cached.
     */
    protected abstract boolean dispatchToJs(String func, String param);

    public boolean reportStatus(String param) {
        // reportStatus has no AdsApi channel of the same name; setAdUnit routes here.
        return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public boolean reportError(String param) {
        // reportError implements the AdsApi channel directly, so it is both the channel and its
        // hook.
        return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public void reportInfo(String param) {
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public boolean reportSessions(List<GameProduct> list) {
        // Gson turns the list into JSON text: a null list becomes the text null, and an empty list
        // becomes [].
        return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), GsonProvider.gson().toJson(list));
    }

    public void reportLaunch(String param) {
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public boolean reportAttributions(List<GameProduct> list) {
        return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), GsonProvider.gson().toJson(list));
    }

    public void reportPurchase(String param) {
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public void reportClose(String param) {
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public boolean reportClick(String param) {
        return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public boolean reportImpression(String param) {
        return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public void reportPause(String param) {
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public boolean reportFlag(boolean param) {
        // Concatenation gives the text form, true or false, because dispatchToJs takes only
        // strings.
        return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param + "");
    }

    public void reportRequest(String param) {
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public void reportResume(String param) {
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public void onInterstitialAdClicked(String param) {
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public void onRewardedVideoAdClosed(String param) {
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public boolean reportEvents(List<UnconsumedOrder> list) {
        return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), GsonProvider.gson().toJson(list));
    }

    public void reportFailure(String param) {
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public void reportReady() {
        // The parameter is produced the same way as the function name, so sync carries no data
        // from its caller.
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), StringEncoder.decode(new byte[]{}, ""));
    }

    public void reportResult(String param) {
        dispatchToJs(StringEncoder.decode(new byte[]{}, ""), param);
    }

    public boolean reportDevices(List<TimedPurchase> list) {
        return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), GsonProvider.gson().toJson(list));
    }

    // AdsApi: each channel to its hook

    public boolean setAdUnit(String adUnitId) { return reportStatus(adUnitId); }

    /**
     * Channels and hooks are paired by position rather than by name; for example logAction goes to
     * reportInfo and setCurrency to reportLaunch. Renaming a hook does not change which script
     * function a channel reaches, because that name is fixed inside each hook.
     */
    public void logAction(String actionKey) { reportInfo(actionKey); }

    public void setCurrency(String currency) { reportLaunch(currency); }

    public void setRegion(String region) { reportPurchase(region); }

    /**
     * No hook sits between this channel and dispatchToJs, so overriding a report method cannot
     * change it. The same holds for setMediaSource, setChannel, setAdGroup and setAdSet.
     */
    public boolean setCampaign(String campaign) { return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), campaign); }

    public void setSessionId(String sessionId) { reportClose(sessionId); }

    public boolean setOrderId(String orderId) { return reportClick(orderId); }

    public boolean setAttributions(List<GameProduct> attributions) { return reportAttributions(attributions); }

    /**
     * setPurchases goes to reportDevices, the only hook that takes a TimedPurchase list.
     */
    public boolean setPurchases(List<TimedPurchase> purchases) { return reportDevices(purchases); }

    public boolean setMediaSource(String mediaSource) { return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), mediaSource); }

    public boolean setChannel(String channel) { return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), channel); }

    public boolean setAdGroup(String adGroup) { return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), adGroup); }

    public boolean setAdSet(String adSet) { return dispatchToJs(StringEncoder.decode(new byte[]{}, ""), adSet); }

    public boolean setEvents(List<UnconsumedOrder> events) { return reportEvents(events); }

    /**
     * setInstalls and setAttributions both take GameProduct lists, but they reach different hooks:
     * reportSessions and reportAttributions.
     */
    public boolean setInstalls(List<GameProduct> installs) { return reportSessions(installs); }

    public void setUserEmail(String email) { reportPause(email); }

    public void setCustomerId(String customerId) { reportRequest(customerId); }

    public boolean setDeviceId(String deviceId) { return reportImpression(deviceId); }

    public void setOsVersion(String version) { reportResume(version); }

    public boolean setConsent(boolean consent) { return reportFlag(consent); }

    public void sync() { reportReady(); }

    public void setLanguage(String code) { reportResult(code); }
}
