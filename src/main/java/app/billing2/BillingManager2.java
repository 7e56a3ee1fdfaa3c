/*
 * Connects Play billing to a game server and pushes product, price and purchase data to
 * AdsController. attachToActivity starts PlayBilling and subscribes to bus events. A CONNECTED
 * state sends a product query, and handleProductResponse passes the page's SKU lists to
 * PlayBilling, which calls back onAllSkusLoaded, onPurchaseVerified and onPurchaseSuccess.
 * RESPONSE events carry item lists and purchase statuses. Shared state is a map of unsent purchase
 * reports (saved on pause, reloaded on resume), a file of consumed order ids, and a list of timed
 * items, each of which schedules an EXPIRY_CHECK event.
 */
package app.billing2;

import app.billing.BillingCallbacks;
import app.billing.PlayBilling;

import analytics.AnalyticsSdk;
import analytics.pomelo.PomeloHelper;

import ad.bridge.AdsController;

import app.connection.ConnectionHub;
import app.model.ApiResponse;
import app.model.StringPair;
import app.config2.SessionManager;

import actions.AppHelper;
import actions.DebugLog;

import model.DetailResponse;

import telemetry.Action;
import telemetry.Attribution;
import telemetry.Profile;
import telemetry.Ticket;
import telemetry.Timestamp;

import events.EventBus;
import events.EventListener;
import events.EventType;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AnalyticsService;
import com.appsflyer.y_2;

