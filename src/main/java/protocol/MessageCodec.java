/*
 * Builds and parses the message layer carried inside a data packet; build and parse mirror each
 * other field for field. Message holds the parsed fields, plus a decoded JSON body that a caller
 * supplies afterwards through setData.
 */
package protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;

import pomelo.codec.ProtoWriter;

/**
 * Pomelo message: flag byte (type << 1 | route flag; type 0 request, 1 notify, 2 response, 3 push),
 * varint id (request, response), route (request, notify, push) as a 2-byte code when compressed
 * or as length + UTF-8 text, then the body.
 */
public class MessageCodec {

    public static byte[] build(int id, int type, int routeFlag, String route, byte[] body) {
        ProtoWriter out = new ProtoWriter();
        // For example, a request (type 0) with a compressed route gives (0 << 1) | 1 = 0x01, and a
        // push (type 3) with a text route gives 0x06.
        out.writeRawByte((type << 1) | routeFlag);
        if (type == 0 || type == 2) {
            // Ids are varints; for example, id 300 becomes 0xAC 0x02.
            out.writeVarint32(id);
        }
        // Responses carry no route, so a receiver matches them by id alone.
        if (type != 2) {
            if (routeFlag > 0) {
                int code = Integer.parseInt(route);
                // The route string must be a decimal number, or parseInt throws. It is written
                // high byte then low, so only its low 16 bits are kept; for example, "258" gives
                // 0x01 0x02.
                out.writeRawByte(code >> 8);
                out.writeRawByte(code);
            } else {
                byte[] r = route.getBytes(StandardCharsets.UTF_8);
                // parse reads this length back as one unsigned byte, so routes longer than 255
                // UTF-8 bytes do not round-trip.
                out.writeRawByte(r.length);
                out.writeBytes(r);
            }
        }
        if (body != null) {
            out.writeBytes(body);
        }
        return out.toByteArray();
    }

    public static Message parse(byte[] bytes) {
        Message msg = new Message();
        int offset = 0;
        // The byte is masked to unsigned before shifting, and three type bits are kept; for
        // example, 0x06 parses as type 3 with route flag 0.
        int flag = bytes[offset++] & 0xff;
        msg.type = (flag >> 1) & 0x7;
        msg.routeFlag = flag & 0x1;
        if (msg.type == 0 || msg.type == 2) {
            int shift = 0;
            int b;
            // Base-128 little-endian: seven bits per byte, continuing while the high bit is set.
            // For example, 0xAC 0x02 gives 44 | (2 << 7) = 300.
            do {
                b = bytes[offset++] & 0xff;
                msg.id |= (b & 0x7f) << shift;
                shift += 7;
            } while (b >= 0x80);
        }
        if (msg.type != 2) {
            if (msg.routeFlag > 0) {
                // Compressed route codes come back as decimal strings, the form build parses; for
                // example, 0x01 0x02 gives "258".
                msg.route = String.valueOf(((bytes[offset] & 0xff) << 8) | (bytes[offset + 1] & 0xff));
                offset += 2;
            } else {
                int length = bytes[offset++] & 0xff;
                msg.route = new String(bytes, offset, length, StandardCharsets.UTF_8);
                offset += length;
            }
        }
        // Everything after the header is copied as the body, which may be empty.
        msg.body = Arrays.copyOfRange(bytes, offset, bytes.length);
        return msg;
    }

    public static class Message {
        private int id;
        private int type;
        private int routeFlag;
        private String route;
        private byte[] body;
        /**
         * Null until a caller decodes the body and sets it with setData.
         */
        private JSONObject data;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getRouteFlag() {
            return routeFlag;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public byte[] getBody() {
            return body;
        }

        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }

        public String getSummary() {
            return type + " " + id + " " + route;
        }

        public String getDetails() {
            return getSummary() + " " + data;
        }
    }
}
