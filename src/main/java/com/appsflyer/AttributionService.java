/*
 * Static facade over AttributionAgent. It turns a missing install id into "" and packs purchase
 * details into the value map of a logged event; the other methods forward unchanged.
 */
package com.appsflyer;

import java.util.HashMap;
import java.util.Map;

import outside.AttributionAgent;

/** The app's facade over the outside attribution service: its install id, events, revenue and custom data. */
public class AttributionService {
    public static void logEvent(String event) {
        // Events logged here carry a null value map.
        AttributionAgent.logEvent(event, null);
    }

    /** The attribution install id ("" when there is none). */
    public static String getUid() {
        String uid = AttributionAgent.getUid();
        return uid == null ? "" : uid;
    }

    /** Logs a purchase with its revenue. */
    public static void logPurchase(String event, double revenue, String currency, String orderId) {
        Map<String, Object> values = new HashMap<>();
        // The agent receives a map with the keys revenue, currency and orderId; revenue stays a
        // boxed Double, not text.
        values.put("revenue", revenue);
        values.put("currency", currency);
        values.put("orderId", orderId);
        AttributionAgent.logEvent(event, values);
    }

    /** The attribution type handed to the game. */
    public static String getRdType() {
        return AttributionAgent.getAttributionType();
    }

    public static void setCustomData(Map<String, String> data) {
        AttributionAgent.setCustomData(data);
    }

    public static void onPause() {
        AttributionAgent.onPause();
    }

    public static void onResume() {
        AttributionAgent.onResume();
    }
}
