/*
 * Gson maps by field name, so Yfa is the JSON key as written.
 */
package com.appsflyer;

/** An owned timed purchase sent to the game; Yfa is its time in milliseconds. */
public class TimedPurchase {
    public String id;
    public long Yfa;
}
