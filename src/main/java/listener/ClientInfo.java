/*
 * Builds the handshake's client description: a fixed sys object naming the client type and
 * version, and an empty user object.
 */
package listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 握手时客户端发送的信息: {"sys": {"type", "version"}, "user": {}}
 */
public class ClientInfo {

    public static JSONObject toJson() throws JSONException {
        JSONObject sys = new JSONObject();
        sys.put("type", "java-websocket");
        sys.put("version", "0.0.1");
        return new JSONObject().put("sys", sys).put("user", new JSONObject());
    }
}
