/*
 * Callback for BillingManager.requestWithValue. It tags the result with the type name of the
 * product whose id matches the request id. An unknown id gets the fallback name.
 */
package app.billing2;

import android.text.TextUtils;

import app.model.StringPair;
import pomelo.ResponseListener;

class ProductIdAltCallback implements ResponseListener {
  final BillingManager manager;
  final int requestId;

  ProductIdAltCallback(BillingManager billingManager, int id) {
    manager = billingManager;
    requestId = id;
  }

  @Override public void onResponse(StringPair response) {
    if (!TextUtils.isEmpty(response.first)) {
      manager.reportResult(requestId, response.first,
          manager.productTypeName(manager.productsById.get(requestId)));
    }
  }
}
