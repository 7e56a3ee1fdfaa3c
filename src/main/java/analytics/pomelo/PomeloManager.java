/*
 * Keeps one PomeloClient and forwards the socket's lifecycle to it. onOpen starts the handshake,
 * onMessage hands each binary frame over as a ByteBuffer, onClose closes, and onError reports then
 * closes. Every call is posted to y_2.getHandler(), so the client is only touched on that
 * handler's thread. init recycles the old client and creates a new one.
 */
package analytics.pomelo;

import com.appsflyer.y_2;

import java.nio.ByteBuffer;

import okio.ByteString;

import pomelo.PomeloClient;

/**
 * Owns the Pomelo client of the session socket (app.connection.SessionWebSocketClient):
 * handshake when the socket opens, its binary frames to the client, close and error.
 * Everything runs on the main looper, where the client also keeps its heartbeat.
 */
public class PomeloManager {
    private static PomeloManager instance;
    private PomeloClient client = new PomeloClient();

    public static PomeloManager getInstance() {
        if (instance == null) {
            instance = new PomeloManager();
        }
        return instance;
    }

    public PomeloClient getClient() {
        return client;
    }

    public void init() {
        client.recycle();
        // Posted tasks read the field when they run, so tasks still pending after init act on the
        // new client.
        client = new PomeloClient();
    }

    public void onOpen() {
        y_2.getHandler().post(() -> client.handshake());
    }

    public void onMessage(ByteString payload) {
        // The bytes are copied out before posting, so the buffer no longer depends on payload once
        // this returns.
        ByteBuffer data = ByteBuffer.wrap(payload.toByteArray());
        y_2.getHandler().post(() -> client.onData(data));
    }

    /**
     * Neither code nor reason is used.
     */
    public void onClose(int code, String reason) {
        y_2.getHandler().post(() -> client.close());
    }

    public void onError(String error) {
        y_2.getHandler().post(() -> {
            client.notifyError(error);
            client.close();
        });
    }
}
