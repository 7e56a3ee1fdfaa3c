/*
 * A frame of type IAP_CONSUME_ITEM whose payload starts with a null orderId for the caller to fill
 * before sending.
 */
package requests;

import protocol.Frame;
import protocol.MessageTypes;

/** Tells the game server that the game has delivered an order (new stack). */
public class ConsumeRequest extends Frame<ConsumeRequest.Data> {
    public ConsumeRequest() {
        type = MessageTypes.IAP_CONSUME_ITEM;
        data = new Data();
    }

    public static class Data {
        public String orderId;
    }
}
