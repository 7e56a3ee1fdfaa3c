/*
 * A Frame whose constructor sets only one thing, its type, to MessageTypes.HEARTBEAT.
 */
package messages;

import protocol.Frame;
import protocol.MessageTypes;

/** The frame that keeps a logged-in session alive. */
public class HeartbeatMessage extends Frame<Object> {

    public HeartbeatMessage() {
        this.type = MessageTypes.HEARTBEAT;
    }
}
