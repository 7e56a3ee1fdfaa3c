/*
 * Checks that EventBus delivers a post only to listeners subscribed to that type. Registering a
 * listener and also subscribing it still gives a single delivery.
 */
package events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {
    @Test
    public void deliversToRegisteredListenersOfTheTypeOnly() {
        List<String> got = new ArrayList<>();
        EventListener a = (type, data) -> got.add("a " + type + " " + data);
        EventListener b = (type, data) -> got.add("b " + type + " " + data);
        EventBus bus = EventBus.getInstance();
        bus.register(a, EventType.RESPONSE);
        bus.subscribe(a, EventType.RESPONSE);
        bus.subscribe(b, EventType.BILLING_INIT);
        bus.post(EventType.RESPONSE, "x");
        bus.post(EventType.EXPIRY_CHECK, "y");
        // a appears once despite both calls, b gets nothing because BILLING_INIT is never posted,
        // and EXPIRY_CHECK has no listener.
        assertEquals(List.of("a RESPONSE x"), got);
    }
}
