/*
 * Encrypts and decrypts strings with a Tink AEAD primitive whose keyset is kept in per-package
 * SharedPreferences and wrapped by an Android Keystore master key. getInstance builds one shared
 * instance lazily. encrypt turns UTF-8 text into Base64 ciphertext and decrypt reverses it, so
 * both calls must be given the same associated data.
 */
package app.crypto;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;
import strings.StringDecoder;

@RequiresApi(23)
public class StringEncryptor {

  private static final String
      keysetPrefsName = StringDecoder.decode(new byte[]{}, ""),
      masterKeyAlias = StringDecoder.decode(new byte[]{}, "");

  private static StringEncryptor instance;

  private final Aead aead;
  private final String packageName;

  private StringEncryptor(Context context)
      throws GeneralSecurityException, java.io.IOException {
    // Registers Tink's AEAD key types; this must run before the keyset manager is built, or the
    // AEAD template and getPrimitive cannot be resolved.
    com.google.crypto.tink.aead.AeadConfig.register();
    packageName = context.getPackageName();
    String masterKeyUri =
        KeystoreKeyManager.ensureKey(KeystoreKeyManager.defaultSpec);
    KeyTemplates.KeyScheme keyScheme = KeyTemplates.KeyScheme.DEFAULT;
    aead =
        new AndroidKeysetManager.Builder()
            .withKeyTemplate(KeyTemplates.Template.AEAD.toKeyTemplate())
            .withSharedPref(
                context, StringDecoder.decode(new byte[]{}, "") + context.getPackageName(),
                StringDecoder.decode(new byte[]{}, "") + context.getPackageName())
            .withMasterKeyUri(StringDecoder.decode(new byte[]{}, "") + masterKeyUri)
            .build()
            .getKeysetHandle()
            .getPrimitive(Aead.class);
  }

  /**
   * Synchronized so that concurrent first calls create only one instance; the context is used only
   * on the first call, and later calls get the existing instance whatever context they pass.
   */
  public static synchronized StringEncryptor getInstance(Context context)
      throws GeneralSecurityException, java.io.IOException {
    if (instance == null) {
      instance = new StringEncryptor(context);
    }
    return instance;
  }

  public String decrypt(String ciphertext, String associatedData)
      throws GeneralSecurityException {
    byte[] cipherBytes = Base64.decode(ciphertext, 0);

    // Flag 0 is Tink's default Base64 mode; a tampered ciphertext or different associated data
    // makes aead.decrypt throw GeneralSecurityException.
    byte[] plainBytes =
        aead.decrypt(
            cipherBytes,
            TextUtils.isEmpty(associatedData)
                ? null
                : associatedData.getBytes(StandardCharsets.UTF_8));
    java.nio.ByteBuffer plainBuffer = java.nio.ByteBuffer.wrap(plainBytes);
    return java.nio.charset.StandardCharsets.UTF_8.decode(plainBuffer).toString();
  }

  public String encrypt(String message, String associatedData)
    throws GeneralSecurityException {
    byte[] plaintext = message.getBytes(StandardCharsets.UTF_8);

    return Base64.encode(aead.encrypt(
        plaintext,
        TextUtils.isEmpty(associatedData)
            ? null
            : associatedData.getBytes(StandardCharsets.UTF_8)));
  }
}
