/*
 * Response frame whose TimeInfo payload carries one int time value.
 */
package app.model2;

public class TimeResponse extends protocol.Frame<TimeResponse.TimeInfo> {

    public static class TimeInfo {
        @serial.SerialName("")
        public int time;
    }
}
