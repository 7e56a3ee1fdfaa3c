/* Stand-in for the OMID SDK's view-geometry helper: a view's bounds as JSON. */
package rg;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewRects {
    public static JSONObject createBounds(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", x).put("y", y).put("width", width).put("height", height);
        } catch (JSONException ignored) {
        }
        return bounds;
    }
}
