/*
 * Links requests sent through PomeloHelper with setters on AdsController. Each public request
 * method sends a message together with a callback object, and that callback hands the response
 * body back to a package-private handler here. The handler parses the body with Gson, reshapes it
 * into model objects and passes the result as JSON to an AdsController setter. handleProductList
 * fills productsById, which the two order-result callbacks later read through productTypeName, so
 * the product list should be loaded before order results arrive. Purchase items can also arrive
 * unrequested as EventBus RESPONSE events once init has registered this listener.
 */
package app.billing2;

import android.text.TextUtils;
import android.util.Log;

import analytics.pomelo.PomeloHelper;
import ad.bridge.AdsController;
import actions.AppHelper;
import app.model.ApiResponse;
import app.model.StringPair;
import app.model2.ConfigResponse;
import app.model2.ProductListResponse;
import app.model2.StatusResponse;
import events.EventBus;
import events.EventListener;
import events.EventType;
import model.DetailResponse;
import model.DetailsResponse;
import model.ItemsResponse;
import telemetry.Action;
import telemetry.OrderRequest;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BillingManager implements EventListener {
  private static BillingManager instance;
  /**
   * Sections keyed by section id, rebuilt by handleProductList and read by ProductIdCallback and
   * ProductIdAltCallback. An id that is not present yields null, which productTypeName maps to its
   * fallback name.
   */
  Map<Integer, DetailResponse.Section> productsById = new HashMap<>();

  private BillingManager() {
  }

  /**
   * Creates the single instance lazily on first call, so all callers share one object and one
   * productsById map.
   */
  public static BillingManager getInstance() {
    if (null == instance) {
      instance = new BillingManager();
    }
    return instance;
  }

  /**
   * Only RESPONSE events whose second element equals a decoded tag are handled as a purchase item.
   * The data must be a StringPair or the cast throws.
   */
  @Override public void onEvent(EventType type, Object data) {
    switch (type) {
      case RESPONSE:
        StringPair push = (StringPair) data;
        if (push.second.equals(StringDecoder.decode(new byte[] {}, ""))) handlePurchaseItem(push.first);
        break;
      default:
        break;
    }
  }

  /**
   * Must run before RESPONSE events can reach onEvent.
   */
  public void init() {
    EventBus.getInstance().register(this, EventType.RESPONSE);
  }

  /**
   * Any parse or mapping failure is caught and printed, so a malformed push never reaches
   * AdsController.
   */
  public void handlePurchaseItem(String json) {
    try {
      ItemsResponse.Entry entry = com.appsflyer.GsonProvider.gson().fromJson(json, ItemsResponse.Entry.class);
      ProductListResponse.ProductDetail detail = new ProductListResponse.ProductDetail();
      fillResponse(entry, detail);
      AdsController.getInstance().setRegion(com.appsflyer.GsonProvider.gson().toJson(detail));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void queryProducts(List<Integer> ids) {
    Action action = new Action();
    List<String> list = new LinkedList<>();
    list.add(StringDecoder.decode(new byte[] {}, ""));
    action.tags = list;
    PomeloHelper.getInstance().sendRequest(StringDecoder.decode(new byte[] {}, ""), action, new ProductListCallback(this));
  }

  public void onStateChanged(String state) {
    PomeloHelper.getInstance().sendRequest(StringDecoder.decode(new byte[] {}, ""), AppHelper.jsonToMap(state),
        new ErrorLogCallback(BillingManager2.getInstance()));
  }

  /**
   * statusCode carries the product id, and the same id goes to ProductIdCallback so that the
   * result can be tagged with that product's type.
   */
  public void requestWithParams(int id, Map<String, String> params) {
    OrderRequest msg = new OrderRequest();
    msg.statusCode = id;
    msg.payload = params;
    msg.message = StringDecoder.decode(new byte[] {}, "");
    PomeloHelper.getInstance().sendRequest(StringDecoder.decode(new byte[] {}, ""), msg, new ProductIdCallback(this, id));
  }

  /**
   * A null or empty additional value is replaced by a decoded default before it goes into the
   * single-entry payload.
   */
  public void requestWithValue(int id, String additional) {
    String value = !TextUtils.isEmpty(additional) ? additional : StringDecoder.decode(new byte[] {}, "");
    Map<String, String> payload = new HashMap<>();
    payload.put(StringDecoder.decode(new byte[] {}, ""), value);
    OrderRequest msg = new OrderRequest();
    msg.statusCode = id;
    msg.payload = payload;
    msg.message = StringDecoder.decode(new byte[] {}, "");
    PomeloHelper.getInstance().sendRequest(StringDecoder.decode(new byte[] {}, ""), msg, new ProductIdAltCallback(this, id));
  }

  public void queryPurchases() {
    Action ac = new Action();
    PomeloHelper.getInstance().sendRequest(StringDecoder.decode(new byte[] {}, ""), ac, new HistoryCallback(this));
  }

  public void onRefreshRequest(String packageName) {
    queryPurchases();
  }

  /**
   * Section types 1, 2 and 4 each map to their own name. Any other type, or a null section, gets
   * the fallback name.
   */
  final String productTypeName(DetailResponse.Section section) {
    if (section != null) {
      if (section.type == 1) {
        return StringDecoder.decode(new byte[] {}, "");
      } else if (section.type == 2) {
        return StringDecoder.decode(new byte[] {}, "");
      } else if (section.type == 4) {
        return StringDecoder.decode(new byte[] {}, "");
      }
    }
    return StringDecoder.decode(new byte[] {}, "");
  }

  /**
   * A nonzero timestampMs is treated as a failure code and narrowed to int into status, and only
   * in that case is the message copied to label. For example, id 7 with timestampMs 0 gives status
   * 0, count 7 and no label.
   */
  final void reportResult(int id, String json, String typeName) {
    DetailsResponse response = com.appsflyer.GsonProvider.gson().fromJson(json, DetailsResponse.class);
    StatusResponse.StatusInfo info = new StatusResponse.StatusInfo();
    info.status = (int) response.timestampMs;
    info.type = typeName;
    info.count = id;
    if (info.status != 0) info.label = response.message;
    AdsController.getInstance().setLanguage(com.appsflyer.GsonProvider.gson().toJson(info));
  }

  /**
   * Stops on a nonzero timestampMs or on null data. Otherwise the data is cast to a list of
   * entries, and an empty list sends a decoded constant instead of an empty JSON array.
   */
  final void handleHistory(String input) {
    ApiResponse response = com.appsflyer.GsonProvider.gson().fromJson(input, ItemsResponse.class);
    if (response.timestampMs != 0) {
      Log.e(TAG, response.message);
      return;
    }
    if (response.data == null) return;
    List<ItemsResponse.Entry> entries = (List<ItemsResponse.Entry>) response.data;
    if (entries.size() > 0) {
      List<ProductListResponse.ProductDetail> list = new LinkedList<>();
      for (int i = 0; i < entries.size(); i++) {
        ItemsResponse.Entry entry = entries.get(i);
        ProductListResponse.ProductDetail detail = new ProductListResponse.ProductDetail();
        fillResponse(entry, detail);
        list.add(detail);
      }
      AdsController.getInstance().setCustomerId(com.appsflyer.GsonProvider.gson().toJson(list));
    } else {
      AdsController.getInstance().setCustomerId(StringDecoder.decode(new byte[] {}, ""));
    }
  }

  /**
   * id, rating and label are always copied. count and type come from entry.detail only when it is
   * present, and title is set only when the owner has a non-empty name, so otherwise it keeps its
   * default.
   */
  private void fillResponse(ItemsResponse.Entry entry, ProductListResponse.ProductDetail detail) {
    detail.id = entry.id;
    if (entry.detail != null) {
      detail.count = entry.detail.id;
      detail.type = productTypeName(entry.detail);
    }
    detail.discount = entry.rating;
    detail.description = entry.label;
    // Statuses 3 and 4 each pick their own image constant, and every other status gets the third.
    if (entry.status == 3) {
      detail.imageUrl = StringDecoder.decode(new byte[] {}, "");
    } else if (entry.status == 4) {
      detail.imageUrl = StringDecoder.decode(new byte[] {}, "");
    } else {
      detail.imageUrl = StringDecoder.decode(new byte[] {}, "");
    }
    if (entry.owner != null && !TextUtils.isEmpty(entry.owner.name)) {
      detail.title = entry.owner.name;
    }
  }

  /**
   * The map is cleared only when the new list has at least one section, so an empty or failed
   * response keeps the previous products. A repeated section id appears twice in the JSON list,
   * but the map keeps only the last one.
   */
  final void handleProductList(String raw) {
    ApiResponse response = com.appsflyer.GsonProvider.gson().fromJson(raw, DetailResponse.class);
    if (response.timestampMs != 0) {
      Log.e(TAG, response.message);
      return;
    }
    if (response.data == null) return;
    DetailResponse.Page groups = (DetailResponse.Page) response.data;
    List<DetailResponse.Section> section = groups.sections;
    if (section != null && section.size() > 0) {
      List<ConfigResponse.ConfigGroup> list = new ArrayList<>();
      productsById.clear();
      for (int i = 0; i < section.size(); i++) {
        ConfigResponse.ConfigGroup group = new ConfigResponse.ConfigGroup();
        group.id = section.get(i).id;
        group.items = section.get(i).links;
        group.range = section.get(i).layout;
        list.add(group);
        productsById.put(section.get(i).id, section.get(i));
      }
      AdsController.getInstance().setCurrency(com.appsflyer.GsonProvider.gson().toJson(list));
    }
  }

  /**
   * Instance field, set when the singleton is built and used as the log tag by handleHistory and
   * handleProductList.
   */
  public final String TAG = StringDecoder.decode(new byte[] {}, "");
}
