/*
 * Response frame whose StatusInfo payload carries a type, a label, a count and a status code.
 */
package app.model2;

public class StatusResponse extends protocol.Frame<StatusResponse.StatusInfo> {

    public static class StatusInfo {
        @serial.SerialName("")
        public String type;
        @serial.SerialName("")
        public int count;
        @serial.SerialName("")
        public String label;
        @serial.SerialName("")
        public int status;
    }
}
