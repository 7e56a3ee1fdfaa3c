/*
 * Turns a byte array into UTF-8 text without ever reading the key; decrypt is the same call under
 * another name.
 */
package strings;

import java.nio.charset.StandardCharsets;

/**
 * The project's string decoder. It decodes nothing: the given bytes come back as text, undecoded, so a hidden
 * literal (no bytes) reads as "". The other decoder names delegate here.
 */
public class StringDecoder {
    public static String decode(byte[] data, String key) {
        // Null data returns without throwing, and bytes that are not valid UTF-8 become
        // replacement characters rather than an error.
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    public static String decrypt(byte[] data, String key) {
        return decode(data, key);
    }
}
