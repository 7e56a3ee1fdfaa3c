/*
 * Callback that receives one parsed MessageCodec.Message, whether a reply or a push.
 */
package listener;

import protocol.MessageCodec.Message;

/** 请求响应或推送消息回调 */
public interface RouteCallback {
    void onMessage(Message msg);
}
