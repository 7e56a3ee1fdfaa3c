/*
 * Encrypts and decrypts strings with a javax.crypto Cipher keyed from a password string, and
 * exchanges the ciphertext as Base64 text through Tink's Base64 helper. Both methods first bring
 * the key to exactly 16 characters. They then turn it into bytes and a SecretKeySpec, and build
 * the Cipher from names returned by yi.StringDecoder. Neither method throws: every failure is
 * printed and comes back as a null return, so callers must check for null.
 */
package app.crypto;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{

   /**
    * 解密数据
    */
   public static String decrypt(
         String content,
         String key)
   {
      // A null key fails at key.length() with a NullPointerException that the outer handler
      // catches, giving null. Unlike encrypt, this method has no early empty-key check, so an
      // empty key is padded like any short one.
      try
      {
         String keyContent = key;
         int length = keyContent.length();

         // The 16 is counted in characters, not bytes. A key "abc" gets 13 decoder results
         // appended, and a 20-character key keeps its first 16. The byte length of raw then
         // depends on the charset used below.
         if (length != 16)
         {
            if (length > 16)
            {
               keyContent = keyContent.substring(0, 16);
            }
            else if (length < 16)
            {
               int count = 16 - length;

               for (int i = 0; i < count; i++)
               {
                  keyContent += yi.StringDecoder.c(
                        new byte[]
                        {},
                        "" );
               }
            }
         }

         byte[] raw = keyContent.getBytes(
               yi.StringDecoder.c(
                     new byte[]
                     {},
                     "" ));
         SecretKeySpec skeySpec = new SecretKeySpec(
               raw,
               yi.StringDecoder.c(
                     new byte[]
                     {},
                     "" ));
         Cipher cipher = Cipher.getInstance(
               yi.StringDecoder.c(
                     new byte[]
                     {},
                     "" ),
               yi.StringDecoder.c(
                     new byte[]
                     {},
                     "" ));
         cipher.init(
               Cipher.DECRYPT_MODE,
               skeySpec);

         byte[] encrypted = com.google.crypto.tink.subtle.Base64.decode(content);

         // Only failures in doFinal or in the string conversion, such as a wrong key or bad
         // ciphertext, reach this inner handler. Base64 and cipher setup errors fall to the outer
         // one, and both handlers return null.
         try
         {
            byte[] original = cipher.doFinal(encrypted);
            String originalString = new String(
                  original,
                  yi.StringDecoder.c(
                        new byte[]
                        {},
                        "" ));
            return originalString;
         }
         catch (Exception e)
         {
            System.out.println(e.toString());
            return null;
         }
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
         return null;
      }
   }


   /**
    * 加密数据
    */
   public static String encrypt(
         String content,
         String key)
   {
      try
      {
         // TextUtils.isEmpty covers both null and "", so such a key prints a message and returns
         // null instead of being padded.
         if (TextUtils.isEmpty(key))
         {
            System.out.print(yi.StringDecoder.c(
                  new byte[]
                  {},
                  "" ));
            return null;
         }

         // 判断秘钥是否为16位
         int length = key.length();

         if (length != 16)
         {
            if (length > 16)
            {
               key = key.substring(0, 16);
            }
            else if (length < 16)
            {
               int count = 16 - length;

               for (int i = 0; i < count; i++)
               {
                  key += yi.StringDecoder.c(
                        new byte[]
                        {},
                        "" );
               }
            }

         }

         byte[] raw = key.getBytes(
               yi.StringDecoder.c(
                     new byte[]
                     {},
                     "" ));
         SecretKeySpec skeySpec = new SecretKeySpec(
               raw,
               yi.StringDecoder.c(
                     new byte[]
                     {},
                     "" ));
         Cipher cipher = Cipher.getInstance(
               yi.StringDecoder.c(
                     new byte[]
                     {},
                     "" ),
               yi.StringDecoder.c(
                     new byte[]
                     {},
                     "" ));
         cipher.init(
               Cipher.ENCRYPT_MODE,
               skeySpec);
         // A null content throws inside the try, so the method returns null.
         byte[] encrypted = cipher.doFinal(content.getBytes(
               yi.StringDecoder.c(
                     new byte[]
                     {},
                     "" )));

         // This text is the form decrypt expects as its content argument.
         String res = com.google.crypto.tink.subtle.Base64.encode(encrypted);

         return res;
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
         return null;
      }
   }

}
