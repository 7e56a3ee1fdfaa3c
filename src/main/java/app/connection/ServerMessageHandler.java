/*
 * Forwards the first string of each server response to the hub's handleMessage, dropping responses
 * whose first element is null or empty.
 */
package app.connection;

import android.text.TextUtils;

import app.model.StringPair;
import pomelo.ResponseListener;

// Server message handler — receives side messages from server
class ServerMessageHandler implements ResponseListener {
    final ConnectionHub connection;
    
    ServerMessageHandler(ConnectionHub connection) {
        this.connection = connection;
    }
    
    @Override
    public void onResponse(StringPair response) {
        if (!TextUtils.isEmpty(response.first)) {
            connection.handleMessage(response.first);
        }
    }
}
