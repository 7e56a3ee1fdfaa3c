/*
 * Base type for report events; subclasses supply toJSONObject, which may return null.
 */
package event;

import org.json.JSONObject;

public abstract class Event {
    public abstract JSONObject toJSONObject();
}
