/*
 * Builds protobuf-style wire bytes in an in-memory stream. Each write method appends to the end in
 * call order, using varint, ZigZag, fixed little-endian or length-prefixed form. toByteArray
 * returns a copy of everything written so far. The compute…Size methods only predict varint
 * lengths and write nothing.
 */
package pomelo.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import strings.StringDecoder;

public final class ProtoWriter {
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public static final int SIZE_INT32 = 4;
    public static final int SIZE_INT64 = 8;

    /**
     * Least significant byte first; writeRawByte keeps only the low eight bits of each shifted
     * value, so no masks are needed here.
     */
    public final void writeLittleEndian64(long v) {
        writeRawByte((int) v);
        writeRawByte((int) (v >> 8));
        writeRawByte((int) (v >> 16));
        writeRawByte((int) (v >> 24));
        writeRawByte((int) (v >> 32));
        writeRawByte((int) (v >> 40));
        writeRawByte((int) (v >> 48));
        writeRawByte((int) (v >> 56));
    }

    public final void writeRawByte(int value) {
        writeByte((byte) value);
    }

    public static int computeVarint64Size(long value) {
        // Each mask clears the low 7·k bits, so the first zero result gives the byte count. 300
        // passes the 7-bit test but not the 14-bit one and needs 2 bytes, while any negative value
        // needs 10.
        if ((value & (-128)) == 0) {
            return 1;
        }
        if ((value & (-16384)) == 0) {
            return 2;
        }
        if ((value & (-2097152)) == 0) {
            return 3;
        }
        if ((value & (-268435456)) == 0) {
            return 4;
        }
        if ((value & (-34359738368L)) == 0) {
            return 5;
        }
        if ((value & (-4398046511104L)) == 0) {
            return 6;
        }
        if ((value & (-562949953421312L)) == 0) {
            return 7;
        }
        if ((value & (-72057594037927936L)) == 0) {
            return 8;
        }
        return (Long.MIN_VALUE & value) == 0 ? 9 : 10;
    }

    public final void writeVarint64(long value) {
        // The unsigned shift lets a negative value end after ten bytes. 300 is written as
        // (300&127)|128 = 0xAC, then 300>>>7 = 2 as 0x02.
        while ((value & (-128)) != 0) {
            writeRawByte((((int) value) & 127) | 128);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public static int computeVarint32Size(int value) {
        if ((value & (-128)) == 0) {
            return 1;
        }
        if ((value & (-16384)) == 0) {
            return 2;
        }
        if ((value & (-2097152)) == 0) {
            return 3;
        }
        // Any value with bits at or above bit 28, including every negative int, counts as 5 bytes.
        return (value & (-268435456)) == 0 ? 4 : 5;
    }

    // ZigZag mapping so that small negative values get short varints
    public static long encodeZigZag64(long value) {
        return (value >> 63) ^ (value << 1);
    }

    // Negative values are sign-extended and written as 64-bit varints
    public final void writeSignedVarint32(int value) {
        if (value >= 0) {
            writeVarint32(value);
        } else {
            writeVarint64(value);
        }
    }

    public final void writeRawBytes(byte[] value, int offset, int length) {
        this.buffer.write(value, offset, length);
    }

    public final void writeLittleEndian32(int value) {
        // Masks keep one byte per step, least significant first, so 0x01020304 is written as 04 03
        // 02 01.
        writeRawByte(value & 255);
        writeRawByte((value >> 8) & 255);
        writeRawByte((value >> 16) & 255);
        writeRawByte((value >> 24) & 255);
    }

    public static int encodeZigZag32(int n) {
        // Maps 0, -1, 1, -2 to 0, 1, 2, 3: -1 gives (-1)^(-2) = 1, and 1 gives 0^2 = 2.
        return (n >> 31) ^ (n << 1);
    }

    public final void writeVarint32(int value) {
        while ((value & (-128)) != 0) {
            writeRawByte((value & 127) | 128);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public final void writeSFixed64(long value) throws IOException {
        writeLittleEndian64(value);
    }

    public final void writeSInt64(long value) throws IOException {
        writeVarint64(encodeZigZag64(value));
    }

    public final void writeFloat(float f) {
        writeLittleEndian32(Float.floatToRawIntBits(f));
    }

    public final void writeBool(boolean value) throws IOException {
        writeRawByte(value ? 1 : 0);
    }

    public final void writeByte(byte value) {
        this.buffer.write(value);
    }

    public final void writeBytes(byte[] value) {
        writeRawBytes(value, 0, value.length);
    }

    public final void writeDouble(double value) {
        writeLittleEndian64(Double.doubleToRawLongBits(value));
    }

    public final void writeFixed32(int value) throws IOException {
        writeLittleEndian32(value);
    }

    public final void writeFixed64(long value) throws IOException {
        writeLittleEndian64(value);
    }

    public final void writeInt32(int value) throws IOException {
        writeSignedVarint32(value);
    }

    public final void writeInt64(long value) throws IOException {
        writeVarint64(value);
    }

    public final void writeSFixed32(int value) throws IOException {
        writeLittleEndian32(value);
    }

    public final void writeSInt32(int value) {
        writeVarint32(encodeZigZag32(value));
    }

    public final void writeString(String var) throws IOException {
        // The charset name comes from StringDecoder, and the String-named getBytes can throw
        // UnsupportedEncodingException, which is an IOException. The varint prefix counts encoded
        // bytes, not characters.
        byte[] varBytes = var.getBytes(StringDecoder.decode(new byte[]{}, ""));
        writeVarint32(varBytes.length);
        writeBytes(varBytes);
    }

    public final void writeUInt32(int var) throws IOException {
        writeVarint32(var);
    }

    public final void writeUInt64(long var) {
        writeVarint64(var);
    }

    public final byte[] toByteArray() {
        // ByteArrayOutputStream hands back a fresh copy and is not reset, so later writes keep
        // appending after these bytes.
        return this.buffer.toByteArray();
    }
}
