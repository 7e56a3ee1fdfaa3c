/*
 * Event that writes a name plus a map of parameters, copying each entry into a nested JSON object
 * under a second decoded key; a null map leaves that key out.
 */
package event;

import java.util.Map;

import org.json.JSONObject;

import util.StringDecoder;

public class MapEvent extends Event {

    String name = null;
    Map<String, Object> params = null;

    public MapEvent(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put(StringDecoder.decode(new byte[]{}, ""), name);
            if (params != null) {
                JSONObject paramsJson = new JSONObject();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Each entry has its own try, so one bad value, e.g. a NaN Double, is skipped
                    // while the remaining entries are kept.
                    try {
                        // A null value makes org.json remove the key, so null-valued entries don't
                        // appear.
                        paramsJson.put(entry.getKey(), entry.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Added only after the loop, so it holds just the entries that were put
                // successfully.
                eventJson.put(StringDecoder.decode(new byte[]{}, ""), paramsJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventJson;
    }
}
