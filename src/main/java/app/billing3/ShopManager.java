/*
 * Sends shop requests as typed Frame messages through SocketClient and handles replies that arrive
 * as MESSAGE events on the EventBus. Each request method fills in a frame type from MessageTypes
 * and a data object. onEvent matches the envelope type, parses the JSON in envelope.name into the
 * matching response class and, when its data is present, hands that data back as JSON to one
 * AdsController setter. init must be called to register for replies; without it, requests still go
 * out but answers are never handled.
 */
package app.billing3;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.bridge.AdsController;
import actions.AppHelper;
import app.model2.ConfigResponse;
import app.model2.ProductListResponse;
import app.model2.ProductResponse;
import app.model2.StatusResponse;
import app.socket.SocketClient;
import codec.StringDecoder;
import com.appsflyer.GsonProvider;
import events.EventBus;
import events.EventListener;
import events.EventType;
import protocol.Frame;
import protocol.MessageTypes;
import protocol.NamedEnvelope;
import telemetry.OrderRequest;

/**
 * Shop catalogue, orders, order history and order state on the new stack: the twin of app.billing2.BillingManager,
 * as JSON frames over SocketClient; the server's replies and gift pushes go to the game through AdsController.
 */
public class ShopManager implements EventListener {
    private static ShopManager instance;

    public static ShopManager getInstance() {
        if (instance == null) {
            instance = new ShopManager();
        }
        return instance;
    }

    public void init() {
        EventBus.getInstance().register(this, EventType.MESSAGE);
    }

    /**
     * Wraps the data in a Frame of the given type; data may be null, as in queryPurchases.
     */
    private boolean send(String type, Object data) {
        Frame<Object> frame = new Frame<>();
        frame.type = type;
        frame.data = data;
        return SocketClient.getInstance().sendMessage(frame);
    }

    public void queryProducts(List<Integer> ids) {
        // The id list goes as the frame data directly.
        send(MessageTypes.GET_MAX_CONFIG_REQUEST, ids);
    }

    public void requestWithParams(int id, Map<String, String> params) {
        OrderRequest msg = new OrderRequest();
        // The id travels in statusCode and the map in payload of the OrderRequest.
        msg.statusCode = id;
        msg.payload = params;
        msg.message = StringDecoder.decode(new byte[]{}, "");
        send(MessageTypes.CREATE_ORDER_REQUEST, msg);
    }

    public void requestWithValue(int id, String additional) {
        Map<String, String> payload = new HashMap<>();
        // An empty or null additional is replaced by a fixed default, so the map always holds
        // exactly one entry.
        payload.put(StringDecoder.decode(new byte[]{}, ""), !TextUtils.isEmpty(additional) ? additional : StringDecoder.decode(new byte[]{}, ""));
        requestWithParams(id, payload);
    }

    public void onStateChanged(String state) {
        // state is JSON text, turned into a map by AppHelper.jsonToMap before sending.
        send(MessageTypes.UPDATE_ORDER_STATE, AppHelper.jsonToMap(state));
    }

    public void onRefreshRequest(String key) {
        // key is ignored, so any refresh re-requests the full order list.
        queryPurchases();
    }

    public void queryPurchases() {
        send(MessageTypes.GET_ORDER_REQUEST, null);
    }

    @Override
    public void onEvent(EventType type, Object data) {
        // The cast sits outside the try block, so a ClassCastException is not caught here.
        NamedEnvelope envelope = (NamedEnvelope) data;
        try {
            if (TextUtils.equals(envelope.type, MessageTypes.GET_MAX_CONFIG_REPLY)) {
                // The reply JSON travels in the envelope's name field.
                ConfigResponse reply = GsonProvider.gson().fromJson(envelope.name, ConfigResponse.class);
                // If data or groups is missing, AdsController is not called.
                if (reply.data != null && reply.data.groups != null) {
                    AdsController.getInstance().setCurrency(GsonProvider.gson().toJson(reply.data.groups));
                }
            } else if (TextUtils.equals(envelope.type, MessageTypes.CREATE_ORDER_REPLY)) {
                StatusResponse reply = GsonProvider.gson().fromJson(envelope.name, StatusResponse.class);
                if (reply.data != null) {
                    AdsController.getInstance().setLanguage(GsonProvider.gson().toJson(reply.data));
                }
            } else if (TextUtils.equals(envelope.type, MessageTypes.GET_ORDER_REPLY)) {
                ProductListResponse reply = GsonProvider.gson().fromJson(envelope.name, ProductListResponse.class);
                if (reply.data != null && reply.data.products != null) {
                    AdsController.getInstance().setCustomerId(GsonProvider.gson().toJson(reply.data.products));
                }
            } else if (TextUtils.equals(envelope.type, MessageTypes.GIFT_CARD_PUSH)) {
                // Gift pushes arrive without a request and take the same parse-and-forward path.
                ProductResponse reply = GsonProvider.gson().fromJson(envelope.name, ProductResponse.class);
                if (reply.data != null) {
                    AdsController.getInstance().setRegion(GsonProvider.gson().toJson(reply.data));
                }
            }
        } catch (Exception e) {
            // Parse errors are printed and the event is dropped; envelope types not matched above
            // are ignored.
            e.printStackTrace();
        }
    }
}
