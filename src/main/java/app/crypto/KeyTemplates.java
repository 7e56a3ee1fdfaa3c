/*
 * Holds one key scheme and one template. AEAD maps to Tink's predefined AES-256-GCM parameters, so
 * every key made from it uses that algorithm.
 */
package app.crypto;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.PredefinedAeadParameters;

/** The key scheme and the Tink key template of StringEncryptor's keyset. */
final class KeyTemplates {

  enum KeyScheme {
    DEFAULT
  }

  enum Template {
    AEAD;

    KeyTemplate toKeyTemplate() throws GeneralSecurityException {
      return KeyTemplate.createFrom(PredefinedAeadParameters.AES256_GCM);
    }
  }
}
