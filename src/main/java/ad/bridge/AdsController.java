/*
 * Routes ad and attribution settings from the app to a replaceable AdsApi delegate through one
 * shared instance. Each setter forwards its value to the current delegate. When the delegate
 * returns false for a campaign, media source, channel, ad group, ad set or any of the four list
 * types, the value is parked in PendingState. flushPending later replays the parked values through
 * the same setters, once AdsLifecycle.start has installed the real delegate and set the started
 * flag. Device id and consent are recorded on every call, whether or not the delegate accepts
 * them.
 */
package ad.bridge;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import analytics.AnalyticsSdk;
import app.launcher.AppTracker;
import codec.StringDecoder;

/*
 * 此文件封装各种广告实现
 * */
public class AdsController implements AdsApi {
    /**
     * Built eagerly when the class loads, and the private constructor keeps it the only instance,
     * so every caller shares one delegate and one PendingState.
     */
    private static AdsController instance = new AdsController();

    public static AdsController getInstance() {
        return instance;
    }

    /**
     * Tag for the verbose log lines written in flushPending.
     */
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Holds at most one parked value per field, and a newer rejected value overwrites the older
     * one rather than adding to it.
     */
    private final PendingState pending = new PendingState();
    /**
     * Calls go to DefaultAdsApi until setDelegate swaps in another implementation, which
     * AdsLifecycle.start does.
     */
    private AdsApi delegate = new DefaultAdsApi();

    /**
     * A null field means nothing is waiting to be replayed; deviceId and consent instead hold the
     * last value sent, whatever the delegate answered.
     */
    public static class PendingState {
        List<com.appsflyer.GameProduct> installs = null;
        List<com.appsflyer.UnconsumedOrder> events = null;
        List<com.appsflyer.GameProduct> attributions = null;
        List<com.appsflyer.TimedPurchase> purchases = null;
        String campaign = null;
        String mediaSource = null;
        String channel = null;
        String adGroup = null;
        String adSet = null;
        String deviceId;
        boolean consent;
    }

    private AdsController() {
    }

    @Override
    public boolean setAdUnit(String adUnitId) {
        // A rejected ad unit id is not parked, so flushPending never retries it.
        if (!this.delegate.setAdUnit(adUnitId)) {
            return false;
        }
        return true;
    }

    @Override
    public void logAction(String actionKey) {
        this.delegate.logAction(actionKey);
    }

    @Override
    public void setCurrency(String currency) {
        this.delegate.setCurrency(currency);
    }

    @Override
    public void setRegion(String region) {
        this.delegate.setRegion(region);
    }

    @Override
    public boolean setCampaign(String campaign) {
        // On rejection the value is parked for flushPending; on success any older parked campaign
        // stays in place and is replayed again later.
        if (!this.delegate.setCampaign(campaign)) {
            this.pending.campaign = campaign;
            return false;
        }
        return true;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.delegate.setSessionId(sessionId);
    }

