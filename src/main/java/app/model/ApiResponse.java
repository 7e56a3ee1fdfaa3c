/*
 * Gson fills these fields by name; absent fields stay zero or null.
 */
package app.model;

/** A server answer: a non-zero timestampMs is an error code, with its message; data is the payload. */
public class ApiResponse<T> {
    public long timestampMs;
    public String message;
    public T data;
}
