/*
 * Turns a pomelo binary message into a JSON string, guided by a per-route schema of JSON objects.
 * decode wraps the bytes, resets the read position and hands that route's protos to readMessage.
 * readMessage keeps reading a tag varint, looks the field up in the protos, and passes the value
 * to readValue or readRepeated; nested messages recurse back into readMessage. All readers share
 * the buffer and the offset counter, which must advance together, so one instance can decode only
 * one message at a time.
 */
package pomelo.codec;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;
import util.StringUtils;

/**
 * pomelo解码器
 */
public class PomeloDecoder {

    private JSONObject schema;
    private int offset;
    private ByteBuffer buffer;

    public PomeloDecoder() {

    }

    public PomeloDecoder(JSONObject schema) {
        this.schema = schema;
    }

    /**
     * Reads fields until offset reaches length, which is an absolute end position in the buffer
     * rather than a byte count. Each tag's field id is mapped to a name through the id table in
     * protos, and that name's entry supplies the label and type.
     */
    private JSONObject readMessage(JSONObject msg, JSONObject protos, int length)
            throws JSONException {
        while (offset < length) {
            JSONObject header = readTagByte();
            JSONObject msgObj = protos.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            final int id = header.getInt(StringDecoder.decode(new byte[]{}, ""));
            header.getInt(StringDecoder.decode(new byte[]{}, ""));
            String tag = msgObj.getString(String.valueOf(id));
            JSONObject body = protos.getJSONObject(tag);
            String label = body.getString(StringDecoder.decode(new byte[]{}, ""));
            String opt = body.getString(StringDecoder.decode(new byte[]{}, ""));
            FieldLabel lb = FieldLabel.parse(label);
            switch (lb) {
                case Erd:
                case Drd:
                    msg.put(tag, readValue(opt, protos));
                    break;
                case Frd:
                    // The array is made only on the first occurrence, so a repeated field spread
                    // over several tags collects every entry in one array.
                    if (msg.isNull(tag)) {
                        msg.put(tag, new JSONArray());
                    }
                    readRepeated(msg.getJSONArray(tag), opt, protos);
                    break;
            }
        }
        return msg;
    }

    private void readRepeated(JSONArray array, String opt, JSONObject proto)
            throws JSONException {
        FieldType type = FieldType.parse(opt);
        // strings and messages are stored one per entry, other types are packed behind a count
        if (type != FieldType.STRING && type != FieldType.MESSAGE) {
            // Packed values are preceded by a varint count, so a count of 3 makes three readValue
            // calls.
            int i = readVarint();
            for (int j = 0; j < i; j++) {
                array.put(readValue(opt, proto));
            }
        } else {
            array.put(readValue(opt, proto));
        }
    }

    private Object readValue(String opt, JSONObject proto) throws JSONException {
        FieldType type = FieldType.parse(StringDecoder.decode(new byte[]{}, "") + opt);
        int length;
        byte[] buffer;
        switch (type) {
            case UINT32:
                return readVarint();
            case SINT32:
            case INT32:
                // ZigZag decoding: a raw 3 gives (3>>>1)^-(1) = 1^-1 = -2, and a raw 4 gives 2^0 =
                // 2; INT32 shares this decoding with SINT32.
                length = readVarint();
                return (length >>> 1) ^ -(length & 1);
            case FLOAT:
                // ByteBuffer reads big-endian by default, so reversing the bytes yields the
                // little-endian value; getInt moves the buffer position, and offset is bumped
                // separately to keep level with it.
                float float1 = Float.intBitsToFloat(Integer.reverseBytes(this.buffer.getInt()));
                offset += ProtoWriter.SIZE_INT32;
                return float1;
            case DOUBLE:
                double d = Double.longBitsToDouble(Long.reverseBytes(this.buffer.getLong()));
                offset += ProtoWriter.SIZE_INT64;
                return d;
            case STRING:
                length = readVarint();
                buffer = new byte[length];
                this.buffer.get(buffer, 0, length);
                offset += length;
                return new String(buffer, Charsets.DEFAULT);
            default:
                // Nested message schemas live under a separate key of proto; when none matches
                // opt, null is returned.
                JSONObject subProto = proto.isNull(StringDecoder.decode(new byte[]{}, "")) ? new JSONObject()
                        : proto.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                if (!subProto.isNull(opt)) {
                    JSONObject opts = subProto.getJSONObject(opt);
                    length = readVarint();
                    JSONObject subMessage = new JSONObject();
                    // readVarint has already moved offset past the length prefix, so length +
                    // offset is the absolute end of the nested message; offset 10 and length 5
                    // stop reading at 15.
                    readMessage(subMessage, opts, length + offset);
                    return subMessage;
                }
                return null;
        }
    }

