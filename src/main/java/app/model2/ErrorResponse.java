/*
 * Response frame whose ErrorInfo payload carries only a message string.
 */
package app.model2;

public class ErrorResponse extends protocol.Frame<ErrorResponse.ErrorInfo> {

    public static class ErrorInfo {
        @serial.SerialName("")
        public String message;
    }
}
