/*
 * Reports in-app purchases to a server over a socket and keeps local purchase state, joining
 * PlayBilling callbacks, the event bus and file storage. Verified purchases go through
 * enqueueRequest, which caches each PurchaseRequest by order id in pendingRequests until an
 * acknowledgement with status 200 or -1 removes it. That cache is written to a file on pause,
 * merged back on resume, and resent each time the connection reports CONNECTED. Purchase callbacks
 * are matched against the item list in ConsentManager's current config, and unmatched or expired
 * ones are sent as OrderRequests. A separate file-backed set of order ids stops
 * consumeBillingIapPurchase from repeating a consume and is pruned by syncPurchases. Callbacks and
 * events only arrive after register has hooked this instance into PlayBilling and the EventBus.
 */
package app.billing3;

import app.billing.BillingCallbacks;
import app.billing.PlayBilling;

import analytics.AnalyticsSdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.GameProduct;
import com.appsflyer.GatedLog;
import com.appsflyer.GsonProvider;
import com.appsflyer.UnconsumedOrder;
import com.appsflyer.TimedPurchase;
import com.appsflyer.y_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import events.EventBus;
import events.EventListener;
import events.EventType;

import protocol.NamedEnvelope;

import requests.ConsumeRequest;
import requests.OrderRequest;
import requests.PurchaseRequest;

import attribution.config.ConsentManager;
import attribution.config.RemoteConfig;
import attribution.config.UserSession;

import ad.bridge.AdsController;

import actions.DebugLog;
import actions.AppHelper;

import app.model2.AdResponse.AdItem;
import app.model2.ReportResponse.NamedValue;
import app.model2.ReportResponse.NamedValueList;
import app.model2.ReportResponse.ReportHolder;

import net.loader.SessionHub.ConnectionState;
import app.socket.SocketClient;

import codec.StringDecoder;

/**
 * Implements both the billing callback and event listener interfaces, so one object receives
 * purchase results from PlayBilling and socket, session and sync events from the EventBus.
 */
public class IapPurchaseManager implements BillingCallbacks, EventListener {
    
    /**
     * Created and initialised on the first getInstance call.
     */
    private static IapPurchaseManager instance;
    private static String TAG = StringDecoder.decodeToString(new byte[]{}, "");
    //已购买列表
    private final List<AdItem> cachedPurchases = new LinkedList<>();
    
    // 保存配置数据
    public NamedValueList skuConfig;

    /**
     * Purchase requests sent but not yet acknowledged, keyed by the order id from the purchase
     * JSON; a later request with the same id replaces the earlier one. Entries leave when an ack
     * with status 200 or -1 arrives, when savePendingRequests moves them to a file, or just before
     * retryPendingRequests resends them.
     */
    private Map<String, PurchaseRequest> pendingRequests = new HashMap<>();

    /**
     * 获取 IapManager 实例
     */
    public static IapPurchaseManager getInstance() {
        // The field is assigned before init() is called, so the shop and time-sync setup runs only
        // on first access.
        if (instance == null) {
            instance = new IapPurchaseManager();
            instance.init();
        }
        return instance;
    }

    /**
     * TimeSync's elapsedTime is the clock every expiry check in this class compares scaled
     * durations against.
     */
    public void init() {
        ShopManager.getInstance().init();
        TimeSync.getInstance().init();
    }

