/*
 * Receives LoaderManager's connection result for SocketClient and moves the winning connection
 * into the client's state.
 */
package app.socket;

import android.util.Log;

import app.launcher.AppTracker;

import net.loader.LoaderManager;
import net.loader.SocketConnection;

import strings.StringDecoder;

import okhttp3.Response;

class ConnectListener implements LoaderManager.LoaderCallback {

    final SocketClient client;

    ConnectListener(SocketClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(SocketConnection socketConnection, Response response) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        AppTracker.getInstance().trackResumeTime();
        this.client.hostsStale = false;
        this.client.overrideUid = null;
        this.client.url = socketConnection.getUrl();
        this.client.socket = socketConnection;
        // The listener is attached before onOpen is replayed, so onOpen's identity check passes
        // and later frames reach the client.
        socketConnection.setListener(this.client);
        this.client.onOpen(socketConnection, response);
    }

    @Override
    public void onFailed() {
        // A null socket is passed on purpose: connect already cleared client.socket, so the null
        // matches and CLOSED is posted.
        this.client.onClosed(null, 0, "");
    }
}
