/*
 * Converts between big-endian byte arrays and int or long values with ByteBuffer; for example,
 * intToBytes(0x01020304) gives {1,2,3,4}.
 */
package util;

import java.nio.ByteBuffer;

/**
 * 字节数组与整数互转 (大端)
 */
public class ByteHelper {

    public static int bytesToInt(byte[] b) {
        // Only the first four bytes are read; a shorter array throws BufferUnderflowException.
        return ByteBuffer.wrap(b).getInt();
    }

    public static long bytesToLong(byte[] b) {
        return ByteBuffer.wrap(b).getLong();
    }

    public static byte[] intToBytes(int n) {
        return ByteBuffer.allocate(4).putInt(n).array();
    }

    public static byte[] longToBytes(long v) {
        return ByteBuffer.allocate(8).putLong(v).array();
    }
}
