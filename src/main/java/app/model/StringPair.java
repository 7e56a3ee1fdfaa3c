/*
 * Mutable holder of two strings; the constructor stores both as given, nulls included.
 */
package app.model;

/** A pair of strings: a response body (first) and its route or type (second). */
public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
