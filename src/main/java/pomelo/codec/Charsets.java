/*
 * Names UTF-8 as the one default charset that codec classes can share.
 */
package pomelo.codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 默认字符集
 */
public class Charsets {

    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
