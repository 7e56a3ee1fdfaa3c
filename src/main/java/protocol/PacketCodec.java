/*
 * Frames bytes for the socket: build prefixes a body with its type and length, and parse reads
 * them back. The text helpers convert between strings and UTF-8 bytes.
 */
package protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Pomelo package: 1 byte type (1 handshake, 2 ack, 3 heartbeat, 4 data, 5 kick),
 * 3 bytes big-endian body length, body.
 */
public class PacketCodec {

    public static byte[] build(int type, byte[] body) {
        int length = body == null ? 0 : body.length;
        byte[] packet = new byte[4 + length];
        packet[0] = (byte) type;
        // The length is written big-endian in three bytes, so bodies up to 16,777,215 bytes fit;
        // for example, 300 gives 0x00 0x01 0x2C. A null body yields a bare 4-byte header.
        packet[1] = (byte) (length >> 16);
        packet[2] = (byte) (length >> 8);
        packet[3] = (byte) length;
        if (length > 0) {
            System.arraycopy(body, 0, packet, 4, length);
        }
        return packet;
    }

    public static Packet parse(byte[] bytes) {
        // The input needs at least the 4-byte header. Bytes past the declared length are dropped,
        // and copyOfRange pads a short body with zeros.
        int length = ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
        return new Packet(bytes[0] & 0xff, Arrays.copyOfRange(bytes, 4, 4 + length));
    }

    public static String decodeText(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static class Packet {
        private final int type;
        private final byte[] body;

        Packet(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public int getType() {
            return type;
        }

        public byte[] getBody() {
            return body;
        }
    }
}
