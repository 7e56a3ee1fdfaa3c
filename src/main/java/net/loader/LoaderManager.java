/*
 * Tries a list of WebSocket URLs one after another, all through one shared OkHttp client with a
 * 10-second connect timeout. When an attempt fails, that connection is recycled and the next index
 * is tried. The first connection that opens goes to onSuccess with its handshake response. Once
 * the index passes the end of the array, onFailed is called once.
 */
package net.loader;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Opens a WebSocket to each URL in turn; the first that opens goes to the callback, onFailed when none does. */
public class LoaderManager {
    private static LoaderManager instance;
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();

    public interface LoaderCallback {
        void onSuccess(SocketConnection socketConnection, Response response);

        void onFailed();
    }

    public static synchronized LoaderManager getInstance() {
        if (instance == null) {
            instance = new LoaderManager();
        }
        return instance;
    }

    public void load(String[] urls, LoaderCallback callback) {
        open(urls, 0, callback);
    }

    private void open(String[] urls, int index, LoaderCallback callback) {
        // Example with two URLs: index 0 fails and index 1 fails, so index 2 >= 2 ends the chain
        // with onFailed. An empty array fails at once.
        if (index >= urls.length) {
            callback.onFailed();
            return;
        }
        SocketConnection connection = newConnection(urls[index]);
        connection.setListener(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                callback.onSuccess(connection, response);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // recycle clears the listener first, so later events from the dead socket never
                // reach this chain again.
                connection.recycle();
                open(urls, index + 1, callback);
            }
        });
        try {
            connection.open(client);
        } catch (IllegalArgumentException e) {
            open(urls, index + 1, callback);
        }
    }

    /** The connection to one URL (app.cache.PageCacheManager hands out its own kind). */
    protected SocketConnection newConnection(String url) {
        return new SocketConnection(url);
    }
}
