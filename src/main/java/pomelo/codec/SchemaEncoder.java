/*
 * Encodes a JSON message as protobuf bytes using a per-route schema. encode takes the route's
 * field descriptions. writeMessage walks the message's keys and writes a key and value for each
 * described field. writeValue encodes one value according to its FieldType, recursing into nested
 * messages through the __messages table. setSchema may replace the schema between calls.
 */
package pomelo.codec;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * pomelo编码器: 按握手得到的消息格式描述 (protos.client) 把json消息编码为protobuf
 */
public class SchemaEncoder {

    private JSONObject schema;

    public SchemaEncoder(JSONObject schema) {
        this.schema = schema;
    }

    public void setSchema(JSONObject schema) {
        this.schema = schema;
    }

    public byte[] encode(String route, String msg) throws PomeloException, JSONException {
        // A null schema, or a route with no entry or a null entry, is rejected with the route as
        // the exception message.
        if (schema == null || schema.isNull(route)) {
            throw new PomeloException(route);
        }
        ProtoWriter writer = new ProtoWriter();
        try {
            writeMessage(writer, schema.getJSONObject(route), new JSONObject(msg));
        } catch (IOException e) {
            throw new PomeloException(e.toString());
        }
        return writer.toByteArray();
    }

    private void writeMessage(ProtoWriter writer, JSONObject protos, JSONObject msg)
            throws JSONException, IOException {
        Iterator<String> names = msg.keys();
        while (names.hasNext()) {
            String name = names.next();
            // Keys with no description are skipped silently, so extra fields in msg never reach
            // the output.
            JSONObject proto = protos.optJSONObject(name);
            if (proto == null) {
                continue;
            }
            String type = proto.getString("type");
            int tag = proto.getInt("tag");
            FieldType ft = FieldType.parse(type);
            if (FieldLabel.parse(proto.getString("option")) != FieldLabel.Frd) {
                // The key is (tag << 3) | wireType; for example, tag 2 as STRING gives (2 << 3) |
                // 2 = 18.
                writer.writeUInt32((tag << 3) | ft.wireType);
                writeValue(writer, ft, type, msg.get(name), protos);
                continue;
            }
            JSONArray array = msg.getJSONArray(name);
            // Repeated numeric fields are written as one key, then the element count, then the
            // values. For example, [1,2] at tag 3 as UINT32 writes 24, 2, 1, 2. Strings, messages
            // and empty arrays get one key per element, so an empty array writes nothing.
            if (ft != FieldType.STRING && ft != FieldType.MESSAGE && array.length() > 0) {
                writer.writeUInt32((tag << 3) | ft.wireType);
                writer.writeUInt32(array.length());
                for (int i = 0; i < array.length(); i++) {
                    writeValue(writer, ft, type, array.get(i), protos);
                }
            } else {
                for (int i = 0; i < array.length(); i++) {
                    writer.writeUInt32((tag << 3) | ft.wireType);
                    writeValue(writer, ft, type, array.get(i), protos);
                }
            }
        }
    }

    private void writeValue(ProtoWriter writer, FieldType ft, String type, Object value, JSONObject protos)
            throws JSONException, IOException {
        switch (ft) {
            case UINT32:
                // intValue narrows the number, so a long or fractional JSON number is cut to 32
                // bits.
                writer.writeUInt32(((Number) value).intValue());
                break;
            case SINT32:
            case INT32:
                // INT32 goes through the same writeSInt32 call as SINT32.
                writer.writeSInt32(((Number) value).intValue());
                break;
            case FLOAT:
                writer.writeFloat(((Number) value).floatValue());
                break;
            case DOUBLE:
                writer.writeDouble(((Number) value).doubleValue());
                break;
            case STRING:
                writer.writeString(value.toString());
                break;
            default:
                ProtoWriter sub = new ProtoWriter();
                // The nested body is encoded into its own writer so its byte length is known, then
                // written as that length followed by the bytes. Deeper messages are looked up in
                // the nested description's own __messages, since that is the protos the recursion
                // passes down.
                writeMessage(sub, protos.getJSONObject("__messages").getJSONObject(type), (JSONObject) value);
                byte[] bytes = sub.toByteArray();
                writer.writeVarint32(bytes.length);
                writer.writeBytes(bytes);
                break;
        }
    }
}
