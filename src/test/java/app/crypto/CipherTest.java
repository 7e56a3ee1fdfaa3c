/*
 * Checks one rule of AesCipher.encrypt: an empty key is refused before any cipher work and yields
 * null.
 */
package app.crypto;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ciphers stop on hidden strings before any round trip (AesCipher: the charset, key algorithm and transformation
 * names; StringEncryptor: KeystoreKeyManager's key alias), so only the key rule that runs before them is tested.
 */
@RunWith(RobolectricTestRunner.class)
public class CipherTest {
    @Test
    public void aesRefusesAnEmptyKey() {
        // A refused key returns null instead of throwing, so callers must check the result.
        assertNull(AesCipher.encrypt("text", ""));
    }
}
