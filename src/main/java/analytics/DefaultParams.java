/*
 * HashMap filled at construction with two decoded string key/value pairs; later puts can add
 * entries or overwrite them.
 */
package analytics;

import codec.StringDecoder;

import java.util.HashMap;

// 默认输出的参数
final class DefaultParams extends HashMap<String, Object> {
  
  DefaultParams() {
    put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
  }
}
