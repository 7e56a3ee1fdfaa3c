/*
 * Callback that receives the heartbeat data as a string.
 */
package listener;

/** 心跳包数据 */
public interface DataListener {
    void onData(String data);
}
