/*
 * Response frame whose OrderInfo payload pairs an int status with an AdResponse.AdItem.
 */
package app.model2;

public class OrderResponse extends protocol.Frame<OrderResponse.OrderInfo> {

    public static class OrderInfo {
        @serial.SerialName("")
        public int status;
        @serial.SerialName("")
        public AdResponse.AdItem adInfo;
    }
}
