/*
 * A body carrying one numeric id, held as a 64-bit long.
 */
package telemetry;

/** Pomelo request body: the order id the game has delivered (consume). */
public class Ticket {
    public long id;
}
