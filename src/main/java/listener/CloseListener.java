/*
 * Callback with no arguments, for a connection the server has closed.
 */
package listener;

/** 连接被服务器关闭 (kick) */
public interface CloseListener {
    void onClose();
}
