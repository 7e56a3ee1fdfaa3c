/*
 * Callback that EventBus invokes with the posted type and its data.
 */
package events;

public interface EventListener {
    void onEvent(EventType type, Object data);
}
