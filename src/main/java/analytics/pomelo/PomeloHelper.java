/*
 * Sends a request on the session's Pomelo client. The body is serialized with the shared Gson, and
 * the reply's data, turned into text, comes back to the listener paired with the route.
 */
package analytics.pomelo;

import app.model.StringPair;

import com.appsflyer.GsonProvider;

import pomelo.ResponseListener;

/**
 * Pomelo requests of the session: the body goes as JSON, the answer comes back to the listener
 * as a StringPair of the response body (JSON) and the route.
 */
public class PomeloHelper {
    private static PomeloHelper instance;

    public static PomeloHelper getInstance() {
        if (instance == null) {
            instance = new PomeloHelper();
        }
        return instance;
    }

    public boolean sendRequest(String route, Object body, ResponseListener listener) {
        // Returns the client's own answer to request. String.valueOf turns null data into the text
        // "null".
        return PomeloManager.getInstance().getClient().request(route, GsonProvider.gson().toJson(body),
                msg -> listener.onResponse(new StringPair(String.valueOf(msg.getData()), route)));
    }
}
