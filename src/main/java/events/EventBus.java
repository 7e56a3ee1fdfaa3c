/*
 * Dispatches events synchronously: post looks up the listeners for one EventType and calls each
 * one, in registration order, on the caller's thread. Registering the same listener for a type
 * more than once has no further effect.
 */
package events;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's one in-process event bus: a post goes to each listener registered for its type, on the posting thread. */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final Map<EventType, CopyOnWriteArrayList<EventListener>> listeners = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(EventListener listener, EventType type) {
        // computeIfAbsent creates one list per type, and addIfAbsent keeps a listener from being
        // called twice for one post.
        listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).addIfAbsent(listener);
    }

    public void subscribe(EventListener listener, EventType type) {
        register(listener, type);
    }

    public void post(EventType type, Object data) {
        // Copy-on-write iteration sees the list as it was when the loop began, so a listener may
        // register others during a post. Types with no listeners are ignored.
        CopyOnWriteArrayList<EventListener> list = listeners.get(type);
        if (list != null) {
            for (EventListener listener : list) {
                listener.onEvent(type, data);
            }
        }
    }
}
