/*
 * Serializes title and link as a JSON object string under two decoded keys.
 */
package json;

import decoding.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayload {

    public String title;
    public String link;

    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(StringDecoder.decode(new byte[]{}, ""), title);
            jo.put(StringDecoder.decode(new byte[]{}, ""), link);
        } catch (JSONException e) {
        }
        // Any JSONException from put is swallowed, and put with a null value removes its key, so a
        // null title or link is simply absent from the output.
        return jo.toString();
    }

}
