/*
 * Static helpers that convert between byte arrays and int or long values by passing every call to
 * ByteHelper. Each Le or Be variant calls the same ByteHelper method as its plain counterpart, so
 * the two always return the same result, in whatever byte order ByteHelper uses.
 */
package pomelo.codec;

import util.ByteHelper;

/**
 * 字节数组工具类
 */
public class ByteUtils {

    /**
     * byte数组转int
     */
    public static int bytesToInt(byte[] res) {
        return ByteHelper.bytesToInt(res);
    }

    /**
     * byte数组转int
     */
    public static int bytesToIntLe(byte[] res) {
        return ByteHelper.bytesToInt(res);
    }

    /**
     * byte数组转long
     */
    public static long bytesToLong(byte b[]) {
        return ByteHelper.bytesToLong(b);
    }

    /**
     * byte数组转long
     */
    public static long bytesToLongLe(byte b[]) {
        return ByteHelper.bytesToLong(b);
    }

    public static byte[] intToBytes(int num) {
        return ByteHelper.intToBytes(num);
    }

    public static byte[] intToBytesBe(int n) {
        return ByteHelper.intToBytes(n);
    }

    /**
     * 长整形转字节数组
     */
    public static byte[] longToBytes(long v) {
        return ByteHelper.longToBytes(v);
    }

    /**
     * 长整形转字节数组
     */
    public static byte[] longToBytesLe(long v) {
        return ByteHelper.longToBytes(v);
    }
}
