/*
 * Plain data holder with public fields: a list of subscriptions, each with a product id and an
 * expiry in milliseconds.
 */
package iap;

import java.util.List;

/** The game server's list of active subscriptions (old stack): product id and expiry in ms. */
public class ItemList {
    public List<Item> items;

    public static class Item {
        public String id;
        public long expiryMs;
    }
}
