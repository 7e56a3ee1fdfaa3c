/*
 * Callback for BillingManager.onStateChanged. A non-empty reply is parsed as a ListResponse, and a
 * nonzero timestampMs logs its message. A zero code and an empty body both finish with no further
 * action.
 */
package app.billing2;

import android.text.TextUtils;
import android.util.Log;

import app.model.StringPair;
import model.ListResponse;
import pomelo.ResponseListener;
import strings.StringDecoder;

class ErrorLogCallback implements ResponseListener {
  final BillingManager2 host;

  ErrorLogCallback(BillingManager2 billingManager) {
    host =billingManager;
  }

  @Override public void onResponse(StringPair response) {
    if (!TextUtils.isEmpty(response.first)) {
      ListResponse listResponse = com.appsflyer.GsonProvider.gson().fromJson(response.first, ListResponse.class);
      if (listResponse.timestampMs != 0) {
        Log.e(StringDecoder.decode(new byte[] {}, ""), listResponse.message);
      }
    }
  }
}
