/*
 * A body of an integer status code, a string-to-string payload map and a message.
 */
package telemetry;

import java.util.Map;

/** Pomelo request body: create an order or task (its id, its parameters and a message). */
public class OrderRequest {
    public int statusCode;
    public Map<String, String> payload;
    public String message;
}
