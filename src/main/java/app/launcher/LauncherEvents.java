/*
 * Holds event-name constants, each produced by codec.StringDecoder.decode. Their names group them
 * by launch phase, from app and frame start through socket connection and login to game start,
 * plus an empty event and a step event.
 */
package app.launcher;

// Event constants for app tracking
public class LauncherEvents {
    // App-level events
    public static final String APP_START_EVENT = codec.StringDecoder.decode(new byte[]{}, "");
    /**
     * Static finals are set in declaration order when the class is first used, so each decode runs
     * once per class load.
     */
    public static final String FRAME_START_EVENT = codec.StringDecoder.decode(new byte[]{}, "");

    // Frame socket events
    public static final String FRAME_SOCKET_START_EVENT = codec.StringDecoder.decode(new byte[]{}, "");
    public static final String FRAME_SOCKET_CONNECTED_EVENT = codec.StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_LOGIN_START_EVENT = codec.StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_LOGIN_SUCCEED_EVENT = codec.StringDecoder.decode(new byte[]{}, "");

    public static final String APP_GAME_START_EVENT = codec.StringDecoder.decode(new byte[]{}, "");
    public static final String EMPTY_EVENT = codec.StringDecoder.decode(new byte[]{}, "");

    public static final String STEP_EVENT = codec.StringDecoder.decode(new byte[]{}, "");

}
