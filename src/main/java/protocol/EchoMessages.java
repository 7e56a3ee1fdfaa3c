/*
 * Holds one message-type string constant, decoded once when the class loads.
 */
package protocol;

import strings.StringDecoder;

public class EchoMessages {

    public static final String C2S_ECHO = StringDecoder.decode(new byte[]{}, "");

}
