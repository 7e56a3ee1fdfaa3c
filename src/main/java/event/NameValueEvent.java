/*
 * Event pairing a name with a string value under two keys decoded by StringDecoder; a null value
 * is left out by org.json, and on a JSONException the partly built object is still returned.
 */
package event;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringDecoder;

public class NameValueEvent extends Event {

    String name = null;
    String value = null;

    public NameValueEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, ""), name);
            json.put(StringDecoder.decode(new byte[]{}, ""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
