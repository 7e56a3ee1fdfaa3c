/*
 * Callback for BillingManager.queryPurchases that passes a non-empty response body to
 * handleHistory and drops an empty one.
 */
package app.billing2;

import android.text.TextUtils;

import app.model.StringPair;
import pomelo.ResponseListener;

class HistoryCallback implements ResponseListener {
  final BillingManager manager;

  HistoryCallback(BillingManager billingManager) {
    manager = billingManager;
  }

  @Override public void onResponse(StringPair response) {
    if (!TextUtils.isEmpty(response.first)) manager.handleHistory(response.first);
  }
}
