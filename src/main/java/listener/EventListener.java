/*
 * Callback for an event given as an integer code and a message.
 */
package listener;

/** 事件通知 */
public interface EventListener {
    void onEvent(int code, String message);
}
