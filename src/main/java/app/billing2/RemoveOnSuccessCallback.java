/*
 * Confirms a purchase report. A non-empty reply is parsed as a StatusResponse. A nonzero
 * timestampMs logs the message and leaves the pending entry in place. A zero code logs a counted
 * analytics event with count 1 and removes the key from the host's pendingPurchases, but only when
 * the key is non-empty.
 */
package app.billing2;

import android.text.TextUtils;
import android.util.Log;

import analytics.AnalyticsSdk;
import app.model.StringPair;
import model.StatusResponse;
import pomelo.ResponseListener;
import strings.StringDecoder;

class RemoveOnSuccessCallback implements ResponseListener {
  final BillingManager2 host;

  final String key;

  RemoveOnSuccessCallback(BillingManager2 billingManager, String sku) {
    host = billingManager;
    key = sku;
  }

  @Override public void onResponse(StringPair response) {
    if (!TextUtils.isEmpty(response.first)) {
      String test = response.first;
      StatusResponse statusResponse = com.appsflyer.GsonProvider.gson().fromJson(test, StatusResponse.class);
      if (statusResponse.timestampMs != 0) {
        Log.e(StringDecoder.decode(new byte[] {}, ""), statusResponse.message);
      } else {
        AnalyticsSdk.logCountedEvent(StringDecoder.decode(new byte[] {}, ""), 1, true);
        if (!TextUtils.isEmpty(key)) {
          host.pendingPurchases.remove(key);
        }
      }
    }
  }
}
