/*
 * Gson type token that captures the generic Set of String type for deserialization.
 */
package app.billing2;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

class StringSetTypeToken extends TypeToken<Set<String>> {
  final BillingManager2 host;

  StringSetTypeToken(BillingManager2 billingManager) {
    host = billingManager;
  }
}
