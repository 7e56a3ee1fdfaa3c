package pomelo.codec;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * pomelo编解码实现
 */
public class PomeloCodec {

    private SchemaEncoder encoder; // 编码器
    private PomeloDecoder decoder; // 解码器

    public PomeloCodec() {

    }

    public PomeloCodec(SchemaEncoder encoder, PomeloDecoder decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    /**
     * 对象编码，并返回编码后的字符串
     *
     * @param route 消息类型名
     * @param msg   对应消息类型的json对象
     * @return 编码后的字符串
     * @throws PomeloException
     * @throws JSONException
     */
    public String encodeToString(String route, String msg) throws PomeloException, JSONException {
        byte[] ba = this.encoder.encode(route, msg);
        return new String(ba, StandardCharsets.ISO_8859_1);
    }

    /**
     * 对象编码，并返回编码后的字节数组
     *
     * @param route 消息类型名
     * @param msg   对应消息类型的json对象
     * @return 编码后的字节数组
     * @throws PomeloException
     * @throws JSONException
     */
    public byte[] encode(String route, String msg) throws PomeloException, JSONException {
        return this.encoder.encode(route, msg);
    }

    /**
     * 解码，并返回解码后的字符串
     *
     * @param route 消息类型名
     * @param msg   待解码的字符串
     * @return 解码后的字符串
     * @throws PomeloException
     * @throws JSONException
     */
    public String decodeToString(String route, String msg) throws PomeloException, JSONException {
        return this.decoder.decode(route, msg.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * 解码，并返回解码后的字符串
     *
     * @param route 消息类型名
     * @param buf   待解码的字节数组
     * @return 解码后的字符串
     * @throws PomeloException
     * @throws JSONException
     */
    public String decode(String route, byte[] buf) throws PomeloException, JSONException {
        return this.decoder.decode(route, buf);
    }

    /**
     * 注入编解码器需要的消息格式描述
     */
    public void setSchemas(JSONObject encodeProtos, JSONObject decodeProtos) {
        if (this.encoder == null) {
            this.encoder = new SchemaEncoder(encodeProtos);
        } else {
            this.encoder.setSchema(encodeProtos);
        }

        if (this.decoder == null) {
            this.decoder = new PomeloDecoder(decodeProtos);
        } else {
            this.decoder.setSchema(decodeProtos);
        }
    }
}
