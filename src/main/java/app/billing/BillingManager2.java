/*
 * Wraps the Play Billing client for one Activity: it opens a connection at construction, keeps SKU
 * details in a map keyed by SKU id, starts purchase flows and processes the purchases that come
 * back. Work that needs the service goes through runWhenReady, which runs a task at once when
 * ready is set and otherwise hands it to startConnection so it runs from the connection callback.
 * Purchases from onPurchasesUpdated, and from purchase queries replayed through it, go to
 * handlePurchase, which acknowledges subscriptions and consumes other items. Readers of
 * skuDetailsMap lock on the map, and inAppSkus and subsSkus remember requested ids so
 * isSubscription can answer before details load.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import android.util.ArraySet;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appsflyer.AnalyticsService;

import json.JsonPayload;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingManager2 implements PurchasesUpdatedListener {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Initial value of connectionState; isConnected treats only 0 as connected, so this value
     * keeps launchBillingFlow from running.
     */
    public static final int STATE_UNKNOWN = -1;
    private static final String EMPTY_STRING = StringDecoder.decode(new byte[]{}, "");
    private final Activity mActivity;
    BillingClient billingClient;
    final BillingListener listener;
    /**
     * Keys passed as the first argument of consume, created lazily on the first call; a key
     * already present makes consume return without queueing another task.
     */
    private Set<String> pendingConsumes;
    
    /**
     * SKU details keyed by SKU id; every access in this class synchronizes on the map itself, so
     * code that writes it should lock on it too.
     */
    final Map<String, SkuDetails> skuDetailsMap;
    /**
     * Starts false; while false, runWhenReady starts a connection for each task instead of running
     * it.
     */
    boolean ready;
    
    public BillingManager2(final Activity mActivity, final BillingListener listener) {
        this.skuDetailsMap = new HashMap<String, SkuDetails>();
        this.processedPurchases = new HashSet<Purchase>();
        Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        this.ready = false;
        this.connectionState = STATE_UNKNOWN;
        this.inAppSkus = new ArraySet<String>();
        this.subsSkus = new ArraySet<String>();
        this.mActivity = mActivity;
        this.listener = listener;
        // The client reports purchases back to this object through onPurchasesUpdated; pending
        // purchases are allowed, and handlePurchase skips them until their state is purchased.
        this.billingClient = BillingClient.newBuilder(this.mActivity).enablePendingPurchases().setListener(this).build();
        Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // Connecting comes last, after every field is set, because the connection callback
        // receives this object and may use its map and sets.
        this.startConnection(new ConnectedNotifier(this));
    }
    
    // Runs the task at once when connected, otherwise after the connection is set up.
    private void runWhenReady(final Runnable runnable) {
        // Each call made while not ready calls startConnection again with its own runnable, so
        // several queued tasks mean several connection attempts.
        if(this.ready) {
            runnable.run();
        }
        else {
            this.startConnection(runnable);
        }
    }
    
    public String getSkuTitle(final String key) {
        synchronized(this.skuDetailsMap) {
            // An absent key and a key mapped to null both fall through to the empty string, so
            // callers cannot tell them apart.
            if(this.skuDetailsMap.containsKey(key)) {
                final SkuDetails skuDetails = this.skuDetailsMap.get(key);
                if(skuDetails != null) {
                    return skuDetails.getTitle();
                }
            }
            return "";
        }
    }
    
    public boolean isSubscription(final String skuId) {
        synchronized(this.skuDetailsMap) {
            if(this.skuDetailsMap.containsKey(skuId)) {
                // With details loaded, the answer comes from the SKU's reported type; otherwise it
                // falls back to ids registered as subscriptions and to a prefix match on the id.
                return TextUtils.equals(this.skuDetailsMap.get(skuId).getType(), StringDecoder.decode(new byte[]{}, ""));
            }
            return this.subsSkus.contains(skuId) || skuId.startsWith(StringDecoder.decode(new byte[]{}, ""));
        }
    }
    
    public String getPriceCurrencyCode(final String key) {
        synchronized(this.skuDetailsMap) {
            if(this.skuDetailsMap.containsKey(key)) {
                final SkuDetails skuDetails = this.skuDetailsMap.get(key);
                if(skuDetails != null) {
                    return skuDetails.getPriceCurrencyCode();
                }
            }
            return "";
        }
    }
    
    public void queryPurchases(final String skuType) {
        // Queues a purchase query for one SKU type, run once the client is ready.
        this.runWhenReady(new PurchaseQueryRunnable(this, skuType));
    }
    
    public SkuDetails getSkuDetails(final String key) {
        synchronized(this.skuDetailsMap) {
            // Returns null when no details are stored for the key.
            if(this.skuDetailsMap.containsKey(key)) {
                return this.skuDetailsMap.get(key);
            }
            return null;
        }
    }
    
    boolean isConnected() {
        // Only state 0 counts as connected; the constructor starts at STATE_UNKNOWN, so
        // launchBillingFlow returns false until the state becomes 0.
        return this.connectionState == 0;
    }
    
    public void queryPurchases() {
        this.runWhenReady(new PurchaseQueryTask(this));
    }
    
    public boolean isSubscriptionSupported() {
        final BillingResult featureSupported = this.billingClient.isFeatureSupported(StringDecoder.decode(new byte[]{}, ""));
        // Any response other than 0 (OK) is logged and reported as unsupported.
        if(featureSupported.getResponseCode() != 0) {
            Logger.debug(BillingManager2.TAG, StringDecoder.decode(new byte[]{}, "") + featureSupported.getResponseCode());
        }
        return featureSupported.getResponseCode() == 0;
    }
    
    public int getConnectionState() {
        return this.connectionState;
    }
    
    public void destroy() {
        Logger.debug(BillingManager2.TAG, StringDecoder.decode(new byte[]{}, ""));
        // The client is ended and cleared only if it reports ready; an unready client stays
        // assigned.
        if(this.billingClient != null && this.billingClient.isReady()) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
    }
    
    public boolean purchase(final String key, final String accountId, final String profileId) {
        synchronized(this.skuDetailsMap) {
            // The lock stays held while the flow launches; a SKU without loaded details returns
            // false and starts nothing.
            if(!this.skuDetailsMap.containsKey(key)) {
                return false;
            }
            return this.launchBillingFlow(this.skuDetailsMap.get(key), accountId, profileId);
        }
    }
    
    public Context getContext() {
        return this.mActivity;
    }
    
    public String getPrice(final String key) {
        synchronized(this.skuDetailsMap) {
            if(this.skuDetailsMap.containsKey(key)) {
                final SkuDetails skuDetails = this.skuDetailsMap.get(key);
                if(skuDetails != null) {
                    return skuDetails.getPrice();
                }
            }
            return "";
        }
    }
    
    public void consume(final String s, final String s2) {
        // On the first call the set is created and the duplicate check is skipped, which is
        // harmless since the set is still empty. Nothing in consume removes a key, so a repeat of
        // the same key is ignored from then on.
        if(this.pendingConsumes == null) {
            this.pendingConsumes = new HashSet<String>();
        }
        else if(this.pendingConsumes.contains(s)) {
            Logger.verbose(BillingManager2.TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        this.pendingConsumes.add(s);
        this.runWhenReady(new ConsumeTask(this, s, new ConsumeListener(this)));
    }
    
    public boolean purchase(final String key) {
        // Buys without account or profile ids, so launchBillingFlow attaches neither.
        return this.purchase(key, "", "");
    }
    
    public long getPriceAmountMicros(final String key) {
        synchronized(this.skuDetailsMap) {
            if(this.skuDetailsMap.containsKey(key)) {
                final SkuDetails skuDetails = this.skuDetailsMap.get(key);
                if(skuDetails != null) {
                    return skuDetails.getPriceAmountMicros();
                }
            }
            // Returns 0 when no details are stored for the key.
            return 0L;
        }
    }
    
    public boolean isSubscription(final Purchase purchase) {
        synchronized(this.skuDetailsMap) {
            final ArrayList<String> skus = purchase.getSkus();
            // Only the first SKU of the purchase decides; a purchase with no SKUs counts as not a
            // subscription.
            if(skus.isEmpty()) {
                return false;
            }
            final String key = skus.get(0);
            if(this.skuDetailsMap.containsKey(key)) {
                return TextUtils.equals(this.skuDetailsMap.get(key).getType(), StringDecoder.decode(new byte[]{}, ""));
            }
            return this.subsSkus.contains(key) || key.startsWith(StringDecoder.decode(new byte[]{}, ""));
        }
    }
    
    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, @Nullable final List<Purchase> list) {
        final int responseCode = billingResult.getResponseCode();
        // The listener sees every response code before any handling, including synthetic OK
        // results replayed by onQueryPurchasesFinished.
        this.listener.onResponseCode(responseCode);
        // Code 0 (OK) with a list handles each purchase in order; an OK result with a null list
        // falls to the last branch and is only logged.
        if(responseCode == 0 && list != null) {
            for(final Purchase purchase : list) {
                this.handlePurchase(purchase);
            }
        }
        else if(responseCode == 1) {
            Logger.debug(BillingManager2.TAG, StringDecoder.decode(new byte[]{}, ""));
            Toast.makeText(this.mActivity, StringDecoder.decode(new byte[]{}, ""), 0).show();
        }
        else {
            Logger.debug(BillingManager2.TAG, StringDecoder.decode(new byte[]{}, "") + responseCode + billingResult.getDebugMessage());
        }
    }
    
    public boolean launchBillingFlow(final SkuDetails skuDetails) {
        return this.launchBillingFlow(skuDetails, "", "");
    }
    
    public boolean launchBillingFlow(final SkuDetails skuDetails, final String accountId, final String profileId) {
        if(!this.isConnected()) {
            return false;
        }
        Log.v(BillingManager2.TAG, StringDecoder.decode(new byte[]{}, "") + accountId + StringDecoder.decode(new byte[]{}, "") + profileId);
        BillingFlowParams flowParams;
        // Account and profile ids are attached only when both are non-empty; if just one is given,
        // neither is sent.
        if(!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(profileId)) {
            flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(accountId).setObfuscatedProfileId(profileId).build();
        }
        else {
            flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        }
        // True means only that the purchase screen launched with code 0; the result of the
        // purchase arrives later in onPurchasesUpdated.
        return this.billingClient.launchBillingFlow(this.mActivity, flowParams).getResponseCode() == 0;
    }
    
    public void startConnection(final Runnable runnable) {
        // Each call registers a new BillingStateListener carrying the runnable to run after setup.
        this.billingClient.startConnection(new BillingStateListener(this, runnable));
    }
    
    private void handlePurchase(final Purchase purchase) {
        final JsonPayload payload = new JsonPayload();
        payload.title = BillingApp.publicKey;
        if(purchase.getSkus() != null && !purchase.getSkus().isEmpty()) {
            payload.link = purchase.getSkus().get(0);
        }
        Logger.debug(BillingManager2.TAG, String.format(StringDecoder.decode(new byte[]{}, ""), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getOriginalJson()));
        // State 1 is PURCHASED in the billing library; pending or unspecified purchases return
        // here with no acknowledge or consume.
        if(purchase.getPurchaseState() != 1) {
            return;
        }
        // Subscriptions are acknowledged and kept, while other items are consumed so they can be
        // bought again; both calls are asynchronous and report to listeners that are given the
        // purchase.
        if(this.isSubscription(purchase)) {
            this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new PurchaseAcknowledgeListener(this, purchase));
        }
        else {
            this.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new PurchaseConsumeListener(this, purchase));
        }
        Logger.debug(BillingManager2.TAG, StringDecoder.decode(new byte[]{}, "") + purchase + StringDecoder.decode(new byte[]{}, "") + purchase.getSignature() + purchase.isAcknowledged());
    }
    
    /**
     * Ids registered through querySkuDetailsAsync, split by type; isSubscription reads subsSkus
     * when a SKU's details are not yet in the map.
     */
    private Set<String> inAppSkus;
    private Set<String> subsSkus;
    
    public void querySkuDetailsAsync(final String skuType, final List<String> list, final SkuDetailsResponseListener responseListener) {
        // Ids go to inAppSkus when skuType matches the compared constant and to subsSkus for any
        // other type, before the details query is queued.
        if(TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), skuType)) {
            this.inAppSkus.addAll(list);
        }
        else {
            this.subsSkus.addAll(list);
        }
        this.runWhenReady(new SkuDetailsQueryTask(this, list, skuType, responseListener));
    }
    
    void onQueryPurchasesFinished(final Purchase.PurchasesResult purchasesResult) {
        // A null client, as destroy leaves it, or a non-OK result is only logged. On success
        // processedPurchases is cleared and the list is replayed through onPurchasesUpdated under
        // a synthetic OK result, so queried purchases take the same path as new ones.
        if(this.billingClient != null && purchasesResult.getResponseCode() == 0) {
            Logger.debug(BillingManager2.TAG, StringDecoder.decode(new byte[]{}, ""));
            this.processedPurchases.clear();
            final BillingResult.Builder resultBuilder = BillingResult.newBuilder();
            resultBuilder.setResponseCode(0);
            this.onPurchasesUpdated(resultBuilder.build(), purchasesResult.getPurchasesList());
        }
        else {
            Logger.debug(BillingManager2.TAG, StringDecoder.decode(new byte[]{}, "") + purchasesResult.getResponseCode() + StringDecoder.decode(new byte[]{}, ""));
        }
    }
    
    /**
     * Purchases searched by hasPurchase and getPurchaseTime; cleared at the start of each
     * successful purchase query.
     */
    final Set<Purchase> processedPurchases;
    int connectionState;
    
    public boolean hasPurchase(final String key) {
        return this.getPurchase(key) != null;
    }
    
    public long getPurchaseTime(final String key) {
        final Purchase purchase = this.getPurchase(key);
        // Returns 0 when no stored purchase holds the key.
        return purchase != null ? purchase.getPurchaseTime() : 0L;
    }
    
    private Purchase getPurchase(final String key) {
        // Returns the first purchase whose SKU list holds the key; HashSet order is unspecified,
        // so if several match, which one comes back is not fixed.
        for(final Purchase purchase : this.processedPurchases) {
            if(purchase.getSkus().contains(key)) {
                return purchase;
            }
        }
        return null;
    }
    
    // Reports the purchase and its revenue to AppsFlyer.
    final void trackPurchase(final Purchase purchase, final String skuType) {
        if(purchase == null) {
            return;
        }
        final ArrayList<String> skus = purchase.getSkus();
        if(skus.isEmpty()) {
            return;
        }
        // Tracking needs loaded details for the first SKU; without them, or with no SKUs, nothing
        // is sent.
        final SkuDetails skuDetails = this.getSkuDetails(skus.get(0));
        if(skuDetails == null) {
            return;
        }
        String eventName = StringDecoder.decode(new byte[]{}, "");
        // The event name starts as one constant and switches to another when skuType matches the
        // compared type.
        if(TextUtils.equals(skuType, StringDecoder.decode(new byte[]{}, ""))) {
            eventName = StringDecoder.decode(new byte[]{}, "");
        }
        // Micros become currency units: 1990000 micros gives 1.99.
        final double revenue = skuDetails.getPriceAmountMicros() / 1000000.0;
        final String currencyCode = skuDetails.getPriceCurrencyCode();
        final String orderId = purchase.getOrderId();
        // Each analytics call sits in its own try, so a failure in the first still lets the second
        // run.
        try {
            com.appsflyer.AttributionService.logPurchase(eventName, revenue, currencyCode, orderId);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        try {
            // The event value joins the formatted price, the currency code and the raw micros with
            // separators.
            AnalyticsService.onEvent(BillingApp.activity.getApplicationContext(), eventName, new StringBuilder().append(skuDetails.getPrice()).append(StringDecoder.decode(new byte[]{}, "")).append(currencyCode).append(StringDecoder.decode(new byte[]{}, "")).append(skuDetails.getPriceAmountMicros()).toString());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Callbacks to the app; in the code shown, only onResponseCode is called, once per
     * onPurchasesUpdated result.
     */
    public interface BillingListener
    {
        void onResponseCode(final int responseCode);
        
        void onPurchase(final Purchase purchase);
        
        void onError(final String message, final int code);
        
        void onConnected();
    }
    
    public interface ResultCallback
    {
        void onResult(final int result);
    }
}
