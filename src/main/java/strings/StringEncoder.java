/*
 * Forwards decode, key included, unchanged to strings.StringDecoder.
 */
package strings;

/** Hidden-string decoder under another name; see strings.StringDecoder. */
public class StringEncoder {
    public static String decode(byte[] data, String key) {
        return strings.StringDecoder.decode(data, key);
    }
}
