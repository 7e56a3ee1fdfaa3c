/*
 * Handles the reply to a profile request and starts the Play billing flow for the stored sku only
 * when the reply parses with a zero timestampMs and non-null data. An empty body does nothing, and
 * a nonzero timestampMs logs the message and stops.
 */
package app.billing2;

import android.text.TextUtils;
import android.util.Log;

import app.billing.PlayBilling;
import app.model.StringPair;
import model.ProfileResponse;
import pomelo.ResponseListener;
import strings.StringDecoder;

class BillingLaunchCallback implements ResponseListener {
  final String sku;
  final BillingManager2 host;

  BillingLaunchCallback(BillingManager2 billingManager, String productTag) {
    host = billingManager;
    sku = productTag;
  }

  @Override public void onResponse(StringPair response) {
    if (!TextUtils.isEmpty(response.first)) {
      String test = response.first;
      ProfileResponse profileResponse = com.appsflyer.GsonProvider.gson().fromJson(test, ProfileResponse.class);
      if (profileResponse.timestampMs != 0) {
        Log.e(StringDecoder.decode(new byte[] {}, ""), profileResponse.message);
        return;
      }
      if (profileResponse.data == null) return;
      PlayBilling.launchBillingFlow(sku);
    }
  }
}
