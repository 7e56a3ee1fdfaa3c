/*
 * Makes sure a symmetric key exists in a keystore provider under a spec's alias, and creates it
 * only when missing. The static block resolves the provider name, the aliases and the default spec
 * once, at class load. ensureKey then validates a spec, checks the keystore through keyExists and
 * calls generateKey if needed. validateSpec accepts only specs that match what buildSpec produces:
 * a 256-bit size, a purposes value of 3, and the single block mode and padding it sets.
 */
package app.crypto;

@androidx.annotation.RequiresApi(api = 23)
public final class KeystoreKeyManager
{
   /**
    * Key size in bits, shared by buildSpec and validateSpec so that both agree on what is valid.
    */
   private static final int keySize = 256;

   private static String keystoreProvider = "";

   static final String aliasName;

   static String defaultAlias = "";

   @androidx.annotation.NonNull
   public static final android.security.keystore.KeyGenParameterSpec defaultSpec;

   /**
    * Runs before any static method is used. keystoreProvider must be set here because both
    * keyExists and generateKey read it.
    */
   static
   {
      keystoreProvider = yi.StringDecoder.c(new byte[]
      {},
            "" );
      aliasName = yi.StringDecoder.c(new byte[]
      {},
            "" );
      defaultAlias = yi.StringDecoder.c(new byte[]
      {},
            "" );
      defaultSpec = buildSpec(yi.StringDecoder.c(new byte[]
      {},
            "" ));
   }


   /**
    * Returns the alias whether the key was just generated or was already present, so repeated
    * calls for one alias create at most one key. Validation runs first, so a mismatched spec
    * throws IllegalArgumentException before the keystore is opened.
    */
   @androidx.annotation.NonNull
   public static String ensureKey(@androidx.annotation.NonNull
   final android.security.keystore.KeyGenParameterSpec spec)
         throws java.security.GeneralSecurityException,
         java.io.IOException
   {
      validateSpec(spec);
      if (!keyExists(spec.getKeystoreAlias()))
      {
         generateKey(spec);
      }

      return spec.getKeystoreAlias();
   }


   @androidx.annotation.NonNull
   private static android.security.keystore.KeyGenParameterSpec createDefaultSpec()
   {
      return buildSpec(defaultAlias);
   }


   private static void generateKey(@androidx.annotation.NonNull
   final android.security.keystore.KeyGenParameterSpec spec)
         throws java.security.GeneralSecurityException
   {

      // The generated key stays inside the provider. The returned key object is discarded, and
      // later code finds the key by its alias.
      final javax.crypto.KeyGenerator keyGenerator = javax.crypto.KeyGenerator
            .getInstance(yi.StringDecoder.c(new byte[]
            {},
                  "" ), keystoreProvider);
      keyGenerator.init(spec);
      keyGenerator.generateKey();
   }


   @androidx.annotation.NonNull
   private static android.security.keystore.KeyGenParameterSpec buildSpec(@androidx.annotation.NonNull
   final String name)
   {
      return new android.security.keystore.KeyGenParameterSpec.Builder(name, 3)
            .setBlockModes(yi.StringDecoder.c(new byte[]
            {},
                  "" ))
            .setEncryptionPaddings(yi.StringDecoder.c(new byte[]
            {},
                  "" ))
            .setKeySize(keySize)
            .build();
   }


   /**
    * Comparing with one-element arrays through Arrays.equals rejects a spec that lists two block
    * modes or paddings, even if one of them is the expected value.
    */
   private static void validateSpec(final android.security.keystore.KeyGenParameterSpec spec)
   {
      if (spec.getKeySize() != keySize)
      {
         throw new java.lang.IllegalArgumentException(yi.StringDecoder.c(new byte[]
         {},
               "" ) + spec.getKeySize()
               + yi.StringDecoder.c(new byte[]
               {},
                     "" ));
      }

      if (!java.util.Arrays.equals(spec.getBlockModes(), new String[]
            {yi.StringDecoder.c(new byte[]
            {},
                  "" )}))
      {
         throw new java.lang.IllegalArgumentException(yi.StringDecoder.c(new byte[]
         {},
               "" ) + java.util.Arrays.toString(spec.getBlockModes()));
      }

      if (spec.getPurposes() != 3)
      {
         throw new java.lang.IllegalArgumentException(yi.StringDecoder.c(new byte[]
         {},
               "" ) + spec.getPurposes());
      }

      if (!java.util.Arrays.equals(spec.getEncryptionPaddings(), new String[]
            {yi.StringDecoder.c(new byte[]
            {},
                  "" )}))
      {
         throw new java.lang.IllegalArgumentException(yi.StringDecoder.c(new byte[]
         {},
               "" ) + java.util.Arrays.toString(spec.getEncryptionPaddings()));
      }
   }


   private static boolean keyExists(@androidx.annotation.NonNull
   final String keyAlias)
         throws java.security.GeneralSecurityException,
         java.io.IOException
   {
      final java.security.KeyStore ks = java.security.KeyStore.getInstance(
            keystoreProvider);
      // load(null) prepares a provider-backed keystore that needs no stream or password;
      // containsAlias throws on a KeyStore that was never loaded.
      ks.load(null);
      return ks.containsAlias(keyAlias);
   }

}
