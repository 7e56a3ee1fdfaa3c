/*
 * Keeps the shared LaunchTimer clock in step with the game server. init starts the timer and
 * subscribes this listener to MESSAGE events. Each message whose JSON parses to a TimeResponse
 * with a positive time moves the timer's start to that time. elapsedTime reads the same timer, so
 * init must run before server times can be applied.
 */
package app.billing3;

import app.billing2.LaunchTimer;
import app.model2.TimeResponse;
import com.appsflyer.GsonProvider;
import events.EventBus;
import events.EventListener;
import events.EventType;
import protocol.NamedEnvelope;

/**
 * The server clock on the new stack: the one clock of app.billing2.LaunchTimer, set from the game server's time
 * frames (TimeResponse, seconds) instead of the old stack's Pomelo push.
 */
public class TimeSync implements EventListener {
    private static final TimeSync INSTANCE = new TimeSync();

    public static TimeSync getInstance() {
        return INSTANCE;
    }

    public void init() {
        LaunchTimer.getInstance().init();
        EventBus.getInstance().register(this, EventType.MESSAGE);
    }

    public long elapsedTime() {
        return LaunchTimer.getInstance().elapsedMillis();
    }

    @Override
    public void onEvent(EventType type, Object data) {
        try {
            // The envelope's name field holds the frame's JSON text. A non-envelope payload,
            // unparsable text or a null result throws, and the catch below swallows it, so
            // unrelated frames are simply skipped.
            TimeResponse frame = GsonProvider.gson().fromJson(((NamedEnvelope) data).name, TimeResponse.class);
            if (frame.data != null && frame.data.time > 0) {
                // Server time is in seconds: 12 becomes 12000 ms. The 1000L literal keeps the
                // product in long arithmetic.
                LaunchTimer.getInstance().setStartTime(frame.data.time * 1000L);
            }
        } catch (Exception ignored) {
        }
    }
}