    /**
     * Serialises the set to JSON with the shared Gson and hands it to AppHelper under a fixed file
     * name; any exception becomes a false return, which both callers ignore.
     */
    private boolean saveOrderIds(HashSet<String> ids) {
        try {
            AppHelper.writeFileContent(y_2.getContext(),
                    StringDecoder.decodeToString(new byte[]{}, ""),
                    GsonProvider.gson().toJson(ids),
                    true);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Never returns null: a missing or unreadable file, malformed JSON or a JSON null all end in
     * an empty set, so a first run starts with no known orders.
     */
    private HashSet<String> loadOrderIds() {
        HashSet<String> ids = null;
        try {
            String str = AppHelper.readFileContent(y_2.getContext(),
                    StringDecoder.decodeToString(new byte[]{}, ""), true);
            Gson gson = GsonProvider.gson();
            Type type = new TypeToken<HashSet<String>>() {}.getType();
            ids = gson.fromJson(str, type);
        } catch (Exception e) {
            
        }
        if (ids == null) {
            ids = new HashSet<>();
        }
        return ids;
    }

    /**
     * The id is recorded only after sendMessage reports success, so a failed send is tried again
     * on the next call, while a successful one is skipped from then on unless syncPurchases prunes
     * the id.
     */
    public void consumeBillingIapPurchase(String orderId) {
        HashSet<String> orders = loadOrderIds();
        if (orders.contains(orderId)) {
            return;
        }
        ConsumeRequest request = new ConsumeRequest();
        request.data.orderId = orderId;
        if (SocketClient.getInstance().sendMessage(request)) {
            orders.add(orderId);
            saveOrderIds(orders);
        }
    }

    /**
     * 注册事件
     */
    public void register(Activity context) {
        // PlayBilling gets this instance as its callback target, then the three event types that
        // onEvent handles are subscribed.
        PlayBilling.init(context, this);
        EventBus.getInstance().subscribe(this, EventType.MESSAGE);
        EventBus.getInstance().subscribe(this, EventType.CONNECTION_STATE);
        EventBus.getInstance().subscribe(this, EventType.SYNC_PURCHASES);
    }
    
        public boolean isBillingInitSuccess() {
    return PlayBilling.isBillingInitSuccess();
}
    
    /**
     * 查找订单是否存在
     */
    AdItem findPurchaseById(String orderId) {
        // Returns the first config item whose id equals orderId, or null when the config, its item
        // list or a match is missing; TextUtils.equals also treats two nulls as equal.
        List<AdItem> callbackItemList = null;
        if ((ConsentManager.getInstance().currentConfig != null) && (ConsentManager.getInstance().currentConfig.items != null)) {
            callbackItemList = ConsentManager.getInstance().currentConfig.items;
        }
        if (callbackItemList == null || callbackItemList.size() == 0) {
            return null;
        }
        for (AdItem purchase : callbackItemList) {
            if (TextUtils.equals(purchase.id, orderId)) {
                return purchase;
            }
        }
        return null;
    }
    
    /**
     * 更新查询过的订单时间
     */
    private void touchCachedPurchase(AdItem item) {
        // Duration is scaled by 1000 in long arithmetic, so a large int value cannot overflow;
        // 3600 becomes 3,600,000 before the comparison. A still-valid item is removed and
        // re-appended, so touching it again does not duplicate it and it moves to the end; an
        // expired one is only logged.
        if (item.duration * 1000L >= TimeSync.getInstance().elapsedTime()) {
            cachedPurchases.remove(item);
            cachedPurchases.add(item);
            GatedLog.d(TAG, StringDecoder.decodeToString(new byte[]{}, "") + item.id);
        } else {
            GatedLog.d(TAG, StringDecoder.decodeToString(new byte[]{}, "") + item.id);
        }
    }

    
    @Override
    public void onPurchaseSuccess(String purchaseJson) {
        Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
        try {
            // getString throws when the field is absent; the catch below swallows that, so such a
            // purchase is neither cached nor sent.
            JSONObject jsonObject = new JSONObject(purchaseJson);
            String orderId = jsonObject.getString(StringDecoder.decodeToString(new byte[]{20, 67, 91, 84, 71, 7, 16, 120, 80}, ""));
            List<AdItem> callbackItemList = null;
            if ((ConsentManager.getInstance().currentConfig != null) && (ConsentManager.getInstance().currentConfig.items != null)) {
                callbackItemList = ConsentManager.getInstance().currentConfig.items;
            }
            // Three outcomes: no config items or no matching id sends the purchase as an order; a
            // match whose scaled duration still reaches the elapsed time only refreshes it in
            // cachedPurchases; a match that has expired is sent again.
            if (callbackItemList == null || callbackItemList.size() == 0) {
                Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
                enqueueOrder(jsonObject);
            } else {
                AdItem item = findPurchaseById(orderId);

                if (item == null) {
                    Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
                    enqueueOrder(jsonObject);
                } else if (item.duration * 1000L >= TimeSync.getInstance().elapsedTime()) {
                    Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
                    touchCachedPurchase(item);
                } else {
                    Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
                    enqueueOrder(jsonObject);
                }
            }
            GatedLog.d(TAG, StringDecoder.decodeToString(new byte[]{}, "") + (callbackItemList == null || callbackItemList.size() == 0));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Builds an OrderRequest from four fields of the purchase JSON, each defaulting to an empty
     * string when missing, and sends it once. Unlike enqueueRequest it is not cached, so a failed
     * send is not retried; the second analytics event fires only when sendMessage returns true.
     */
    private void enqueueOrder(JSONObject json) {
        Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
        AnalyticsSdk.logCountedEvent(StringDecoder.decodeToString(new byte[]{}, ""), 1, true);
        OrderRequest frame = new OrderRequest();
        frame.data.orderId = json.optString(StringDecoder.decodeToString(new byte[]{}, ""), "");
        frame.data.packageName = json.optString(StringDecoder.decodeToString(new byte[]{}, ""), "");
        frame.data.sku = json.optString(StringDecoder.decodeToString(new byte[]{}, ""), "");
        frame.data.token = json.optString(StringDecoder.decodeToString(new byte[]{}, ""), "");
        if (SocketClient.getInstance().sendMessage(frame)) {
            AnalyticsSdk.logCountedEvent(StringDecoder.decodeToString(new byte[]{}, ""), 1, true);
        }
    }
    
    /**
     * The request is cached under the purchase's order id before sending, so it outlives a failed
     * send and is resent by retryPendingRequests on the next connection. A purchase JSON that
     * fails to parse or lacks an order id is still sent but never cached.
     */
    private void enqueueRequest(String jsonStr, String signature) {
        Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
        AnalyticsSdk.logCountedEvent(StringDecoder.decodeToString(new byte[]{}, ""), 1, true);
        PurchaseRequest purchaseRequest = new PurchaseRequest();
        purchaseRequest.data.purchaseJson = jsonStr;
        purchaseRequest.data.signature = signature;
        purchaseRequest.data.packageName = y_2.getContext().getPackageName();
        // 保存支付缓存，以备重连之后重发
        try {
            JSONObject payload = new JSONObject(purchaseRequest.data.purchaseJson);
            String orderId = payload.optString(StringDecoder.decodeToString(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(orderId)) {
                pendingRequests.put(orderId, purchaseRequest);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (SocketClient.getInstance().sendMessage(purchaseRequest)) {
            AnalyticsSdk.logCountedEvent(StringDecoder.decodeToString(new byte[]{}, ""), 1, true);
        }
    }
    
    /**
     * Routes socket messages by envelope type to one of four handlers; types matching none are
     * ignored. Each handler treats envelope.name as a JSON body.
     */
    private void dispatchBillingEvent(NamedEnvelope envelope) {
        String name = envelope.type;
        if (name.equals(StringDecoder.decodeToString(new byte[]{}, ""))) {
            handleResultEvent(envelope);
        } else if (name.equals(StringDecoder.decodeToString(new byte[]{}, ""))) {
            handleStatusEvent(envelope);
        } else if (name.equals(StringDecoder.decodeToString(new byte[]{}, ""))) {
            handleAckResponse(envelope);
        } else if (name.equals(StringDecoder.decodeToString(new byte[]{}, ""))) {
            removeExpiredPurchases(envelope.name);
        }
    }
    
    /**
     * 检查并清空过期订单
     *
     * @param name 接收到的广播消息
     */
    private void removeExpiredPurchases(String name) {
        //特殊处理: 若消息含特定字段, 则不清理过期订单
        try {
            // A body that is not JSON falls through the catch and still goes on to the cleanup
            // below.
            JSONObject rootObject = new JSONObject(name);
            if (rootObject.has(StringDecoder.decodeToString(new byte[]{}, ""))) {
                return;
            }
        } catch (JSONException e) {
            //忽略
        }
        // Removes through the iterator, so the list can shrink during the loop, every cached item
        // whose scaled duration is below the elapsed time; if at least one went, purchases are
        // restored once, not once per item.
        Iterator<AdItem> it = cachedPurchases.iterator();
        boolean needEndConnection = false;
        while (it.hasNext()) {
            AdItem oldPurchase = it.next();
            if (oldPurchase.duration * 1000L < TimeSync.getInstance().elapsedTime()) {
                it.remove();
                needEndConnection = true;
            }
        }
        if (needEndConnection) {
            PlayBilling.restorePurchases();
        }
    }

    private void handleStatusEvent(NamedEnvelope envelope) {
        try {
            new JSONObject(envelope.name).has(StringDecoder.decodeToString(new byte[]{}, ""));
        } catch (JSONException e) {

        }
    }

    /**
     * Looks for a nested object holding an integer status and logs it, counting an analytics event
     * only for status 0; otherwise it may log a top-level string field. Any parse or type failure
     * is swallowed.
     */
    private void handleResultEvent(NamedEnvelope envelope) {
        Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
        try {
            JSONObject msgObject = new JSONObject(envelope.name);
            if (msgObject.has(StringDecoder.decodeToString(new byte[]{}, ""))) {
                JSONObject payload = msgObject.getJSONObject(StringDecoder.decodeToString(new byte[]{}, ""));
                if (payload.has(StringDecoder.decodeToString(new byte[]{}, ""))) {
                    int status = payload.getInt(StringDecoder.decodeToString(new byte[]{}, ""));
                    Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, "") + status);
                    if (status == 0) {
                        AnalyticsSdk.logCountedEvent(StringDecoder.decodeToString(new byte[]{}, ""), 1, true);
                    }
                }
            } else if (msgObject.has(StringDecoder.decodeToString(new byte[]{}, ""))) {
                Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, "") + msgObject.getString(StringDecoder.decodeToString(new byte[]{}, "")));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Status 200 counts an analytics event and drops the pending request, status -1 drops it
     * without counting, and any other status leaves it cached for the next retry. An ack without
     * an order id removes nothing.
     */
    private void handleAckResponse(NamedEnvelope message) {
        Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
        try {
            JSONObject msgObject = new JSONObject(message.name);
            if (msgObject.has(StringDecoder.decodeToString(new byte[]{}, ""))) {
                JSONObject payload = msgObject.getJSONObject(StringDecoder.decodeToString(new byte[]{}, ""));
                if (payload.has(StringDecoder.decodeToString(new byte[]{}, ""))) {
                    int status = payload.getInt(StringDecoder.decodeToString(new byte[]{}, ""));
                    if (status == 200) {
                        AnalyticsSdk.logCountedEvent(StringDecoder.decodeToString(new byte[]{}, ""), 1, true);
                        String orderId = payload.optString(StringDecoder.decodeToString(new byte[]{}, ""), "");
                        if (!TextUtils.isEmpty(orderId)) {
                            Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, "") + status);
                            pendingRequests.remove(orderId);
                        }
                    } else if (status == -1) {
                        String orderId = payload.optString(StringDecoder.decodeToString(new byte[]{}, ""), "");
                        if (!TextUtils.isEmpty(orderId)) {
                            Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, "") + status);
                            pendingRequests.remove(orderId);
                        }
                    } else {
                        Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, "") + status);
                    }
                }
            } else if (msgObject.has(StringDecoder.decodeToString(new byte[]{}, ""))) {
                Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, "") + msgObject.getString(StringDecoder.decodeToString(new byte[]{}, "")));
            }
        } catch (Exception ignored) {

        }
    }

    
    /**
     * 获取配置的SKU, 并设置到计费模块
     */
    private void loadSkuConfig() {
        // skuConfig is replaced only when the remote config has details, so a missing config keeps
        // the previous lists for onAllSkusLoaded. Restore and retry below run even when there is
        // no SKU config.
        ReportHolder config = RemoteConfig.getInstance().getConfig();
        NamedValueList skus = null;
        if (config != null && config.data != null && config.data.details != null) {
            skus = config.data.details;
            skuConfig = skus;
        }
        if (skus != null) {
            String[] primarySkus = null;
            if (skus.primary != null) {
                // Each entry's prefix is taken as the product id, keeping list order; a null list
                // stays null and is passed on as null.
                primarySkus = new String[skus.primary.size()];
                for (int i = 0; i < skus.primary.size(); ++i) {
                    primarySkus[i] = skus.primary.get(i).prefix;
                }
            }
            String[] secondarySkus = null;
            if (skus.secondary != null) {
                secondarySkus = new String[skus.secondary.size()];
                for (int i = 0; i < skus.secondary.size(); ++i) {
                    secondarySkus[i] = skus.secondary.get(i).prefix;
                }
            }
            String accountId = UserSession.getInstance().getSessionConfig().accountId;
            PlayBilling.setAccountId(accountId);
            // The secondary list is passed first, then the primary one.
            PlayBilling.setSkuLists(secondarySkus, primarySkus);
        }
        PlayBilling.restorePurchases();
        retryPendingRequests();
    }

    public void onPause(Activity activity) {
        // Writing and then clearing the map means unacknowledged requests survive the process
        // being stopped while in the background.
        savePendingRequests();
    }

    public void onResume(Activity activity) {
        // Adds to, rather than replaces, what is already in memory; for the same order id the
        // entry from the file wins.
        loadPendingRequests();
    }
    
    @Override
    public void onPurchaseVerified(String purchaseJson, String dataSignature) {
        // Only verified purchases, with their signature, go through the cached and retried path.
        Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
        //将此条支付记录发送给服务器
        enqueueRequest(purchaseJson, dataSignature);
    }
    
    @Override
    public void onError(int errorCode) {
    }
    
    @Override
    public void onAllSkusLoaded() {
        // 获得所有列表数据
        if (skuConfig != null) {
            // Does nothing until loadSkuConfig has stored a config. SKUs for which PlayBilling has
            // no price are skipped, so each list handed to AdsController holds only priced
            // products; the secondary list goes to setInstalls and the primary to setAttributions.
            if (skuConfig.secondary != null) {
                List<GameProduct> skuList = new LinkedList<>();
                for (NamedValue values : skuConfig.secondary) {
                    String price = PlayBilling.getPrice(values.prefix);
                    if (TextUtils.isEmpty(price)) {
                        continue;
                    }
                    GameProduct product = new GameProduct();
                    product.id = values.prefix;
                    product.MT = price;
                    product.NT = PlayBilling.getPriceCurrencyCode(product.id);
                    product.type = StringDecoder.decodeToString(new byte[]{}, "");
                    skuList.add(product);
                }
                AdsController.getInstance().setInstalls(skuList);
            }
            if (skuConfig.primary != null) {
                List<GameProduct> skuList = new LinkedList<>();
                for (NamedValue values : skuConfig.primary) {
                    String price = PlayBilling.getPrice(values.prefix);
                    if (TextUtils.isEmpty(price)) {
                        continue;
                    }
                    GameProduct product = new GameProduct();
                    product.id = values.prefix;
                    product.MT = price;
                    product.NT = PlayBilling.getPriceCurrencyCode(product.id);
                    product.type = StringDecoder.decodeToString(new byte[]{}, "");
                    skuList.add(product);
                }
                AdsController.getInstance().setAttributions(skuList);
            }
        }
    }

    /**
     * Only CONNECTED triggers work: each connection or reconnection reloads the SKU config,
     * restores purchases and resends cached requests.
     */
    private void dispatchSessionEvent(ConnectionState state) {
        switch (state) {
            case CONNECTED:
                loadSkuConfig();
                break;
            default:
                break;
        }
    }

    /**
     * Subscriptions become TimedPurchase entries with the duration scaled by 1000 and are
     * refreshed in the cache. For other items the category is used as the order id: every id seen
     * is collected, and those not yet consumed become UnconsumedOrder entries. Nothing happens
     * when there is no config item list.
     */
    private void syncPurchases() {
        List<AdItem> list = null;
        if ((ConsentManager.getInstance().currentConfig != null) && (ConsentManager.getInstance().currentConfig.items != null)) {
            list = ConsentManager.getInstance().currentConfig.items;
        }
        if (list != null) {
            if (DebugLog.isDebugEnabled()) {
                Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, "") + GsonProvider.gson().toJson(list));
            }
            List<TimedPurchase> timedPurchases = new LinkedList<>();
            List<UnconsumedOrder> pendingPurchases = new LinkedList<>();
            HashSet<String> orders = loadOrderIds();
            Set<String> newOrders = new HashSet<>();
            for (AdItem item : list) {
                if (PlayBilling.isSubscription(item.id)) {
                    TimedPurchase purchase = new TimedPurchase();
                    purchase.id = item.id;
                    purchase.Yfa = item.duration * 1000L;
                    timedPurchases.add(purchase);
                    touchCachedPurchase(item);
                } else {
                    // 若是未消费订单, 记录以备查
                    newOrders.add(item.category);
                    if (orders.contains(item.category)) {
                        continue;
                    }
                    UnconsumedOrder purchase = new UnconsumedOrder();
                    purchase.id = item.id;
                    purchase.orderId = item.category;
                    pendingPurchases.add(purchase);
                }
            }
            // Keeps only consumed ids that still appear in this sync, so the file cannot grow
            // without limit. For example, stored {A, B} with items carrying A and C keeps {A}, and
            // C is reported as unconsumed; an empty item list empties the set.
            Iterator<String> it = orders.iterator();
            while (it.hasNext()) {
                if (!newOrders.contains(it.next())) {
                    it.remove();
                }
            }
            saveOrderIds(orders);
            Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
            AdsController.getInstance().setEvents(pendingPurchases);
            AdsController.getInstance().setPurchases(timedPurchases);
        }
    }

    @Override
    public void onEvent(EventType eventType, Object e) {
        // The payload is cast by event type, so a payload of a different class throws
        // ClassCastException here.
        switch (eventType) {
            case MESSAGE:
                dispatchBillingEvent((NamedEnvelope) e);
                break;
            case CONNECTION_STATE:
                dispatchSessionEvent((ConnectionState) e);
                break;
            case SYNC_PURCHASES:
                syncPurchases();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("all")
    private void savePendingRequests() {
        // Gson writes an empty map as {}, which is not empty, so the file is rewritten even with
        // nothing pending; the map is cleared only when the write call returns without throwing.
        try {
            if (pendingRequests != null) {
                String str = GsonProvider.gson().toJson(pendingRequests);
                if (!TextUtils.isEmpty(str)) {
                    AppHelper.writeFileContent(y_2.getContext(), StringDecoder.decodeToString(new byte[]{}, ""), str, true);
                    pendingRequests.clear();
                }
            }
        } catch (Exception ignored) {

        }
    }

    @SuppressWarnings("all")
    private void loadPendingRequests() {
        try {
            // A missing file, empty content, bad JSON or an empty map all leave pendingRequests
            // unchanged.
            String data = AppHelper.readFileContent(y_2.getContext(), StringDecoder.decodeToString(new byte[]{}, ""), true);
            if (!TextUtils.isEmpty(data)) {
                Type type = new TypeToken<HashMap<String, PurchaseRequest>>() {}.getType();
                HashMap<String, PurchaseRequest> map = GsonProvider.gson().fromJson(data, type);
                if ((map != null) && (map.isEmpty() == false)) {
                    pendingRequests.putAll(map);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * 重发缓存中的数据
     */
    private void retryPendingRequests() {
        // Iterates over a copy because enqueueRequest puts entries back into pendingRequests. Each
        // entry is removed and then resent, so a request whose order id can be parsed is cached
        // again until acknowledged.
        if (pendingRequests == null || pendingRequests.isEmpty()) {
            return;
        }
        Map<String, PurchaseRequest> map = new HashMap<>(pendingRequests);
        for (Map.Entry<String, PurchaseRequest> entry : map.entrySet()) {
            pendingRequests.remove(entry.getKey());
            PurchaseRequest req = entry.getValue();
            Log.v(TAG, StringDecoder.decodeToString(new byte[]{}, ""));
            enqueueRequest(req.data.purchaseJson, req.data.signature);
        }
    }

}
