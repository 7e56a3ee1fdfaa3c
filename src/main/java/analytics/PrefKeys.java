/*
 * Public string constants, each decoded from a byte array once, when the class is first
 * initialized. Every field is static final, so all callers share the same strings.
 */
package analytics;

import codec.StringDecoder;

public class PrefKeys {
  public static final String IDFA_KEY = StringDecoder.decode(new byte[]{}, "");

  public static final String EMPTY_VALUE = StringDecoder.decode(new byte[]{}, "");
  public static final String KEY_UID = StringDecoder.decode(new byte[]{}, "");
  public static final String WSS_URL_KEY = StringDecoder.decode(new byte[]{}, "");
  public static final String APP_PAUSE_TIME_KEY = StringDecoder.decode(new byte[]{}, "");
  public static final String URL_PREFIX_KEY = StringDecoder.decode(new byte[]{}, "");
  public static final String MSG_ID_KEY = StringDecoder.decode(new byte[]{}, "");
  public static final String MM2_UID_LONG_KEY = StringDecoder.decode(new byte[]{}, "");
  public static final String MM2_WSS_URL_PREFIX_KEY = StringDecoder.decode(new byte[]{}, "");
  public static final String MM2_UID_TOKEN_KEY = StringDecoder.decode(new byte[]{}, "");
}