    /**
     * Base-128 varint, least significant group first: a set high bit makes the signed byte
     * negative and means another byte follows. Bytes 0xAC 0x02 give 44 | 2<<7 = 300.
     */
    private int readVarint() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7f) << shift;
            shift += 7;
        } while (b < 0);
        return value;
    }

    private byte readByte() {
        byte b = this.buffer.get();
        offset++;
        return b;
    }

    /**
     * The tag's low three bits, and the rest shifted right by three, go under two separate keys; a
     * tag of 18 gives 2 and 2.
     */
    private JSONObject readTagByte() throws JSONException {
        final int subByte = readVarint(); // 获取字段信息

        JSONObject protoTag = new JSONObject();
        protoTag.put(StringDecoder.decode(new byte[]{}, ""), subByte & 0x7);
        protoTag.put(StringDecoder.decode(new byte[]{}, ""), subByte >> 3);

        return protoTag;
    }

    // Reads four bytes at the current offset; only advances when not peeking
    private byte[] readBytes(boolean peek) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        int offset = this.offset;
        // The absolute getInt leaves the buffer position alone, so a consuming read must set the
        // position by hand to keep it matched with offset.
        bb.putInt(buffer.getInt(offset));
        if (!peek) {
            this.offset = offset + 4;
            ((Buffer) buffer).position(this.offset);
        }
        ((Buffer) bb).flip();
        return bb.array();
    }

    private JSONObject readVarintHeader() throws JSONException {
        // Reads a fixed four-byte integer, not a varint, and consumes it.
        final int subByte = ByteUtils.bytesToInt(readBytes(false));

        JSONObject protoTag = new JSONObject();
        protoTag.put(StringDecoder.decode(new byte[]{}, ""), subByte & 0x7);
        protoTag.put(StringDecoder.decode(new byte[]{}, ""), subByte >> 3);

        return protoTag;
    }

    private byte[] readFixed32Bytes() {
        return readBytes(true);
    }

    private JSONObject readFixed32Header() throws JSONException {
        final int subByte = ByteUtils.bytesToInt(readFixed32Bytes());

        JSONObject protoTag = new JSONObject();
        protoTag.put(StringDecoder.decode(new byte[]{}, ""), subByte & 0x7);
        protoTag.put(StringDecoder.decode(new byte[]{}, ""), subByte >> 3);

        return protoTag;
    }

    public String decode(String route, byte[] buf) throws PomeloException, JSONException {
        // An empty route or a null array raises PomeloException. With no schema set, null is
        // returned. A route missing from the schema makes getJSONObject throw JSONException.
        if (StringUtils.isEmpty(route) || buf == null) {
            throw new PomeloException(StringDecoder.decode(new byte[]{}, "") + route);
        }
        this.buffer = ByteBuffer.wrap(buf);
        this.offset = 0;
        if (this.schema != null) {
            JSONObject protos = schema.getJSONObject(route);
            JSONObject msg = new JSONObject();
            readMessage(msg, protos, buf.length);
            return msg.toString();
        }
        return null;
    }

    /**
     * 判断消息体字段值是否为空
     *
     * @return 为空返回true,否则返回false
     * @throws JSONException 解析json时有异常抛出
     */
    private boolean isFieldNull() throws JSONException {
        JSONObject opts = this.schema.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
        JSONObject head = this.readFixed32Header();
        final int fieldId = head.getInt(StringDecoder.decode(new byte[]{}, ""));
        return opts.isNull(fieldId + "");
    }

    public JSONObject getSchema() {
        return schema;
    }

    public void setSchema(JSONObject schema) {
        this.schema = schema;
    }

}
