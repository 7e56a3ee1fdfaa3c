/*
 * Handles the server's reply to a subscription report by parsing a non-empty body as a
 * SearchResponse.
 */
package app.billing2;

import android.text.TextUtils;
import android.util.Log;

import analytics.AnalyticsSdk;
import app.model.StringPair;
import model.SearchResponse;
import pomelo.ResponseListener;
import strings.StringDecoder;

class SubscriptionReportCallback implements ResponseListener {
  final BillingManager2 host;

  SubscriptionReportCallback(BillingManager2 billingManager) {
    host = billingManager;
  }

  @Override public void onResponse(StringPair response) {
    // An empty body logs nothing.
    if (!TextUtils.isEmpty(response.first)) {
      SearchResponse searchResponse = com.appsflyer.GsonProvider.gson().fromJson(response.first, SearchResponse.class);
      // A non-zero timestampMs is treated as the error case: its message is logged and the counted
      // event is skipped.
      if (searchResponse.timestampMs != 0) {
        Log.e(StringDecoder.decode(new byte[] {}, ""), searchResponse.message);
        return;
      }
      AnalyticsSdk.logCountedEvent(StringDecoder.decode(new byte[] {}, ""), 1, true);
    }
  }
}
