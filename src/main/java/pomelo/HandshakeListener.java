/*
 * Callback run after a handshake response is accepted, receiving the client and the parsed
 * response JSON.
 */
package pomelo;

import org.json.JSONObject;

/**
 * 握手事件侦听器
 */
public interface HandshakeListener {
	public void onHandshake(PomeloClient pc, JSONObject msg);
}
