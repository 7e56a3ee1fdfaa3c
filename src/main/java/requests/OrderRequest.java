/*
 * A frame of type IAP_VERIFY_TOKEN whose payload carries an order id, package name, SKU and
 * purchase token, all null until the caller sets them.
 */
package requests;

import protocol.Frame;
import protocol.MessageTypes;

/** Reports a Play subscription to the game server for verification (new stack). */
public class OrderRequest extends Frame<OrderRequest.Data> {
    public OrderRequest() {
        type = MessageTypes.IAP_VERIFY_TOKEN;
        data = new Data();
    }

    public static class Data {
        public String orderId;
        public String packageName;
        public String sku;
        public String token;
    }
}
