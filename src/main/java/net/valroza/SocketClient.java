/*
 * Base class for a socket client, holding its URL and an open or closed state. setState reports
 * whether the state actually changed, which lets a caller report only the first of several close
 * notifications. Subclasses implement the four event callbacks, and getHandler exposes y_2's
 * handler for posting them.
 */
package net.valroza;

import android.os.Handler;

import java.nio.ByteBuffer;

/**
 * A WebSocket client over OkHttp whose events (open, binary message, close, error) come to the subclass on the main
 * looper, through SocketListener; a close is reported once, though OkHttp tells of both closing and closed.
 */
public abstract class SocketClient {
    enum State {
        OPEN, CLOSED
    }

    final String url;
    private State state;

    protected SocketClient(String url) {
        this.url = url;
    }

    public Handler getHandler() {
        return com.appsflyer.y_2.getHandler();
    }

    /** Sets the state; true when it changed. */
    static boolean setState(SocketClient client, State state) {
        boolean changed = client.state != state;
        client.state = state;
        return changed;
    }

    public abstract void onOpen();

    public abstract void onMessage(ByteBuffer bytes);

    public abstract void onClose(int code, String reason);

    public abstract void onError(String message);
}
