/*
 * Single-method callback that receives one response as a StringPair value.
 */
package pomelo;

import app.model.StringPair;

/**
 * 响应事件监听器。
 */
public interface ResponseListener {
	public void onResponse(StringPair msg);
}
