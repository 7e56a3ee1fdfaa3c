/*
 * Completes SessionWebSocketClient.connect. On success it clears the pending-auth state, records
 * the URL, installs the page as the current socket and registers the client as its listener. It
 * then replays onOpen, which passes the identity check only because webSocket was set first. On
 * failure it calls onClosed with a null socket, which matches because connect already cleared
 * webSocket, so a failed open is posted as CLOSED.
 */
package app.connection;

import android.util.Log;

import app.cache.PageRequest;
import app.cache.PageCacheManager;
import app.launcher.AppTracker;

import okhttp3.Response;

import strings.StringDecoder;

// Connection listener — called on WebSocket open success
class WebSocketConnectListener implements PageCacheManager.Callback {
    final SessionWebSocketClient socket;
    
    WebSocketConnectListener(SessionWebSocketClient socket) {
        this.socket = socket;
    }
    
    @Override
    public void onSuccess(PageRequest page, Response response) {
        Log.v(
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, "")
        );
        
        AppTracker.getInstance().trackResumeTime();
        socket.authPending = false;
        socket.pendingUserId = null;
        socket.url = page.getUrl();
        socket.webSocket = page;
        page.setListener(socket);
        socket.onOpen(page, response);
    }
    
    @Override
    public void onFailure() {
        socket.onClosed(null, 0, "");
    }
}
