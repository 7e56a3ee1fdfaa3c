/*
 * SocketConnection subclass whose sendBinary forwards to the inherited send and returns its
 * boolean result unchanged.
 */
package app.cache;

import net.loader.SocketConnection;

import okio.ByteString;

/** The session socket of app.connection: a net.loader.SocketConnection that also sends binary frames. */
public class PageRequest extends SocketConnection {

    public PageRequest(String url) {
        super(url);
    }

    public boolean sendBinary(ByteString bytes) {
        return send(bytes);
    }
}
