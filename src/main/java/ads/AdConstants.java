/*
 * Holds two shared string constants, each produced by StringDecoder when the class initializes.
 */
package ads;

import decoding.StringDecoder;

public class AdConstants {

    public static final String MEDIATION_TYPE = StringDecoder.decode(new byte[]{}, "");
    public static final String MISC_TYPE = StringDecoder.decode(new byte[]{}, "");

}
