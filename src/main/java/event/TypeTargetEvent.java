/*
 * Event pairing a type with a target string under two keys decoded by StringDecoder; a null field
 * is dropped by org.json, and after a JSONException the partly built object is returned.
 */
package event;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringDecoder;

public class TypeTargetEvent extends Event {

    String type = null;
    String target = null;

    public TypeTargetEvent(String type, String target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, ""), type);
            json.put(StringDecoder.decode(new byte[]{}, ""), target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
