/*
 * Plain data holder: a status code, a long order id, and the reported purchase, whose id and
 * Attribution.Source sit in a nested class.
 */
package iap;

import telemetry.Attribution;

/** The game server's word on a reported purchase (old stack): its status, the order id and the purchase reported. */
public class PurchaseStatus {
    public int status;
    public long id;
    public Purchase purchase;

    public static class Purchase {
        public String id;
        public Attribution.Source source;
    }
}
