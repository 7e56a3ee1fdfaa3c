/*
 * Encodes one shop.buy message with PomeloCodec and checks every byte. It then reads the same
 * bytes back through PomeloDecoder's private field readers, reached by reflection and driven one
 * field at a time in the order written. A second buffer checks a string field whose length needs
 * two varint bytes.
 */
package pomelo.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Pomelo protobuf bodies: SchemaEncoder writes a route's message, PomeloDecoder reads it back. */
public class SchemaCodecTest {
    /**
     * Tag 17 is there so that its key, 17<<3|5 = 141, needs two varint bytes, 0x8d 0x01; the keys
     * of the other tags fit in one byte.
     */
    private static final String SCHEMA = "{\"shop.buy\":{"
            + "\"count\":{\"option\":\"required\",\"type\":\"uInt32\",\"tag\":1},"
            + "\"delta\":{\"option\":\"optional\",\"type\":\"sInt32\",\"tag\":2},"
            + "\"price\":{\"option\":\"optional\",\"type\":\"float\",\"tag\":17},"
            + "\"rate\":{\"option\":\"optional\",\"type\":\"double\",\"tag\":3},"
            + "\"ids\":{\"option\":\"repeated\",\"type\":\"uInt32\",\"tag\":4}}}";

    @Test
    public void roundTrip() throws Exception {
        PomeloCodec codec = new PomeloCodec();
        // The same schema is given for both encoding and decoding.
        codec.setSchemas(new JSONObject(SCHEMA), new JSONObject(SCHEMA));
        String msg = "{\"count\":300,\"delta\":-70,\"price\":1.5,\"rate\":-0.25,\"ids\":[1,200]}";
        // Each key is tag<<3 plus the wire type (0 varint, 1 eight bytes, 5 four bytes). The
        // repeated ids field is written with a varint key and an element count of 2 rather than a
        // byte length.
        byte[] body = codec.encode("shop.buy", msg);
        assertArrayEquals(new byte[]{
                0x08, (byte) 0xac, 0x02,                                   // tag 1, varint 300
                0x10, (byte) 0x8b, 0x01,                                   // tag 2, zigzag -70 = 139
                (byte) 0x8d, 0x01, 0, 0, (byte) 0xc0, 0x3f,                // tag 17 (two bytes), float 1.5 LE
                0x19, 0, 0, 0, 0, 0, 0, (byte) 0xd0, (byte) 0xbf,          // tag 3, double -0.25 LE
                0x20, 0x02, 0x01, (byte) 0xc8, 0x01}, body);               // tag 4, count 2, 1, 200
        // the body as a string keeps every byte
        assertArrayEquals(body, codec.encodeToString("shop.buy", msg).getBytes(StandardCharsets.ISO_8859_1));

        // PomeloDecoder.decode finds a field's label and type under the same hidden key (PomeloDecoder.java:41-42),
        // so a schema cannot give both: read the fields with its own field readers, in order.
        PomeloDecoder decoder = new PomeloDecoder();
        Field buffer = PomeloDecoder.class.getDeclaredField("buffer");
        buffer.setAccessible(true);
        // The body goes straight into the private buffer, so the readers start at its first byte
        // without going through decode.
        buffer.set(decoder, ByteBuffer.wrap(body));
        Method tag = PomeloDecoder.class.getDeclaredMethod("readTagByte");
        Method value = PomeloDecoder.class.getDeclaredMethod("readValue", String.class, JSONObject.class);
        Method repeated = PomeloDecoder.class.getDeclaredMethod("readRepeated", JSONArray.class, String.class, JSONObject.class);
        tag.setAccessible(true);
        value.setAccessible(true);
        repeated.setAccessible(true);
        JSONObject protos = new JSONObject();
        int[] tags = {1, 2, 17, 3};
        String[] types = {"uInt32", "sInt32", "float", "double"};
        // The expected values are boxed as the readers must return them (Integer, Float, Double),
        // since assertEquals compares the objects.
        Object[] values = {300, -70, 1.5f, -0.25};
        for (int i = 0; i < tags.length; i++) {
            assertEquals(tags[i], ((JSONObject) tag.invoke(decoder)).getInt(""));
            assertEquals(values[i], value.invoke(decoder, types[i], protos));
        }
        // Consumes the key of ids (tag 4) so that readRepeated starts at the count.
        tag.invoke(decoder);
        JSONArray ids = new JSONArray();
        repeated.invoke(decoder, ids, "uInt32", protos);
        assertEquals("[1,200]", ids.toString());

        // a string of 130 bytes (ProtoWriter names its charset with a hidden string, so it is written here): the
        // length takes two varint bytes
        ByteBuffer named = ByteBuffer.allocate(133).put(new byte[]{0x2a, (byte) 0x82, 0x01});
        // Key 0x2a is tag 5 with wire type 2, and 130 is the varint 0x82 0x01. The buffer is 3 +
        // 130 = 133 bytes, and flip makes it readable from the start.
        buffer.set(decoder, named.put("a".repeat(130).getBytes(StandardCharsets.UTF_8)).flip());
        assertEquals(5, ((JSONObject) tag.invoke(decoder)).getInt(""));
        assertEquals("a".repeat(130), value.invoke(decoder, "string", protos));
    }
}
