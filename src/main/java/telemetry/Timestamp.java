/*
 * A body holding one 64-bit createdAt value and nothing else.
 */
package telemetry;

/** Pomelo request body: the server's product id to open an order for before the Play purchase flow. */
public class Timestamp {
    public long createdAt;
}
