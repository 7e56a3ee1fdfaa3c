/*
 * Event that pairs a name with an optional caller-built JSONObject, nested as-is under a second
 * decoded key; a null data leaves that key out.
 */
package event;

import org.json.JSONObject;

import util.StringDecoder;

public class JsonObjectEvent extends Event {

    String name = null;
    JSONObject data = null;

    public JsonObjectEvent(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, ""), name);
            if (data != null) {
                json.put(StringDecoder.decode(new byte[]{}, ""), data);
            }
        } catch (Exception e) {
            // After a failure the partly filled object is still returned.
            e.printStackTrace();
        }
        return json;
    }
}
