/*
 * Callback for BillingManager.queryProducts that passes a non-empty response body to
 * handleProductList and ignores an empty one.
 */
package app.billing2;

import android.text.TextUtils;

import app.model.StringPair;
import pomelo.ResponseListener;

class ProductListCallback implements ResponseListener {
  final BillingManager manager;

  ProductListCallback(BillingManager billingManager) {
    manager = billingManager;
  }

  @Override public void onResponse(StringPair response) {
    if (!TextUtils.isEmpty(response.first)) manager.handleProductList(response.first);
  }
}
