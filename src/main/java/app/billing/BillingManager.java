/*
 * Singleton in front of a BillingManager2 client. It records which product ids count as in-app or
 * subscription, asks the client for their details, reports readiness, and turns purchases
 * delivered to onPurchase into calls on BillingApp.listener. Callers get it through getInstance
 * and call init with an Activity before any method that touches the client. They then call
 * setSkus, and after that purchase or hasPurchase; release drops the client. Of the pass-through
 * methods, only isSubscription tolerates a missing client. The ready and queried flags are shared
 * between queryDetails and isBillingInitSuccess.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import android.util.ArraySet;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import analytics.AnalyticsSdk;

import strings.StringDecoder;

class BillingManager implements BillingManager2.BillingListener {
    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Both ready flags start true, so with no detail query started the readiness check depends
     * only on the client; queryDetails clears the flag of the type it queries.
     */
    boolean inAppReady = true;
    boolean subsReady = true;
    boolean inAppQueried = false;
    boolean subsQueried = false;
    private BillingManager2 billing;
    /**
     * Ids registered by setSkus; onPurchase reports nothing for an id found in neither set.
     */
    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subsSkus = new ArraySet<>();

    /**
     * INSTANCE is built when SingletonHolder is first loaded, which the JVM does once, on the
     * first call here.
     */
    public static BillingManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getSkuTitle(String id) {
        return this.billing.getSkuTitle(id);
    }

    public boolean isSubscription(String id) {
        return this.billing != null && this.billing.isSubscription(id);
    }

    public String getSkuPriceText(String id) {
        return this.billing.getPrice(id);
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onResponseCode(int responseCode) {
        BillingApp.listener.onError(responseCode);
    }

    public void restorePurchases() {
        // Needs a client whose connection state is exactly 0; it then issues two purchase queries,
        // each with its own decoded argument.
        if (this.billing != null && this.billing.getConnectionState() == 0) {
            this.billing.queryPurchases(StringDecoder.decode(new byte[]{}, ""));
            this.billing.queryPurchases(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public boolean purchase(String skuId, String accountId, String profileId) {
        boolean result = this.billing.purchase(skuId, accountId, profileId);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + result);
        return result;
    }

    public void release(Activity context) {
        if (this.billing != null) {
            this.billing.destroy();
            this.billing = null;
        }
    }

    public void onResume(Activity context) {
    }

    public void init(Activity context) {
        this.billing = new BillingManager2(context, this);
    }

    public boolean isBillingInitSuccess() {
        boolean clientState = this.billing != null && this.billing.ready;
        boolean areSkuDetailsReady = this.inAppReady && this.subsReady;
        boolean areSkuDetailsQueried = this.inAppQueried && this.subsQueried;
        // True only with a ready client and either both detail types ready or both queried.
        // Example: the client is ready and setSkus has just queried in-app ids, so
        // inAppReady=false, subsReady=true and both queried flags are false; both groups fail and
        // the result is false.
        boolean result = this.billing != null && clientState && (areSkuDetailsReady || areSkuDetailsQueried);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + result + StringDecoder.decode(new byte[]{}, "") + clientState + StringDecoder.decode(new byte[]{}, "") + this.inAppReady + StringDecoder.decode(new byte[]{}, "") + this.subsReady + StringDecoder.decode(new byte[]{}, "") + this.inAppQueried + StringDecoder.decode(new byte[]{}, "") + this.subsQueried);
        return result;
    }

    public String getPriceCurrencyCode(String skuId) {
        return this.billing.getPriceCurrencyCode(skuId);
    }

    public boolean hasPurchase(String skuId) {
        boolean result = this.billing.hasPurchase(skuId);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + result);
        return result;
    }

    public long getPurchaseTime(String skuId) {
        return this.billing.getPurchaseTime(skuId);
    }

    @Override
    public void onError(String tag, int responseCode) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + tag + StringDecoder.decode(new byte[]{}, "") + responseCode);
    }

    private void queryDetails(String skuType, String[] skuList) {
        // Skipped without a client or while its state is not above STATE_UNKNOWN, though setSkus
        // has already stored the ids; the array is copied into a new list.
        if (this.billing != null && this.billing.getConnectionState() > BillingManager2.STATE_UNKNOWN) {
            List skuIds = new ArrayList(Arrays.asList(skuList));
            // A skuType equal to the decoded constant clears inAppReady and any other value clears
            // subsReady, keeping the readiness check false until that type is loaded.
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), skuType)) {
                inAppReady = false;
            } else {
                subsReady = false;
            }
            // Query the SKU details; the callback marks this SKU type as loaded again.
            billing.querySkuDetailsAsync(skuType, skuIds, new SkuTypeLoadedListener(this, skuType));
        }
    }

    @Override
    public void onPurchase(Purchase purchase) {
        ArrayList<String> skus = purchase.getSkus();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + skus);
        if (skus.isEmpty()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // Only the first SKU is used; a purchase with no SKUs, or with an empty first SKU, is
        // logged and dropped.
        String productId = skus.get(0);
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + purchase.toString());
        if (TextUtils.isEmpty(productId)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // A subscription counts only if its id was registered as one; otherwise the id can still
        // match the in-app branch. The JSON passed on is the original purchase JSON with the host
        // package name added under a decoded key, so BillingApp.activity must be set.
        if (billing.isSubscription(purchase) && subsSkus.contains(productId)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            AnalyticsSdk.logCountedEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
            JSONObject data;
            String json;
            try {
                data = new JSONObject(purchase.getOriginalJson());
                data.put(StringDecoder.decode(new byte[]{}, ""), BillingApp.activity.getPackageName());
                json = data.toString();
            } catch (Exception e) {
                e.printStackTrace();
                json = "";
            }
            BillingApp.listener.onPurchaseSuccess(json);
        } else if (inAppSkus.contains(productId)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            AnalyticsSdk.logCountedEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
            // In-app purchases pass the original JSON unchanged together with its signature.
            BillingApp.listener.onPurchaseVerified(purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    public void setSkus(String[] inAppSkuArray, String[] subsSkuArray) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Null or empty arrays are skipped; ids are stored before the query, and repeated calls
        // add to the existing ids rather than replace them.
        if (inAppSkuArray != null && inAppSkuArray.length > 0) {
            this.inAppSkus.addAll(Arrays.asList(inAppSkuArray));
            queryDetails(StringDecoder.decode(new byte[]{}, ""), inAppSkuArray);
        }
        if (subsSkuArray != null && subsSkuArray.length > 0) {
            this.subsSkus.addAll(Arrays.asList(subsSkuArray));
            queryDetails(StringDecoder.decode(new byte[]{}, ""), subsSkuArray);
        }
    }

    private static final class SingletonHolder {
        static final BillingManager INSTANCE = new BillingManager();
    }

    private BillingManager() {
        // private constructor
    }

}
