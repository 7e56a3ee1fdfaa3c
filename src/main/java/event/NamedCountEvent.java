/*
 * Event pairing a name with an int count under two decoded keys; the count is written as a JSON
 * number, and a JSONException is printed while the partly built object is returned.
 */
package event;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringDecoder;

public class NamedCountEvent extends Event {

    String name = null;
    int count = 0;

    public NamedCountEvent(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, ""), name);
            json.put(StringDecoder.decode(new byte[]{}, ""), count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
