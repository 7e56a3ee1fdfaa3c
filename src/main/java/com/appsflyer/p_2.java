package com.appsflyer;

/** An unconsumed order sent to the game. */
public class p_2 {
    public String id;
    public String orderId;
}
