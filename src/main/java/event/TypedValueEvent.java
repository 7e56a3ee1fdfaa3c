/*
 * Event holding a type and a string value under two decoded keys; org.json omits a null value, and
 * a JSONException is printed while the partly built object is still returned.
 */
package event;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringDecoder;

public class TypedValueEvent extends Event {

    String type = null;
    String value = null;

    public TypedValueEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, ""), type);
            json.put(StringDecoder.decode(new byte[]{}, ""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
