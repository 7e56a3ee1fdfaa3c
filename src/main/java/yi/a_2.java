/*
 * Forwards c unchanged to strings.StringDecoder.decode, key included.
 */
package yi;

/** Hidden-string decoder under another name; see strings.StringDecoder. */
public class a_2 {
    public static String c(byte[] data, String key) {
        return strings.StringDecoder.decode(data, key);
    }
}
