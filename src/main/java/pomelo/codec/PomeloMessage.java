/*
 * Serializable holder for one message field: its value, its data type and its tag number, set
 * through the constructor or the setters.
 */
package pomelo.codec;

import java.io.Serializable;

import org.json.JSONObject;

import strings.StringDecoder;

/**
 * 该类代表pomelo消息字段.
 */
public class PomeloMessage implements Serializable {

    private String type; // 消息的数据类型
    private int tag; // 消息字段的序号
    private String value; // 消息字段的值

    public PomeloMessage() {

    }

    public PomeloMessage(String value, String type, int tag) {
        this.value = value;
        this.type = type;
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            // The three fields go under keys produced by StringDecoder; a failing put is only
            // printed, so the returned object may be only partly filled.
            obj.put(StringDecoder.decode(new byte[]{}, ""), this.value);
            obj.put(StringDecoder.decode(new byte[]{}, ""), this.type);
            obj.put(StringDecoder.decode(new byte[]{}, ""), this.tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
