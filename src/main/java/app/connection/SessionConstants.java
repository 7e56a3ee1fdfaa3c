/*
 * The static block runs after the field initialisers, so both literals are replaced by decoded
 * values before any caller reads them.
 */
package app.connection;

import strings.StringDecoder;

public class SessionConstants {
    public static String cfcMismatchedMessage = "CFC_MISMATCHED";
    public static String reloginDelayMessage = "RELOGIN MUST DELAY";

    static {
        reloginDelayMessage = StringDecoder.decode(new byte[]{}, "");
        cfcMismatchedMessage = StringDecoder.decode(new byte[]{}, "");
    }
}
