package app.billing;

import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsQueryTask implements Runnable {
    final BillingManager2 billing; // BillingManager reference
    final List skus; // Sku list
    final String type; // Sku type
    final SkuDetailsResponseListener listener; // Listener

    SkuDetailsQueryTask(BillingManager2 billing, List skuList, String type, SkuDetailsResponseListener listener) {
        this.billing = billing; // keep reference
        this.skus = skuList; // keep reference
        this.type = type; // keep reference
        this.listener = listener; // keep reference
    }

    @Override
    public void run() {
        // Create query parameters
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skus).setType(type);
        // Perform query; the results are cached before the listener is called
        billing.billingClient.querySkuDetailsAsync(paramsBuilder.build(), new SkuDetailsCacheListener(this));
    }
}