import iap.ItemList;
import iap.PurchaseStatus;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BillingManager2 implements BillingCallbacks, EventListener {
    /**
     * Created and initialised on the first getInstance call.
     */
    private static BillingManager2 instance;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Timed items that had not expired when added. addPendingItem guards it by locking the list
     * itself, and removeExpiredItems drops items once their expiry passes.
     */
    private final List<ItemList.Item> pendingItems;
    /**
     * Latest item seen for each id, filled by handleItemList. A later item with the same id
     * replaces the earlier one.
     */
    private final Map<String, ItemList.Item> itemsById;
    /**
     * Purchase sources keyed by the product id read from the purchase JSON. Entries stay until
     * removed, so they can be resent by retryPendingPurchases or written to storage by
     * savePendingPurchases. The field is package-private, so other classes in app.billing2 can
     * reach it.
     */
    final Map<String, Attribution.Source> pendingPurchases = new HashMap<>();
    /**
     * Last product page from the server. While it is null, findProductId returns -1 and
     * onAllSkusLoaded does nothing.
     */
    private DetailResponse.Page cachedResponse;
    private final boolean ready = false;

    public BillingManager2() {
        this.pendingItems = new LinkedList<>();
        this.itemsById = new HashMap<>();
    }

    /**
     * Builds a Source from the purchase data and sends it to the server. If the data parses as
     * JSON and holds a non-empty product id, the source is first stored in pendingPurchases under
     * that id, so it can be resent if no confirmation arrives. Invalid JSON leaves productId null:
     * nothing is stored, but the report is still sent.
     */
    private void sendPurchaseReport(String sourceId, String installer) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AnalyticsSdk.logCountedEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
        try {
            Attribution.Source source = new Attribution.Source();
            source.sourceId = sourceId;
            source.installer = installer;
            source.packageName = y_2.getContext().getPackageName();
            String productId = null;
            try {
                JSONObject sourceNode = new JSONObject(sourceId);
                productId = sourceNode.optString(StringDecoder.decode(new byte[]{}, ""), "");
                sourceNode.optString(StringDecoder.decode(new byte[]{}, ""), "");
                if (!TextUtils.isEmpty(productId)) {
                    this.pendingPurchases.put(productId, source);
                }
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
            Attribution report = new Attribution();
            report.source = source;
            // sendRequest returns a boolean, and the second counted event is logged only when it
            // returns true.
            if (PomeloHelper.getInstance().sendRequest(
                    StringDecoder.decode(new byte[]{}, ""), report,
                    new RemoveOnSuccessCallback(this, productId))) {
                AnalyticsSdk.logCountedEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
            }

        } catch (Exception ex2) {
            ex2.printStackTrace();
        }

    }

    public static BillingManager2 getInstance() {
        if (instance == null) {
            instance = new BillingManager2();
            instance.init();
        }
        return instance;
    }

    /**
     * Decodes the server's product page. A non-zero timestampMs is treated as an error: its
     * message is logged and nothing is cached.
     */
    final void handleProductResponse(String dataStr) {
        ApiResponse response = com.appsflyer.GsonProvider.gson().fromJson(dataStr, DetailResponse.class);
        if (response.timestampMs != 0L) {
            Log.e(TAG, response.message);
            return;
        }
        if (response.data == null) {
            return;
        }
        // Cached before the SKU lists go to PlayBilling, because later callbacks such as
        // onAllSkusLoaded and findProductId read this page.
        DetailResponse.Page pageObj1 = (DetailResponse.Page) response.data;
        this.cachedResponse = pageObj1;
        List<DetailResponse.Stats> relatedList = pageObj1.related;
        List<DetailResponse.Stats> statsList = pageObj1.stats;
        String[] skuIds = null;
        String[] configSkuIds = null;
        if (relatedList != null && relatedList.size() > 0) {
            // The array has the same length as the list, so an entry with a null author leaves a
            // null slot. For example, related [a, null-author, c] gives {a, null, c}.
            skuIds = new String[relatedList.size()];
            for (int i = 0; i < relatedList.size(); i++) {
                if (relatedList.get(i).author != null) {
                    skuIds[i] = relatedList.get(i).author.value;
                }
            }
        }
        if (statsList != null && statsList.size() > 0) {
            configSkuIds = new String[statsList.size()];
            for (int j = 0; j < statsList.size(); j++) {
                if (statsList.get(j).author != null) {
                    configSkuIds[j] = statsList.get(j).author.value;
                }
            }
        }
        // The account id and SKU lists are set only if at least one list was non-empty. Restoring
        // and retrying below run in every case.
        if (skuIds != null || configSkuIds != null) {
            PlayBilling.setAccountId("" + SessionManager.getInstance().getUid());
            PlayBilling.setSkuLists(skuIds, configSkuIds);
        }
        PlayBilling.restorePurchases();
        retryPendingPurchases();
    }

    /**
     * Registers each item by id, queues it through addPendingItem (which skips items already past
     * expiry), and sends a TimedPurchase for every item, expired ones included, to AdsController.
     * A null list or null items does nothing.
     */
    private void handleItemList(String dataStr) {
        ItemList list = com.appsflyer.GsonProvider.gson().fromJson(dataStr, ItemList.class);
        if (list != null && list.items != null) {
            List<com.appsflyer.TimedPurchase> result = new LinkedList<>();
            for (ItemList.Item it : list.items) {
                com.appsflyer.TimedPurchase refreshItem = new com.appsflyer.TimedPurchase();
                refreshItem.id = it.id;
                refreshItem.Yfa = it.expiryMs;
                result.add(refreshItem);
                this.itemsById.put(it.id, it);
                this.addPendingItem(it);
            }
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            AdsController.getInstance().setPurchases(result);
        }

    }

    /**
     * Reads the product id from the purchase JSON. If itemsById holds an item with that id whose
     * expiryMs has not passed on the LaunchTimer clock, the item is queued again and no request is
     * sent. Otherwise, including when parsing fails or the key is missing (getString throws), the
     * raw JSON is sent to the server as the profile's accountId.
     */
    private void reportSubscription(String raw) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        DebugLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, "") + raw);
        try {
            JSONObject productNode = new JSONObject(raw);
            String productId = productNode.getString(StringDecoder.decode(new byte[]{}, ""));
            if (this.itemsById != null && !this.itemsById.isEmpty()) {
                ItemList.Item item = this.itemsById.get(productId);
                // A still valid cached item is handled locally instead of asking the server
                if (item != null && item.expiryMs >= LaunchTimer.getInstance().elapsedMillis()) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    this.addPendingItem(item);
                    return;
                }
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }

        AnalyticsSdk.logCountedEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
        Profile profile = new Profile();
        profile.identity = new Profile.Owner();
        profile.identity.accountId = raw;
        if (PomeloHelper.getInstance().sendRequest(StringDecoder.decode(new byte[]{}, ""), profile, new SubscriptionReportCallback(this))) {
            AnalyticsSdk.logCountedEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
        }

    }

    /**
     * Exceptions here, including a null status from empty input, reach the catch in onEvent.
     */
    private void handlePurchaseStatus(String raw) {
        PurchaseStatus status = com.appsflyer.GsonProvider.gson().fromJson(raw, PurchaseStatus.class);
        // Status 1 forwards an unconsumed order to AdsController. Status 3 drops the matching
        // pending purchase report so it is not resent. Any other status is only logged.
        switch (status.status) {
            case 1:
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                List<com.appsflyer.UnconsumedOrder> list = new LinkedList<>();
                HashSet<String> consumedSet = this.loadConsumedIds();
                // Consumed ids are stored as strings, so the numeric id is turned into a string
                // before the lookup.
                if (consumedSet.contains("" + status.id)) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + status.id);
                    AnalyticsService.reportError(StringDecoder.decode(new byte[]{}, "") + status.id);
                    return;
                }

                com.appsflyer.UnconsumedOrder purchase = new com.appsflyer.UnconsumedOrder();
                purchase.id = status.purchase.id;
                purchase.orderId = "" + status.id;
                list.add(purchase);
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                AdsController.getInstance().setEvents(list);
                break;
            case 3:
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

                try {
                    // The key removed here comes from the JSON inside the returned source, so it
                    // matches the product-id key that sendPurchaseReport stored.
                    JSONObject source = new JSONObject(status.purchase.source.sourceId);
                    String id = source.optString(StringDecoder.decode(new byte[]{}, ""));
                    if (this.pendingPurchases != null) {
                        this.pendingPurchases.remove(id);
                    }
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
                break;
            default:
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + status.status);
                break;
        }

    }

    /**
     * Saves the whole set as a JSON array. Write failures are swallowed, so a consumed id may
     * exist only for the current call.
     */
    private void saveConsumedIds(HashSet<String> ids) {
        try {
            AppHelper.writeFileContent(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), com.appsflyer.GsonProvider.gson().toJson(ids), true);
        } catch (Exception ignored) {
        }

    }

    /**
     * Sends a query tagged with two fixed strings, and ProductListForwarder receives the reply. It
     * runs on every CONNECTED state, so each reconnect queries again.
     */
    private void requestProductQuery() {
        Action request = new Action();
        List<String> params = new LinkedList<>();
        params.add(StringDecoder.decode(new byte[]{}, ""));
        params.add(StringDecoder.decode(new byte[]{}, ""));
        request.tags = params;
        PomeloHelper.getInstance().sendRequest(StringDecoder.decode(new byte[]{}, ""), request, new ProductListForwarder(this));
    }

    /**
     * Writes the map as JSON and then clears it, so onResume can restore it from the file. The map
     * is cleared only if the write does not throw. An empty map still becomes "{}" and overwrites
     * the stored data.
     */
    private void savePendingPurchases() {
        try {
            if (this.pendingPurchases != null) {
                String json = com.appsflyer.GsonProvider.gson().toJson(this.pendingPurchases);
                if (!TextUtils.isEmpty(json)) {
                    AppHelper.writeFileContent(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), json, true);
                    this.pendingPurchases.clear();
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Reads the file again on every call. A missing file, unreadable content or a null parse
     * result gives an empty set.
     */
    private HashSet<String> loadConsumedIds() {
        try {
            String content = AppHelper.readFileContent(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
            HashSet<String> ids = com.appsflyer.GsonProvider.gson().fromJson(content, new StringSetTypeToken(this).getType());
            return ids == null ? new HashSet<>() : ids;
        } catch (Exception ignored) {
            return new HashSet<>();
        }
    }

    /**
     * Merges stored entries into the map with putAll, so a stored entry replaces an in-memory
     * entry with the same key. Parse or read failures leave the map unchanged.
     */
    private void loadPendingPurchases() {
        try {
            String json = AppHelper.readFileContent(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
            if (!TextUtils.isEmpty(json)) {
                Map<?, ?> map = com.appsflyer.GsonProvider.gson().fromJson(json, new CacheTypeToken(this).getType());
                if (map != null && !map.isEmpty()) {
                    this.pendingPurchases.putAll((Map<String, Attribution.Source>) map);
                }
            }
        } catch (Exception ignored) {
        }

    }

    // Resends every stored purchase report; iterates over a copy because sending may re-add entries
    private void retryPendingPurchases() {
        if (this.pendingPurchases != null && !this.pendingPurchases.isEmpty()) {
            Iterator<Map.Entry<String, Attribution.Source>> it = (new HashMap<>(this.pendingPurchases)).entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, Attribution.Source> entry = it.next();
                // The entry leaves the live map before it is resent. An entry whose source JSON
                // yields no product id is therefore tried only once. Removing through the copy's
                // iterator does not change the live map.
                this.pendingPurchases.remove(entry.getKey());
                Attribution.Source source = entry.getValue();
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                this.sendPurchaseReport(source.sourceId, source.installer);
                it.remove();
            }

        }
    }

    /**
     * Runs on EXPIRY_CHECK. It removes items whose expiry is before the current LaunchTimer time
     * and asks PlayBilling to restore purchases only if something was removed. For example, with
     * items expiring at 5000 and 9000, a check at 5001 removes one item and restores once.
     */
    private void removeExpiredItems() {
        try {
            if (this.pendingItems.size() <= 0) {
                return;
            }
            boolean removed = false;
            Iterator<ItemList.Item> iter = this.pendingItems.iterator();
            while (iter.hasNext()) {
                ItemList.Item entry = iter.next();
                if (entry.expiryMs < LaunchTimer.getInstance().elapsedMillis()) {
                    removed = true;
                    iter.remove();
                }
            }
            if (removed) {
                PlayBilling.restorePurchases();
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }

    }

    /**
     * With record true, an id already in the consumed set is skipped. The body must parse as a
     * non-negative long: "abc" leaves -1, which is logged and ends the call. The id is saved as
     * consumed before the request is sent, so a later call with record true does nothing even if
     * this request fails.
     */
    private void consumePurchase(String body, boolean record) {
        HashSet<String> consumedSet = this.loadConsumedIds();
        if (record && consumedSet.contains(body)) {
            return;
        }

        long id = -1L;
        try {
            id = Long.parseLong(body);
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        if (id < 0L) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        consumedSet.add(body);
        this.saveConsumedIds(consumedSet);
        Ticket consume = new Ticket();
        consume.id = id;
        PomeloHelper.getInstance().sendRequest(StringDecoder.decode(new byte[]{}, ""), consume, new ErrorLogCallback(this));
    }

    /**
     * Searches the subscription list (stats) when isSub is true and the related list otherwise. It
     * returns the id of the first item whose author value equals the SKU, or -1 if there is no
     * cached page or no match.
     */
    private long findProductId(String sku, boolean isSub) {
        if (this.cachedResponse == null) {
            return -1L;
        }
        List<DetailResponse.Stats> list = this.cachedResponse.related;
        if (isSub) {
            list = this.cachedResponse.stats;
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DetailResponse.Stats item = list.get(i);
                if (item.author != null && TextUtils.equals(item.author.value, sku)) {
                    return item.id;
                }
            }
        }
        return -1L;
    }

    /**
     * Builds product entries only for SKUs that have an author and a non-empty price from
     * PlayBilling. Related items go to setInstalls and stats items go to setAttributions, each
     * list with its own type constant.
     */
    @Override
    public void onAllSkusLoaded() {
        DetailResponse.Page page = this.cachedResponse;
        if (page != null) {
            if (page.related != null) {
                List<com.appsflyer.GameProduct> list = new LinkedList<>();
                for (DetailResponse.Stats item : page.related) {
                    String data = null;
                    if (item.author != null) {
                        data = PlayBilling.getPrice(item.author.value);
                    }
                    if (!TextUtils.isEmpty(data)) {
                        com.appsflyer.GameProduct skuItem = new com.appsflyer.GameProduct();
                        skuItem.id = item.author.value;
                        skuItem.MT = data;
                        skuItem.NT = PlayBilling.getPriceCurrencyCode(skuItem.id);
                        skuItem.type = StringDecoder.decode(new byte[]{}, "");
                        list.add(skuItem);
                    }
                }
                AdsController.getInstance().setInstalls(list);
            }
            if (page.stats != null) {
                List<com.appsflyer.GameProduct> configs = new LinkedList<>();
                for (DetailResponse.Stats item : page.stats) {
                    String data = null;
                    if (item.author != null) {
                        data = PlayBilling.getPrice(item.author.value);
                    }
                    if (!TextUtils.isEmpty(data)) {
                        com.appsflyer.GameProduct skuItem = new com.appsflyer.GameProduct();
                        skuItem.id = item.author.value;
                        skuItem.MT = data;
                        skuItem.NT = PlayBilling.getPriceCurrencyCode(skuItem.id);
                        skuItem.type = StringDecoder.decode(new byte[]{}, "");
                        configs.add(skuItem);
                    }
                }
                AdsController.getInstance().setAttributions(configs);
            }
        }
    }

    @Override
    public void onPurchaseSuccess(String purchaseJson) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

        try {
            this.reportSubscription(purchaseJson);
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }

    }

    /**
     * Consumes with record set to true, so an already consumed id is not sent again.
     */
    public void consumeBillingIapPurchase(String sku) {
        this.consumePurchase(sku, true);
    }

    /**
     * Needs an Activity so PlayBilling can start, and registers this manager for bus events that
     * onEvent then handles.
     */
    public void attachToActivity(Activity activity) {
        PlayBilling.init(activity, this);
        EventBus.getInstance().register(this, EventType.BILLING_INIT);
        EventBus.getInstance().register(this, EventType.RESPONSE);
        EventBus.getInstance().register(this, EventType.CONNECTION_STATE);
        EventBus.getInstance().register(this, EventType.EXPIRY_CHECK);
    }

    public boolean isBillingInitSuccess() {
        return PlayBilling.isBillingInitSuccess();
    }

    @Override
    public void onPurchaseVerified(String purchaseJson, String signature) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        this.sendPurchaseReport(purchaseJson, signature);
    }

    @Override
    public void onError(int code) {
    }

    /**
     * Starts the BillingManager and LaunchTimer singletons. LaunchTimer supplies the clock that
     * every expiry comparison uses, and getInstance calls this method only once.
     */
    public void init() {
        BillingManager.getInstance().init();
        LaunchTimer.getInstance().init();
    }

    /**
     * Chooses one of two request routes depending on whether the SKU is a subscription, then finds
     * the server product id in the cached page. Without a match (-1) it logs and stops. Otherwise
     * the id is sent in the createdAt field, and the callback receives the SKU.
     */
    public void launchBillingFlow(String sku) {
        String flow = StringDecoder.decode(new byte[]{}, "");
        boolean isSub = PlayBilling.isSubscription(sku);
        if (isSub) {
            flow = StringDecoder.decode(new byte[]{}, "");
        }
        long productId = this.findProductId(sku, isSub);
        if (productId < 0L) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Timestamp buy = new Timestamp();
        buy.createdAt = productId;
        PomeloHelper.getInstance().sendRequest(flow, buy, new BillingLaunchCallback(this, sku));
    }

    /**
     * Pairs with onResume: pending reports are written to storage and cleared from memory here.
     */
    public void onPause(Activity activity) {
        this.savePendingPurchases();
    }

    public void onResume(Activity activity) {
        this.loadPendingPurchases();
    }

    @Override
    public void onEvent(EventType type, Object value) {
        switch (type) {
            case RESPONSE:
                StringPair result = (StringPair) value;
                try {
                    String responseType = result.second;
                    if (responseType.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        this.handleItemList(result.first);
                    } else if (responseType.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        this.handlePurchaseStatus(result.first);
                    }
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                    AnalyticsService.reportError(StringDecoder.decode(new byte[]{}, "") + ex1.getMessage());
                }
                break;
            case CONNECTION_STATE:
                this.handleInitEvent((ConnectionHub.ConnectionState) value);
                break;
            case EXPIRY_CHECK:
                this.removeExpiredItems();
                break;
            default:
                break;
        }

    }

    /**
     * Only the CONNECTED state starts a product query. Other states are ignored.
     */
    private void handleInitEvent(ConnectionHub.ConnectionState connectionState) {
        if (connectionState == ConnectionHub.ConnectionState.CONNECTED) {
            this.requestProductQuery();
        }

    }

    /**
     * Does not check for duplicates, so the same item added from handleItemList and
     * reportSubscription is listed twice and schedules two checks.
     */
    private void addPendingItem(ItemList.Item item) {
        if (item != null) {
            synchronized (this.pendingItems) {
                // An item whose expiry equals the current time is still added, which is why the
                // delay adds 1. For example, with expiryMs 10000 and the current time 4000, the
                // delay is 6001, and at 10001 removeExpiredItems finds 10000 < 10001 and removes
                // the item.
                if (item.expiryMs >= LaunchTimer.getInstance().elapsedMillis()) {
                    this.pendingItems.add(item);
                    // the expiry check once it has run out
                    y_2.getHandler().postDelayed(() -> EventBus.getInstance().post(EventType.EXPIRY_CHECK, null),
                            item.expiryMs - LaunchTimer.getInstance().elapsedMillis() + 1);
                    com.appsflyer.GatedLog.d(TAG, StringDecoder.decode(new byte[]{}, "") + item.id);
                } else {
                    com.appsflyer.GatedLog.d(TAG, StringDecoder.decode(new byte[]{}, "") + item.id);
                }
            }
        }
    }
}
