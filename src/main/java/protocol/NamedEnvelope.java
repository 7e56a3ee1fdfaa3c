/*
 * Frame with an untyped data payload plus a name field, so a message carries a name alongside
 * token, data and type.
 */
package protocol;

public class NamedEnvelope extends Frame<Object> {
    public String name;
}
