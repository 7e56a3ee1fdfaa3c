/*
 * Holds constant key strings named after response fields, kept in one final class so every caller
 * uses the same spelling of each key.
 */
package analytics2;

public final class ResponseKeys {
    public static final String STATUS_KEY = "status";
    public static final String MSG_KEY = "msg";
    public static final String DATA_KEY = "data";
    public static final String CT_KEY = "ct";
    public static final String UL_KEY = "ul";
    public static final String ID_KEY = "id";
    public static final String URL_KEY = "url";
}
