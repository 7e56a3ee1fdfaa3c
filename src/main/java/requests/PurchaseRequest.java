/*
 * A frame with the same IAP_VERIFY_TOKEN type as OrderRequest, but its payload carries the
 * purchase's JSON text, signature and package name, each null until set.
 */
package requests;

import protocol.Frame;
import protocol.MessageTypes;

/** Reports a Play in-app purchase (its JSON and signature) to the game server for verification (new stack). */
public class PurchaseRequest extends Frame<PurchaseRequest.Data> {
    public PurchaseRequest() {
        type = MessageTypes.IAP_VERIFY_TOKEN;
        data = new Data();
    }

    public static class Data {
        public String purchaseJson;
        public String signature;
        public String packageName;
    }
}
