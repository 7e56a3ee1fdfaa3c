/*
 * Event with no content; toJSONObject returns null instead of an empty object.
 */
package event;

import org.json.JSONObject;

public class NullEvent extends Event {
    @Override
    public JSONObject toJSONObject() {
        return null;
    }
}
