/*
 * Fields map to JSON keys by name; either may be null when absent.
 */
package com.appsflyer;

/** An unconsumed order sent to the game. */
public class UnconsumedOrder {
    public String id;
    public String orderId;
}
