/*
 * Passes a non-empty response body to BillingManager2.handleProductResponse and drops an empty one
 * without calling the host.
 */
package app.billing2;

import android.text.TextUtils;

import app.model.StringPair;
import pomelo.ResponseListener;

class ProductListForwarder implements ResponseListener {
  final BillingManager2 host;

  ProductListForwarder(BillingManager2 billingManager) {
    host = billingManager;
  }

  @Override public void onResponse(StringPair response) {
    if (!TextUtils.isEmpty(response.first)) {
      host.handleProductResponse(response.first);
    }
  }
}
