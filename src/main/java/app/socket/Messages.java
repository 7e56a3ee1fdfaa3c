/*
 * Public string constants, each produced by StringDecoder when the class loads, for other code to
 * compare against.
 */
package app.socket;

import strings.StringDecoder;

public class Messages {

    public static final String RELOGIN_DELAY = StringDecoder.decode(new byte[]{}, "");
    public static final String CFC_MISMATCH = StringDecoder.decode(new byte[]{}, "");
    public static final String MUST_UPDATE = StringDecoder.decode(new byte[]{}, "");
}
