/*
 * Gson type token that captures the generic HashMap of String to Attribution.Source for
 * deserialization.
 */
package app.billing2;

import com.google.gson.reflect.TypeToken;
import telemetry.Attribution;

import java.util.HashMap;

class CacheTypeToken extends TypeToken<HashMap<String, Attribution.Source>> {
  final BillingManager2 host;

  CacheTypeToken(BillingManager2 billingManager) {
    host = billingManager;
  }
}
