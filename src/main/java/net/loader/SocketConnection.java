/*
 * Wraps an OkHttp WebSocket so a caller can create the object and set or swap its listener before
 * opening it with a client. Every OkHttp callback is re-posted to y_2's handler and delivered to
 * whichever listener is set when the posted task runs. Before open, the WebSocket methods forward
 * nothing and return false or 0, or do nothing. request() is the exception: it requires open to
 * have been called.
 */
package net.loader;

import com.appsflyer.y_2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * One OkHttp WebSocket to one URL. Its events go to the listener that is set at the time they are handled,
 * on the main looper, with this connection as the socket; recycle() closes it and drops what still comes.
 */
public class SocketConnection implements WebSocket {
    private final String url;
    private WebSocket socket;
    /**
     * volatile because it is written on the caller's thread and read when each posted event runs.
     */
    private volatile WebSocketListener listener;

    public SocketConnection(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    void open(OkHttpClient client) {
        // Each callback is given this wrapper as its socket rather than OkHttp's, so listeners
        // send and close through the same object.
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                deliver(l -> l.onOpen(SocketConnection.this, response));
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                deliver(l -> l.onMessage(SocketConnection.this, text));
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                deliver(l -> l.onMessage(SocketConnection.this, bytes));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answering the peer's close with a normal close (1000) completes the close
                // handshake, after which onClosed follows.
                webSocket.close(1000, null);
                deliver(l -> l.onClosing(SocketConnection.this, code, reason));
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                deliver(l -> l.onClosed(SocketConnection.this, code, reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                deliver(l -> l.onFailure(SocketConnection.this, t, response));
            }
        });
    }

    private void deliver(java.util.function.Consumer<WebSocketListener> event) {
        y_2.getHandler().post(() -> {
            // The listener is read when the posted task runs, not when the event arrived, so
            // recycle() also silences events already queued.
            WebSocketListener l = listener;
            if (l != null) {
                event.accept(l);
            }
        });
    }

    public void recycle() {
        // The listener is cleared before closing, so the closing, closed or failure events this
        // close causes are dropped.
        listener = null;
        close(1000, null);
    }

    @Override
    public Request request() {
        return socket.request();
    }

    @Override
    public long queueSize() {
        return socket == null ? 0 : socket.queueSize();
    }

    @Override
    public boolean send(String text) {
        // Before open, sending returns false instead of throwing; afterward OkHttp's own queueing
        // result is returned.
        return socket != null && socket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return socket != null && socket.send(bytes);
    }

    @Override
    public boolean close(int code, String reason) {
        return socket != null && socket.close(code, reason);
    }

    @Override
    public void cancel() {
        if (socket != null) {
            socket.cancel();
        }
    }
}
