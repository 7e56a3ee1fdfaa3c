/*
 * Null and zero-length text count as empty, while whitespace such as " " does not.
 */
package util;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
