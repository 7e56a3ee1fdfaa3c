/*
 * Gson maps these by field name, so renaming one changes the JSON keys.
 */
package com.appsflyer;

/** A product sent to the game: its id, purchases text (MT), product info (NT) and type. */
public class GameProduct {
    public String id;
    public String MT;
    public String NT;
    public String type;
}