    @Override
    public boolean setOrderId(String orderId) {
        // A rejected order id is dropped rather than parked.
        if (!this.delegate.setOrderId(orderId)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean setAttributions(List<com.appsflyer.GameProduct> attributions) {
        if (!this.delegate.setAttributions(attributions)) {
            this.pending.attributions = attributions;
            return false;
        }
        return true;
    }

    @Override
    public boolean setPurchases(List<com.appsflyer.TimedPurchase> purchases) {
        if (!this.delegate.setPurchases(purchases)) {
            this.pending.purchases = purchases;
            return false;
        }
        return true;
    }

    @Override
    public boolean setMediaSource(String mediaSource) {
        if (!this.delegate.setMediaSource(mediaSource)) {
            this.pending.mediaSource = mediaSource;
            return false;
        }
        return true;
    }

    @Override
    public boolean setChannel(String channel) {
        if (!this.delegate.setChannel(channel)) {
            this.pending.channel = channel;
            return false;
        }
        return true;
    }

    @Override
    public boolean setAdGroup(String adGroup) {
        if (!this.delegate.setAdGroup(adGroup)) {
            this.pending.adGroup = adGroup;
            return false;
        }
        return true;
    }

    @Override
    public boolean setAdSet(String adSet) {
        if (!this.delegate.setAdSet(adSet)) {
            this.pending.adSet = adSet;
            return false;
        }
        return true;
    }

    @Override
    public boolean setEvents(List<com.appsflyer.UnconsumedOrder> events) {
        if (!this.delegate.setEvents(events)) {
            this.pending.events = events;
            return false;
        }
        return true;
    }

    @Override
    public boolean setInstalls(List<com.appsflyer.GameProduct> installs) {
        if (!this.delegate.setInstalls(installs)) {
            this.pending.installs = installs;
            return false;
        }
        return true;
    }

    @Override
    public void setUserEmail(String email) {
        this.delegate.setUserEmail(email);
    }

    @Override
    public void setCustomerId(String customerId) {
        this.delegate.setCustomerId(customerId);
    }

    @Override
    public boolean setDeviceId(String deviceId) {
        // Recorded before forwarding, so the value is kept even when the delegate returns false.
        this.pending.deviceId = deviceId;
        return this.delegate.setDeviceId(deviceId);
    }

    @Override
    public void setOsVersion(String version) {
        this.delegate.setOsVersion(version);
    }

    @Override
    public boolean setConsent(boolean consent) {
        // Stored before forwarding, just as setDeviceId does.
        this.pending.consent = consent;
        return this.delegate.setConsent(consent);
    }

    /**
     * Swapping the delegate does not resend earlier accepted values; only the parked values are
     * sent again, and only when flushPending runs.
     */
    public void setDelegate(AdsApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean reportError(String error) {
        return this.delegate.reportError(error);
    }

    @Override
    public void sync() {
        this.delegate.sync();
    }

    @Override
    public void onInterstitialAdClicked(String adUnitId) {
        this.delegate.onInterstitialAdClicked(adUnitId);
    }

    @Override
    public void onRewardedVideoAdClosed(String adUnitId) {
        this.delegate.onRewardedVideoAdClosed(adUnitId);
    }

    @Override
    public void setLanguage(String code) {
        this.delegate.setLanguage(code);
    }

    // Replays values that the delegate could not take before the SDK was started
    public void flushPending() {
        // started is set only by AdsLifecycle.start. Before that, the error goes to the current
        // delegate, nothing is replayed, and the parked values stay as they are.
        if (AdsLifecycle.getInstance().started == false) {
            getInstance().reportError(StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The config is refreshed before isNewUser and getLocale are read, so both read the
        // refreshed config.
        AppTracker.getInstance().refreshConfig();
        getInstance().sync();
        final boolean isNewUser = AppTracker.getInstance().isNewUser();
        analytics.AnalyticsSdk.logEventWithTrack(StringDecoder.decode(new byte[]{}, ""),
                isNewUser ?
                        StringDecoder.decode(new byte[]{}, "") :
                        StringDecoder.decode(new byte[]{}, ""),
                true);
        // Consent follows the new-user flag: true for a new user and false otherwise. This
        // replaces any consent value set earlier.
        final boolean canPersonalized = isNewUser;
        setConsent(canPersonalized);
        // The tracker's getLocale value is sent through setDeviceId only when it is neither null
        // nor empty.
        if (!TextUtils.isEmpty(AppTracker.getInstance().getLocale())) {
            setDeviceId(AppTracker.getInstance().getLocale());
        }
        // Each parked value is replayed through the public setter, so a repeated rejection parks
        // it again. Accepted values are not cleared, so a second flushPending sends them again.
        List<com.appsflyer.GameProduct> installs = this.pending.installs;
        if (installs != null) {
            setInstalls(installs);
        }
        List<com.appsflyer.UnconsumedOrder> events = this.pending.events;
        if (events != null) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            setEvents(events);
        }
        List<com.appsflyer.GameProduct> attributions = this.pending.attributions;
        if (attributions != null) {
            setAttributions(attributions);
        }
        List<com.appsflyer.TimedPurchase> purchases = this.pending.purchases;
        if (purchases != null) {
            setPurchases(purchases);
        }
        String campaign = this.pending.campaign;
        if (campaign != null) {
            setCampaign(campaign);
        }
        String mediaSource = this.pending.mediaSource;
        if (mediaSource != null) {
            setMediaSource(mediaSource);
        }
        String channel = this.pending.channel;
        if (channel != null) {
            setChannel(channel);
        }
        String adGroup = this.pending.adGroup;
        if (adGroup != null) {
            setAdGroup(adGroup);
        }
        String adSet = this.pending.adSet;
        if (adSet != null) {
            setAdSet(adSet);
        }
    }
}
